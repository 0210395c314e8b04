/*
 * Feeds the navigation drawer's list, where each row shows a title and an icon and a tap runs the
 * action picked by the row's position. Some rows start activities and some swap a fragment into
 * MainActivity's container through changeFragment after recolouring MainActivity's static tab
 * buttons. Other rows open web pages, WhatsApp or a share chooser, and the last row logs out. The
 * Context must be a MainActivity for the fragment rows and an Activity for logout, because those
 * paths cast it.
 */
package com.solmelin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solmelin.R;
import com.solmelin.activity.AcitivityContactus;
import com.solmelin.activity.ActivityOrderHistory;
import com.solmelin.activity.ActivityTermCondition;
import com.solmelin.activity.ActivityWishlist;
import com.solmelin.activity.MainActivity;
import com.solmelin.fragment.CategoriesFragment;
import com.solmelin.fragment.DealsFragment;
import com.solmelin.fragment.TrackFragment;
import com.solmelin.helper.UserSessionManager;

/**
 * Menu rows are tied by index across three places: images[i], titles[i] and case i in the click
 * switch. Adding or reordering an entry means changing all three together. getCount follows titles, so
 * images must be at least as long as titles (both hold 14 now).
 */
public class SideListAdapter extends BaseAdapter {
    Context context;
    /**
     * session is replaced with a new UserSessionManager each time getView runs, and only the
     * logout row uses it.
     */
    UserSessionManager session;
    /**
     * Icons are matched to titles by index, so a repeated drawable here simply reuses the same
     * icon for two rows.
     */
    int []images ={
            R.drawable.home_icon,
            R.drawable.icons_2,
            R.drawable.icons_4,
            R.drawable.fav_icon,
            R.drawable.icons_5,
            R.drawable.icons_2,
            R.drawable.whatsapp_icon,
            R.drawable.contact_icon,
            R.drawable.share,
            R.drawable.icons_4,
            R.drawable.fav_icon,
            R.drawable.ic_group,
            R.drawable.ic_user,
            R.drawable.icons_5

    };
    /**
     * The length of titles sets the row count through getCount.
     */
    String[] titles={"Home","Categories","Deals","My Wishlist","Track Order","Order History","Whatsapp us 'Hi' on +91 7000000000 for daily deals","Contact Us","Share App","Term And Condition","Policy","Browse Sellers","Seller Login","Logout"};
    public SideListAdapter(Context context) {
        this.context=context;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int i) {
        // Nothing looks rows up by item or id, because every click is handled by the listener set
        // inside getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so each row gets its
        // own listener bound to its own position. Inflating with a null parent means the root
        // layout parameters from the XML are not applied.
        final View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.drawerlist_item, null);
        session = new UserSessionManager(context);
        TextView text = view.findViewById(R.id.text);
        text.setText(titles[position]);
        ImageView img = view.findViewById(R.id.img);
        img.setImageResource(images[position]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so each row's listener keeps the index it was created with.
                switch (position){
                    case 0:
                        // A new MainActivity is started without closing the drawer first.
                        context.startActivity(new Intent(context, MainActivity.class));
                        break;
                    case 1:
                        // The drawer closes, the search box is shown, and only the Categories tab
                        // gets colorPrimary while the others are reset to tabUnselect.
                        MainActivity.drawer.closeDrawer(GravityCompat.START);
                        MainActivity.ll_searchBox.setVisibility(View.VISIBLE);
                        MainActivity.btnHome.setBackgroundColor(context.getResources().getColor(R.color.tabUnselect));
                        MainActivity.btnCategories.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                        MainActivity.btnProfile.setBackgroundColor(context.getResources().getColor(R.color.tabUnselect));
                        MainActivity.btnDeals.setBackgroundColor(context.getResources().getColor(R.color.tabUnselect));
                        MainActivity.btnTrack.setBackgroundColor(context.getResources().getColor(R.color.tabUnselect));
                        CategoriesFragment categoriesFragment = new CategoriesFragment();
                        changeFragment(categoriesFragment);
                        break;
                    case 2:
                        // This case follows the same pattern as Categories, but the Deals tab is
                        // the one highlighted.
                        MainActivity.drawer.closeDrawer(GravityCompat.START);
                        DealsFragment dealsFragment = new DealsFragment();
                        MainActivity.ll_searchBox.setVisibility(View.VISIBLE);
                        MainActivity.btnHome.setBackgroundColor(context.getResources().getColor(R.color.tabUnselect));
                        MainActivity.btnCategories.setBackgroundColor(context.getResources().getColor(R.color.tabUnselect));
                        MainActivity.btnProfile.setBackgroundColor(context.getResources().getColor(R.color.tabUnselect));
                        MainActivity.btnDeals.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                        MainActivity.btnTrack.setBackgroundColor(context.getResources().getColor(R.color.tabUnselect));
                        changeFragment(dealsFragment);
                        break;
                    case 3:
                        MainActivity.drawer.closeDrawer(GravityCompat.START);
                        context.startActivity(new Intent(context, ActivityWishlist.class));
                        break;
                    case 4:
                        MainActivity.drawer.closeDrawer(GravityCompat.START);
                        // Track highlights its own tab but leaves the search box visibility as it
                        // was.
                        TrackFragment trackFragment = new TrackFragment();
                        MainActivity.btnHome.setBackgroundColor(context.getResources().getColor(R.color.tabUnselect));
                        MainActivity.btnCategories.setBackgroundColor(context.getResources().getColor(R.color.tabUnselect));
                        MainActivity.btnProfile.setBackgroundColor(context.getResources().getColor(R.color.tabUnselect));
                        MainActivity.btnDeals.setBackgroundColor(context.getResources().getColor(R.color.tabUnselect));
                        MainActivity.btnTrack.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                        changeFragment(trackFragment);
                        break;
                    case 5:
                        MainActivity.drawer.closeDrawer(GravityCompat.START);
                        context.startActivity(new Intent(context, ActivityOrderHistory.class));
                        break;
                    case 6:
                        // The drawer is not closed before WhatsApp is opened.
                        openWhatsApp();
                        break;
                    case 7:
                        MainActivity.drawer.closeDrawer(GravityCompat.START);
                        context.startActivity(new Intent(context, AcitivityContactus.class));
                        break;
                    case 8:
                        // Any exception from building or starting the share chooser is caught and
                        // ignored, so the tap then does nothing.
                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                            String shareMessage = "\nLet me recommend you this application\n\n";
                            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=YOUR_APP_ID" +" \n\n";
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                            context.startActivity(Intent.createChooser(shareIntent, "choose one"));
                        }
                        catch(Exception e)
                        {
                        }
                        break;
                    case 9:
                        MainActivity.drawer.closeDrawer(GravityCompat.START);
                        Intent intent=new Intent(context, ActivityTermCondition.class);
                        // Cases 9 and 10 start the same activity and differ only in the value of
                        // the "type" extra.
                        intent.putExtra("type","termAndCon");
                        context.startActivity(intent);
                        break;
                    case 10:
                        MainActivity.drawer.closeDrawer(GravityCompat.START);
                        Intent intentpol=new Intent(context, ActivityTermCondition.class);
                        intentpol.putExtra("type","privacyPolicy");
                        context.startActivity(intentpol);
                        break;
                    case 11:
                        // Cases 11 and 12 hand a web page to whatever app handles ACTION_VIEW, and
                        // the drawer stays open.
                        Intent viewBrowe = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/ocmultivendor/sellers"));
                        context.startActivity(viewBrowe);
                        break;
                    case 12:
                        Intent viewlog = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/ocmultivendor/sellerregister"));
                        context.startActivity(viewlog);
                        break;
                    case 13:
                        MainActivity.drawer.closeDrawer(GravityCompat.START);
                        // The session is cleared before finishAffinity ends the hosting activity
                        // and the activities below it in the task that share its affinity.
                        session.logoutUser();
                        ((Activity) context).finishAffinity();
                }

            }
        });

        return view;
    }
    /**
     * replace removes whatever fragment is in the container. No back stack entry is added, so Back
     * does not return to the earlier fragment. Committing after the activity has saved its state
     * throws IllegalStateException.
     */
    private  void changeFragment(Fragment targetFragment){
        FragmentManager supportFragmentManager = ((MainActivity)context).getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.container, targetFragment);
        transaction.commit();

    }

    /**
     * openWhatsApp builds a click-to-chat URL with a fixed phone number and greeting. If starting
     * the view intent throws, the stack trace is printed and nothing else happens.
     */
    public void openWhatsApp(){
        try {  Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            String url = "http://api.whatsapp.com/send?phone="+"+91 70000 00000" +"&text="+"Hello Storefront";
            sendIntent.setData(Uri.parse(url));
            context.startActivity(sendIntent);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
