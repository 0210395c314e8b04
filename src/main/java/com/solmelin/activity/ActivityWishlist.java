/*
 * Lists the logged-in user's wish-list products in a RecyclerView. onCreate starts one request for
 * the list. On success its products are appended to dataList and handed to a new AdapterWishList.
 * The cart and notification icons open those screens and close this one, so pressing back from
 * them does not return here.
 */
package com.solmelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.R;
import com.solmelin.adapter.AdapterWishList;
import com.solmelin.helper.Common;
import com.solmelin.helper.UserSessionManager;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.output.WhishListResult;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityWishlist extends AppCompatActivity {

    RecyclerView rv_wishlist;
    ImageView cart;
    /**
     * getWhishList appends to this list rather than replacing it, so repeated loads add to what is
     * already held.
     */
    ArrayList<WhishListResult.Product> dataList;
    UserSessionManager sessionManager;
    Common common;
    AdapterWishList adapter;
    ImageView notification,back_btn;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlist);
        rv_wishlist=findViewById(R.id.rv_wishlist);
        cart=findViewById(R.id.cart);
        notification=findViewById(R.id.notification);
        back_btn=findViewById(R.id.back_btn);
        common=new Common();
        dataList=new ArrayList<>();
        sessionManager=new UserSessionManager(ActivityWishlist.this);
        getWhishList();
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(ActivityWishlist.this,CartActivity.class);
                startActivity(i);
                // Finishing here removes the wish list from the back stack once the cart opens.
                finish();
            }
        });

        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(ActivityWishlist.this,NotificationActivity.class);
                startActivity(i);
                finish();
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Builds a new adapter and layout manager on each call rather than notifying an existing
     * adapter.
     */
    private void showWhishList(ArrayList<WhishListResult.Product> dataList) {

        adapter=new AdapterWishList(dataList,ActivityWishlist.this);
        rv_wishlist.setLayoutManager(new LinearLayoutManager(this));
        rv_wishlist.setItemAnimator(new DefaultItemAnimator());
        rv_wishlist.setAdapter(adapter);

    }

    private void getWhishList() {

        Log.d("UserId",sessionManager.getUserId());

        common.ShowProgressDialog(this);
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        Call<WhishListResult> whishListResultCall=apiInterface.getWhishList(sessionManager.getUserId());
        whishListResultCall.enqueue(new Callback<WhishListResult>() {
            @Override
            public void onResponse(Call<WhishListResult> call, Response<WhishListResult> response) {
                common.HideProgressDialog();
                // A non-successful HTTP status only hides the progress dialog and shows no
                // message.
                if(response.isSuccessful())
                {
                    Log.d("Response", new Gson().toJson(response.body()));
                    // Any code other than "0" shows the generic error toast and leaves the list
                    // empty.
                    if(response.body().getError().equals("0"))
                    {
                        Toast.makeText(ActivityWishlist.this,"Success",Toast.LENGTH_SHORT).show();
                        // The server's products are added to the list passed to the adapter, so
                        // the adapter shows exactly what dataList holds at this point.
                        dataList.addAll(response.body().getProducts());
                        showWhishList(dataList);
                    }
                    else {
                        Toast.makeText(ActivityWishlist.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<WhishListResult> call, Throwable t) {
                // A network failure hides the dialog and shows a generic toast; the list stays
                // empty.
                common.HideProgressDialog();
                Toast.makeText(ActivityWishlist.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
