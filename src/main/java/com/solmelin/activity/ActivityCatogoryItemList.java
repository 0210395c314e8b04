/*
 * Lists the products of the subcategory whose id arrives in the "subCatId" intent extra, above a
 * rotating banner. onCreate requests the product list and copies the cart badge from
 * MainActivity's static badge. It also wires the back, notification and cart buttons, sets up the
 * flipper and requests the banners. Each banner URL becomes an ImageView added to the flipper, and
 * the product response either fills the recycler or reveals the no-data panel.
 */
package com.solmelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.R;
import com.solmelin.adapter.AdapterCatogoryItemList;
import com.solmelin.adapter.DealsListAdapter;
import com.solmelin.helper.Common;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.GetBannerPojo;
import com.solmelin.webservices.pojo.output.GetProductList;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityCatogoryItemList extends AppCompatActivity {

    RecyclerView rv_catogory_list;
    ImageView back_btn, notification, cart;
    DealsListAdapter mAdapter;
    AdapterCatogoryItemList adapter;
    ArrayList<GetProductList.Product> list;
    Common common;
    /**
     * Cart badge on this screen. It is static, so other code can update its count.
     */
    public static TextView badge1;
    LinearLayout llNoDataTxt;

    ArrayList<GetBannerPojo> listBanner;
    ViewFlipper banner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_catogory_item_list);
        rv_catogory_list = findViewById(R.id.rv_catogory_list);
        back_btn = findViewById(R.id.back_btn);
        notification = findViewById(R.id.notification);
        cart = findViewById(R.id.cart);
        llNoDataTxt = findViewById(R.id.llNoDataTxt);

        badge1 = findViewById(R.id.badge);
        common = new Common();

        Log.d("SubcatogoryId",getIntent().getStringExtra("subCatId"));
        // This id is the only input to the product request.
        String subCatId = getIntent().getStringExtra("subCatId");
        getApiListView(subCatId);

        // Mirrors MainActivity's badge only when it is visible and its text parses to a number
        // above zero. For example "3" shows "3" here, while "0" leaves badge1 as the layout
        // defines it.
        if (MainActivity.badge.getVisibility() == View.VISIBLE && Integer.parseInt(MainActivity.badge.getText().toString()) > 0) {
            badge1.setVisibility(View.VISIBLE);
            badge1.setText(MainActivity.badge.getText().toString());
        }

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityCatogoryItemList.this, NotificationActivity.class);
                startActivity(intent);
            }
        });

        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityCatogoryItemList.this, CartActivity.class);
                startActivity(intent);
            }
        });

        // The flipper advances by itself every 15000 ms, that is every 15 seconds. Banners are
        // added later, as they load.
        banner = findViewById(R.id.category_item);
        banner.setAutoStart(true);
        banner.setFlipInterval(15000);


        // The product callback replaces this list with a new one anyway, so assigning it after the
        // request is started does no harm.
        list = new ArrayList<>();

        listBanner = new ArrayList<>();
        getBanner();
    }

    /**
     * Requests banners. A null body or a network failure leaves the flipper without banners and
     * shows nothing to the user.
     */
    private void getBanner() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<GetBannerPojo>> call = apiInterface.Banner();
        call.enqueue(new Callback<ArrayList<GetBannerPojo>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBannerPojo>> call, Response<ArrayList<GetBannerPojo>> response) {
                if (response.body() == null) {
                    return;
                }
                // Adds one image per banner in the order the server returns them.
                listBanner = response.body();
                for (int i = 0; i < listBanner.size(); i++) {
                    setFlipperImage(listBanner.get(i).getImage());
                    Log.d("PagerImage", listBanner.get(i).getImage());
                }

            }

            @Override
            public void onFailure(Call<ArrayList<GetBannerPojo>> call, Throwable t) {

            }
        });
    }
    /**
     * Adds the view at once, full width and stretched with FIT_XY. Picasso fills it in
     * asynchronously, so the flipper has a slot for each banner even before its image arrives.
     */
    private void setFlipperImage(String url) {
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        Picasso.with(this).load(url).into(imageView);
        banner.addView(imageView);
    }

    /**
     * Binds the products to a vertical list. setHasFixedSize tells the recycler that item changes
     * will not resize it.
     */
    private void showProductList(ArrayList<GetProductList.Product> result) {
        rv_catogory_list.setHasFixedSize(true);
        adapter = new AdapterCatogoryItemList(result, this);
        LinearLayoutManager manager = new LinearLayoutManager(ActivityCatogoryItemList.this);
        rv_catogory_list.setLayoutManager(manager);
        rv_catogory_list.setItemAnimator(new DefaultItemAnimator());
        rv_catogory_list.setAdapter(adapter);

    }

    /**
     * Loads products for the subcategory behind a progress dialog. Error "0" shows the list and
     * "1" shows a toast and the no-data panel. Any other code, or an unsuccessful response, only
     * hides the dialog.
     */
    private void getApiListView(String subCatId) {
        common.ShowProgressDialog(ActivityCatogoryItemList.this);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<GetProductList> call = apiInterface.getProductList(subCatId);
        call.enqueue(new Callback<GetProductList>() {
            @Override
            public void onResponse(retrofit2.Call<GetProductList> call, Response<GetProductList> response) {
                // Logs the body as JSON before any checks, so an empty body is logged as well.
                Log.d("ResponseCategory--", new Gson().toJson(response.body()));
                common.HideProgressDialog();

                if (response.isSuccessful()) {
                    if (response.body().getError().equals("0")) {
                        // A fresh list is built for each response, so results are never appended
                        // to an earlier load.
                        list = new ArrayList<>();
                        list.addAll(response.body().getProduct());
                        showProductList(list);

                    } else if (response.body().getError().equals("1")) {
                        Toast.makeText(ActivityCatogoryItemList.this, "No product found", Toast.LENGTH_SHORT).show();
                        llNoDataTxt.setVisibility(View.VISIBLE);

                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<GetProductList> call, Throwable t) {
                common.HideProgressDialog();
            }
        });
    }

}
