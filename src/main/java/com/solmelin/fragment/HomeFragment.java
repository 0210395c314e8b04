/*
 * Builds the home screen from three separate server lists: banners fill an auto-flipping
 * ViewFlipper, while best sellers and brand stores each inflate one row per item into their own
 * LinearLayout. onCreateView finds the three containers and creates the Common helper before it
 * starts the three requests, because the asynchronous callbacks write into those fields and into
 * the item lists. Each row's click handlers read the product id back from the stored list by the
 * row's position. The cart and wish-list calls pair that id with the session's user id and show a
 * progress dialog until the reply or the failure arrives.
 */
package com.solmelin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solmelin.R;
import com.solmelin.activity.ActivitySignleProductView;
import com.solmelin.activity.MainActivity;
import com.solmelin.helper.Common;
import com.solmelin.helper.UserSessionManager;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.GetBannerPojo;
import com.solmelin.webservices.pojo.GetBestSellerPojo;
import com.solmelin.webservices.pojo.GetBrandStorePojo;
import com.solmelin.webservices.pojo.output.AddToCartResult;
import com.solmelin.webservices.pojo.output.AddToWhishListResult;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    /**
     * Holds one ImageView per banner, added in the order of list.
     */
    ViewFlipper banners;
    LinearLayout bestSeller;
    LinearLayout brandStore;
    String TAG = "BEstseller";
    /**
     * Banner list from the last non-null response; the flipper's click handler indexes it by the
     * displayed child.
     */
    ArrayList<GetBannerPojo> list;
    /**
     * Best-seller items; each row's listeners keep only their position and look the product up
     * here at click time.
     */
    ArrayList<GetBestSellerPojo> bestSellerList;
    ArrayList<GetBrandStorePojo> brandStoreList;
    /**
     * Progress-dialog helper shared by the cart and wish-list requests; it is created in
     * onCreateView, before any row exists that could trigger them.
     */
    Common common;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        banners = view.findViewById(R.id.banners);
        bestSeller = view.findViewById(R.id.bestSeller);
        brandStore = view.findViewById(R.id.brandStore);
        // Flipping starts on its own once the view is attached; 15000 ms shows each banner for 15
        // seconds.
        banners.setAutoStart(true);
        banners.setFlipInterval(15000);
        common = new Common();
        // The three requests run in parallel and may finish in any order; each callback touches
        // only its own container and list.
        getBanner();
        getBestSeller();
        getBrandStore();
        return view;
    }

    private void getBanner() {
        // A network failure is ignored here, which leaves the flipper empty.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<GetBannerPojo>> call = apiInterface.Banner();
        call.enqueue(new Callback<ArrayList<GetBannerPojo>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBannerPojo>> call, Response<ArrayList<GetBannerPojo>> response) {
                // One flipper child is added per banner in list order, so child index i always
                // matches list index i. The click handler in setFlipperImage depends on that
                // match. An error status brings no body and adds no banner.
                if (response.body() == null) {
                    return;
                }
                list = response.body();
                for(int i=0; i<list.size(); i++)
                {
                    setFlipperImage(list.get(i).getImage());

                    Log.d("PagerImage", list.get(i).getImage());

                    Log.d("PagerImage", list.get(i).getProduct_id());
                }

            }

            @Override
            public void onFailure(Call<ArrayList<GetBannerPojo>> call, Throwable t) {

            }
        });
    }

    /**
     * Appends one full-width image, loaded by Picasso from the given URL, to the flipper and
     * installs the flipper's click handler. The listener is set again on each call, so the last
     * one set is in effect; every version reads the shared list by the displayed child, so they
     * all behave alike.
     */
    private void setFlipperImage(String res) {
        Log.i("Set Filpper Called", res+"");
        try {
            ImageView image = new ImageView(getActivity());
            image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // FIT_XY stretches each banner to fill its bounds and ignores the image's aspect
            // ratio.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.with(getActivity())
                    .load(res)
                    .into(image);
            banners.addView(image);
            // Opens the product of the banner currently shown
            banners.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.d("Viewwww", String.valueOf(banners.getDisplayedChild()));

                    Log.d("Viewwww", String.valueOf(list.get(banners.getDisplayedChild()).getProduct_id()));



                    Intent intent = new Intent(getActivity(), ActivitySignleProductView.class);
                    // For example, with the third banner showing, getDisplayedChild returns 2 and
                    // the product id of list.get(2) is sent as the proId extra.
                    intent.putExtra("proId",String.valueOf(list.get(banners.getDisplayedChild()).getProduct_id()));

                    startActivity(intent);
                 

                }
            });

        } catch (Exception e) {

        }

    }


    /**
     * On a non-null body, stores the list and inflates one row per item in order, so row i shows
     * bestSellerList entry i.
     */
    private void getBestSeller() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<GetBestSellerPojo>> call = apiInterface.bestSeller();
        call.enqueue(new Callback<ArrayList<GetBestSellerPojo>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBestSellerPojo>> call, Response<ArrayList<GetBestSellerPojo>> response) {
                if (response.body() == null) {
                    return;
                }
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                HomeFragment.this.bestSellerList = response.body();
                for(int i= 0; i<HomeFragment.this.bestSellerList.size(); i++)
                {
                    addBestSellerView(i);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetBestSellerPojo>> call, Throwable t) {
                // Concatenating with an empty string turns a null message into the text "null", so
                // the log call always gets a non-null string.
                Log.e("error--->>", t.getMessage()+"");
            }
        });
    }

    /**
     * Inflates one best-seller row for list position pos, fills its image, name and price, and
     * wires four click targets. pos is final so the listeners can capture it; they read the list
     * again when clicked instead of holding the item.
     */
    private void addBestSellerView(final int pos)
    {
        try {

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating without a parent drops the root element's layout_ attributes; the row gets
            // the LinearLayout's default parameters when it is added.
            View view = inflater.inflate(R.layout.adapter_best_seller, null);
            ImageView image = view.findViewById(R.id.image);
            TextView name = view.findViewById(R.id.name);
            TextView price = view.findViewById(R.id.price);
            Button add2cart = view.findViewById(R.id.btnAdd2cart);

            final ImageView dislike = view.findViewById(R.id.dislike);
            final ImageView fav = view.findViewById(R.id.fav);

            // Each row starts in the not-favourited state, with the dislike icon shown and fav
            // hidden.
            fav.setVisibility(View.GONE);
            dislike.setVisibility(View.VISIBLE);

            Picasso.with(getActivity())
                    .load(bestSellerList.get(pos).getThumb_swap())
                    .into(image);
            name.setText(bestSellerList.get(pos).getName());
            price.setText(bestSellerList.get(pos).getPrice());

            add2cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addTocart(String.valueOf(bestSellerList.get(pos).getProduct_id()));
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ActivitySignleProductView.class);

                    System.out.println("Single product view--   " + bestSellerList.get(pos).getProduct_id());
                    intent.putExtra("proId", String.valueOf(bestSellerList.get(pos).getProduct_id()));
                    startActivity(intent);
                }
            });

            // The icon swap happens at once, before the server replies, so it changes even if the
            // wish-list request fails.
            dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    addToWhishList(String.valueOf(bestSellerList.get(pos).getProduct_id()));
                    fav.setVisibility(View.VISIBLE);
                    dislike.setVisibility(View.GONE);
                }
            });

            // A tap on fav changes its drawable to ic_favorite and sends another wish-list add for
            // the same product.
            fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fav.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
                    addToWhishList(String.valueOf(bestSellerList.get(pos).getProduct_id()));

                }
            });

            bestSeller.addView(view);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Sends the session's user id and the product id to the wish-list endpoint and reports the
     * result in a toast. Error code "0" in the body counts as success; any other value shows "Not
     * added".
     */
    private void addToWhishList(String productId) {


        UserSessionManager user = new UserSessionManager(getActivity());

        Log.d("ProductId",productId);
        Log.d("ProductIdUserId",user.getUserId());

        common.ShowProgressDialog(getActivity());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<AddToWhishListResult> call = apiInterface.addToWhishList(user.getUserId(),productId);
        call.enqueue(new Callback<AddToWhishListResult>() {
            @Override
            public void onResponse(Call<AddToWhishListResult> call, Response<AddToWhishListResult> response) {
                common.HideProgressDialog();
                // A non-2xx status only hides the dialog; no toast is shown.
                if(response.isSuccessful())
                {
                    if(response.body().getError().equals("0")) {

                        Toast.makeText(bestSeller.getContext(), "Successfully added to whish list", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(bestSeller.getContext(), "Not added", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<AddToWhishListResult> call, Throwable t) {
                common.HideProgressDialog();
                Toast.makeText(bestSeller.getContext(), "Error", Toast.LENGTH_SHORT).show();
            }

        });


    }


    /**
     * Same flow as addToWhishList against the cart endpoint, with the literal "location" as the
     * third argument. On error code "0" it also shows MainActivity's badge with the product total
     * from the reply; for example, a total of 3 sets the badge text to "3".
     */
    private void addTocart(String productId) {
        UserSessionManager user = new UserSessionManager(getActivity());

        Log.d("ProductId",productId);
        Log.d("ProductIdUserId",user.getUserId());

        common.ShowProgressDialog(getActivity());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<AddToCartResult> call = apiInterface.addToCart(user.getUserId(),productId,"location");
        call.enqueue(new Callback<AddToCartResult>() {
            @Override
            public void onResponse(Call<AddToCartResult> call, Response<AddToCartResult> response) {
                common.HideProgressDialog();

                // Gson serialises a null body as the text "null", so this line also logs for error
                // statuses.
                Log.d("ResssponseHOmee:--", new Gson().toJson(response.body()));



                if(response.isSuccessful())
                {

                    if(response.body().getError().equals("0")) {

                        Toast.makeText(bestSeller.getContext(), "Successfully added to cart", Toast.LENGTH_SHORT).show();

                        MainActivity.badge.setVisibility(View.VISIBLE);
                        MainActivity.badge.setText(""+response.body().getTotalPrduct());
                    }
                    else
                    {
                        Toast.makeText(bestSeller.getContext(), "Not added", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // Unlike addToWhishList, an error status here is reported to the user.
                    Toast.makeText(bestSeller.getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<AddToCartResult> call, Throwable t) {
                // A network failure only hides the dialog, with no message.
                common.HideProgressDialog();
            }

        });



    }

    /**
     * Same pattern as getBestSeller for brand stores; a failure is ignored and a null body adds no
     * rows.
     */
    private void getBrandStore() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<GetBrandStorePojo>> call = apiInterface.brandStore();
        call.enqueue(new Callback<ArrayList<GetBrandStorePojo>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBrandStorePojo>> call, Response<ArrayList<GetBrandStorePojo>> response) {
                if (response.body() == null) {
                    return;
                }
                brandStoreList = response.body();
                for(int i= 0; i<brandStoreList.size(); i++)
                {
                    addBrandStoreView(i);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetBrandStorePojo>> call, Throwable t) {

            }
        });
    }
    /**
     * Builds one brand-store row that shows only the image and the title.
     */
    public void addBrandStoreView(final int i)
    {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.adapter_brand_store, null);
            ImageView image = view.findViewById(R.id.image);
            TextView name = view.findViewById(R.id.name);
            TextView price = view.findViewById(R.id.price);
            Button add2cart = view.findViewById(R.id.btnAdd2cart);
            Picasso.with(getActivity())
                    .load(brandStoreList.get(i).getImage())
                    .into(image);
            name.setText(brandStoreList.get(i).getTitle());
            // INVISIBLE rather than GONE, so the price view still takes up its space in the row.
            price.setVisibility(View.INVISIBLE);

            brandStore.addView(view);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }


    }
}
