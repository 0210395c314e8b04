/*
 * Runs the app's main screen. It has a toolbar with a search box, cart and notification icons and
 * a cart-count badge, a side drawer, and five bottom tabs that swap fragments into one container.
 * On creation it shows the session user's name and image, selects the Home tab and fetches the
 * cart item count. onResume fetches the count again, so the badge is refreshed whenever the screen
 * returns to the foreground, for example after leaving the cart. tabClick dispatches every tab and
 * icon click by view id. Several views are public static fields, shared through the class rather
 * than an instance.
 */
package com.solmelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solmelin.R;
import com.solmelin.adapter.SideListAdapter;
import com.solmelin.fragment.CategoriesFragment;
import com.solmelin.fragment.DealsFragment;
import com.solmelin.fragment.HomeFragment;
import com.solmelin.fragment.ProfileFragment;
import com.solmelin.fragment.TrackFragment;
import com.solmelin.helper.UserSessionManager;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.output.CartItemTotalResult;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers as a navigation item listener, but onNavigationItemSelected only closes the drawer and
 * does not act on the chosen item.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * These public static fields are reassigned in every onCreate, so they always point at the
     * views of the most recently created MainActivity.
     */
    public static LinearLayout btnCategories;
    public static LinearLayout btnDeals;
    public static LinearLayout btnHome;
    public static LinearLayout btnProfile;
    public static LinearLayout btnTrack;
    public static TextView badge;
    public static LinearLayout ll_searchBox;
    public static DrawerLayout drawer;
    public static LinearLayout searhView;
    ImageView cart;
    ImageView category_icon;
    TextView category_tv;
    ImageView deals_icon;
    TextView deals_tv;
    ImageView home_icon;
    TextView home_tv;
    ImageView notification;
    ImageView profile_icon;
    TextView profile_t;
    EditText searchText;
    ImageView search_product;
    TextView setUserName;
    ListView sideList;
    ImageView toggaleBtn;
    ImageView track_icon;
    TextView track_tv;
    CircleImageView userImage;
    UserSessionManager userSessionManager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The toolbar becomes the action bar. onCreateOptionsMenu then clears its menu, so no menu
        // items show there.
        setSupportActionBar(findViewById(R.id.toolbar));
        btnHome = findViewById(R.id.home_btn);
        btnCategories = findViewById(R.id.category_btn);
        btnProfile = findViewById(R.id.profile_btn);
        btnDeals = findViewById(R.id.deals_btn);
        btnTrack = findViewById(R.id.track_btn);
        ll_searchBox = findViewById(R.id.ll_searchBox);
        this.notification = findViewById(R.id.notification);
        this.setUserName = findViewById(R.id.setUserName);
        this.userImage = findViewById(R.id.userImage);
        this.cart = findViewById(R.id.cart);
        searhView = findViewById(R.id.searhView);
        badge = findViewById(R.id.badge);
        this.search_product = findViewById(R.id.search_product);
        this.searchText = findViewById(R.id.searchText);
        this.profile_icon = findViewById(R.id.profile_icon);
        this.category_icon = findViewById(R.id.category_icon);
        this.home_icon = findViewById(R.id.home_icon);
        this.deals_icon = findViewById(R.id.deals_icon);
        this.track_icon = findViewById(R.id.track_icon);
        this.home_tv = findViewById(R.id.home_tv);
        this.category_tv = findViewById(R.id.category_tv);
        this.profile_t = findViewById(R.id.profile_tv);
        this.deals_tv = findViewById(R.id.deal_tv);
        this.track_tv = findViewById(R.id.track_tv);
        this.userSessionManager = new UserSessionManager(this);
        // The check accepts either a hardware Enter key event or the IME Done action. event can be
        // null for IME actions, hence the null test before reading its key code.
        this.searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only logging happens here; a search is started only from search_product. Returning
                // false leaves the action unconsumed, so the default editor handling still runs.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Log.i("dfdfdfdfdf", "Enter pressed");
                    Log.i("Check Internet", " and Connect To Server");
                }
                return false;
            }
        });
        // The name and image are read from the session on each call. The same values go to the log
        // and then to the views.
        Log.d("UserName", this.userSessionManager.getName());
        Log.d("UserImage", this.userSessionManager.getImage());
        this.setUserName.setText(this.userSessionManager.getName());
        // The profile image loads asynchronously, so the view stays blank until it arrives, or
        // for good when the user has none.
        Picasso.with(this).load(this.userSessionManager.getImage().isEmpty() ? null : this.userSessionManager.getImage()).into(this.userImage);
        // The drawer list's adapter is given only the activity, with no items passed from here.
        this.sideList = findViewById(R.id.sideList);
        this.sideList.setAdapter(new SideListAdapter(this));
        drawer = findViewById(R.id.drawer_layout);
        this.toggaleBtn = findViewById(R.id.menu);
        this.toggaleBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The drawer opens from the start edge, which flips in right-to-left layouts.
                // onBackPressed and onNavigationItemSelected close it with the same gravity.
                MainActivity.drawer.openDrawer(GravityCompat.START);
            }
        });
        // The emptiness test uses the raw text length, so text made only of spaces still starts a
        // search. The text is passed to the search screen under the extra key "proName".
        this.search_product.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (MainActivity.this.searchText.getText().toString().length() == 0) {
                    Toast.makeText(MainActivity.this.getApplicationContext(), "Please enter any product to search", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent i = new Intent(MainActivity.this, ActivityProductSearchList.class);
                i.putExtra("proName", MainActivity.this.searchText.getText().toString());
                MainActivity.this.startActivity(i);
            }
        });
        // Shows 0 until the count request answers. setTotalCartItem may then hide the badge or
        // replace the number.
        badge.setText("0");
        setTotalCartItem();
        // Home is shown first. Only the tab backgrounds are set below. Icons and label colours
        // keep their layout values until tabClick runs.
        fragmentChange(new HomeFragment());
        btnHome.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        btnCategories.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
        btnProfile.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
        btnDeals.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
        btnTrack.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
    }

    /**
     * Each call sends a new count request. At launch it runs twice, once from onCreate and once
     * from onResume, so whichever response arrives last sets the badge.
     */
    private void setTotalCartItem() {
        ApiClient.getClient().create(ApiInterface.class).getCartItemTotal(this.userSessionManager.getUserId()).enqueue(new Callback<CartItemTotalResult>() {
            public void onResponse(Call<CartItemTotalResult> request, Response<CartItemTotalResult> response) {
                Log.d("Responseee--", new Gson().toJson(response.body()));
                // error responses carry no body
                if (response.body() == null) {
                    return;
                }
                // A count of 0 hides the badge with View.INVISIBLE, which keeps its space in the
                // layout. Any other count shows it.
                int value = response.body().getTotalItem();
                // Logs the count before the badge is updated.
                Log.d("Value", "" + value);
                if (value == 0) {
                    MainActivity.badge.setVisibility(View.INVISIBLE);
                    return;
                }
                MainActivity.badge.setVisibility(View.VISIBLE);
                // The count is read from the body a second time and turned into text. For example,
                // a total of 3 shows "3" with the badge made visible.
                MainActivity.badge.setText("" + response.body().getTotalItem());
            }

            // On failure the badge keeps its previous text and visibility. getMessage may be null,
            // so an empty string is appended before logging.
            public void onFailure(Call<CartItemTotalResult> request, Throwable t) {
                Toast.makeText(MainActivity.this, "Error", Toast.LENGTH_SHORT).show();
                Log.d("CartTOtal", t.getMessage()+"");
            }
        });
    }

    /**
     * Single click handler that switches on the view id. Each tab case builds a new fragment and
     * sets the search box visibility. It marks its own button with colorPrimary and the other four
     * with tabUnselect. It also gives its own icon the drawable whose name ends in "a" and the
     * rest their plain ones, and makes its label white and the others opaque_black. Only then does
     * it swap the fragment in. For example, deals_btn gives deals_btn colorPrimary, icons_4a and a
     * white label, and leaves Home, Categories, Profile and Track unselected.
     */
    public void tabClick(View view) {
        switch (view.getId()) {
            // Opens the cart on top of this screen. When the user comes back, onResume refreshes
            // the badge.
            case R.id.cart:
                startActivity(new Intent(this, CartActivity.class));
                return;
            case R.id.category_btn:
                CategoriesFragment categoriesFragment = new CategoriesFragment();
                // Categories, Deals and Home show both the search box and searhView. Profile and
                // Track hide only ll_searchBox and leave searhView as it was.
                ll_searchBox.setVisibility(View.VISIBLE);
                searhView.setVisibility(View.VISIBLE);
                btnHome.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                btnCategories.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnProfile.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                btnDeals.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                btnTrack.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                this.home_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_1));
                this.category_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_2a));
                this.profile_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_3));
                this.deals_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_4));
                this.track_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_5));
                this.home_tv.setTextColor(getResources().getColor(R.color.opaque_black));
                this.category_tv.setTextColor(getResources().getColor(R.color.white));
                this.profile_t.setTextColor(getResources().getColor(R.color.opaque_black));
                this.deals_tv.setTextColor(getResources().getColor(R.color.opaque_black));
                this.track_tv.setTextColor(getResources().getColor(R.color.opaque_black));
                fragmentChange(categoriesFragment);
                return;
            case R.id.deals_btn:
                DealsFragment dealsFragment = new DealsFragment();
                ll_searchBox.setVisibility(View.VISIBLE);
                searhView.setVisibility(View.VISIBLE);
                btnHome.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                btnCategories.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                btnProfile.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                btnDeals.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnTrack.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                this.home_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_1));
                this.category_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_2));
                this.profile_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_3));
                this.deals_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_4a));
                this.track_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_5));
                this.home_tv.setTextColor(getResources().getColor(R.color.opaque_black));
                this.category_tv.setTextColor(getResources().getColor(R.color.opaque_black));
                this.profile_t.setTextColor(getResources().getColor(R.color.opaque_black));
                this.deals_tv.setTextColor(getResources().getColor(R.color.white));
                this.track_tv.setTextColor(getResources().getColor(R.color.opaque_black));
                fragmentChange(dealsFragment);
                return;
            case R.id.home_btn:
                HomeFragment homeFragment = new HomeFragment();
                ll_searchBox.setVisibility(View.VISIBLE);
                searhView.setVisibility(View.VISIBLE);
                btnHome.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnCategories.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                btnProfile.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                btnDeals.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                btnTrack.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                this.home_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_1a));
                this.category_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_2));
                this.profile_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_3));
                this.deals_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_4));
                this.track_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_5));
                this.home_tv.setTextColor(getResources().getColor(R.color.white));
                this.category_tv.setTextColor(getResources().getColor(R.color.opaque_black));
                this.profile_t.setTextColor(getResources().getColor(R.color.opaque_black));
                this.deals_tv.setTextColor(getResources().getColor(R.color.opaque_black));
                this.track_tv.setTextColor(getResources().getColor(R.color.opaque_black));
                fragmentChange(homeFragment);
                return;
            // Shows a short toast and then opens the notification list.
            case R.id.notification:
                Toast.makeText(this, "NotificationClick", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, NotificationActivity.class));
                return;
            case R.id.profile_btn:
                ProfileFragment profileFragment = new ProfileFragment();
                // GONE, unlike INVISIBLE, gives the search box's space back to the layout.
                ll_searchBox.setVisibility(View.GONE);
                btnHome.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                btnCategories.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                btnProfile.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnDeals.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                btnTrack.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                this.home_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_1));
                this.category_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_2));
                this.profile_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_3a));
                this.deals_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_4));
                this.track_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_5));
                this.home_tv.setTextColor(getResources().getColor(R.color.opaque_black));
                this.category_tv.setTextColor(getResources().getColor(R.color.opaque_black));
                this.profile_t.setTextColor(getResources().getColor(R.color.white));
                this.deals_tv.setTextColor(getResources().getColor(R.color.opaque_black));
                this.track_tv.setTextColor(getResources().getColor(R.color.opaque_black));
                fragmentChange(profileFragment);
                return;
            case R.id.track_btn:
                TrackFragment trackFragment = new TrackFragment();
                ll_searchBox.setVisibility(View.GONE);
                btnHome.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                btnCategories.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                btnProfile.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                btnDeals.setBackgroundColor(getResources().getColor(R.color.tabUnselect));
                btnTrack.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                this.home_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_1));
                this.category_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_2));
                this.profile_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_3));
                this.deals_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_4));
                this.track_icon.setImageDrawable(getResources().getDrawable(R.drawable.icons_5a));
                this.home_tv.setTextColor(getResources().getColor(R.color.opaque_black));
                this.category_tv.setTextColor(getResources().getColor(R.color.opaque_black));
                this.profile_t.setTextColor(getResources().getColor(R.color.opaque_black));
                this.deals_tv.setTextColor(getResources().getColor(R.color.opaque_black));
                this.track_tv.setTextColor(getResources().getColor(R.color.white));
                fragmentChange(trackFragment);
                return;
            // Clicks from views with any other id are ignored.
            default:
                return;
        }
    }

    /**
     * replace removes whatever fragment is in the container. The transaction is not added to the
     * back stack, so Back does not return to the previous tab. commit runs the swap asynchronously
     * on the main thread.
     */
    private void fragmentChange(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragment);
        ft.commit();
    }

    public void onBackPressed() {
        // The drawer is looked up again by id instead of through the static field, so this
        // instance's own view is used.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            // With the drawer open, Back only closes it. Otherwise the default handling runs,
            // which normally finishes the activity.
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing and returning true keeps an options menu with no items.
        menu.clear();
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is reported as handled, but nothing else happens for it.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onNavigationItemSelected(MenuItem item) {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        // Returning true marks the item as the selected one.
        return true;
    }

    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge whenever the activity comes to the foreground, including right
        // after onCreate.
        setTotalCartItem();
    }
}
