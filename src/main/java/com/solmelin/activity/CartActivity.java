/*
 * Shows the signed-in user's cart. On creation it asks the server for the cart of the session's
 * user id. From the response it fills a vertical list with the products and writes the subtotal,
 * GST and total into three text views. A progress dialog covers the request and is hidden in both
 * callbacks. The proceed button opens the checkout screen and the back button closes this one.
 */
package com.solmelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.R;
import com.solmelin.adapter.CartListAdapter;
import com.solmelin.helper.Common;
import com.solmelin.helper.UserSessionManager;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.output.CartListResult;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartActivity extends AppCompatActivity {
    RecyclerView RV_cartList;
    CartListAdapter adapter;
    ImageView back_btn;
    Common common;
    UserSessionManager sessionManager;
    ArrayList<CartListResult.Product> productList;
    /**
     * These three views are public static, so they are reachable through the class name. Each
     * onCreate rebinds them to the newest instance's views.
     */
    public static TextView subtotal;
    public static TextView gst;
    public static TextView grandTotal;
    Button proceedButton;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        this.RV_cartList = findViewById(R.id.RV_cartList);
        this.back_btn = findViewById(R.id.back_btn);
        subtotal = findViewById(R.id.subtotal);
        gst = findViewById(R.id.gst);
        grandTotal = findViewById(R.id.grandTotal);
        proceedButton = findViewById(R.id.btnProceed);

        this.common = new Common();
        this.sessionManager = new UserSessionManager(this);

        // The request is only queued here. Its callback runs on the main thread after onCreate
        // returns, so the list setup below is always done before any result is shown.
        getCartList();

        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // relayout of itself when items change.
        this.RV_cartList.setHasFixedSize(true);
        proceedButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CartActivity.this.startActivity(new Intent(CartActivity.this, ActivityProceedToCheckout.class));
            }
        });
        this.back_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CartActivity.this.finish();
            }
        });
    }

    /**
     * Each call builds a new adapter and a new layout manager over the given list, replacing
     * whatever the RecyclerView held before.
     */
    private void showCartlist(ArrayList<CartListResult.Product> arr) {
        this.adapter = new CartListAdapter(arr, this);
        this.RV_cartList.setLayoutManager(new LinearLayoutManager(this));
        this.RV_cartList.setItemAnimator(new DefaultItemAnimator());
        this.RV_cartList.setAdapter(this.adapter);
    }

    /**
     * The user id is read from the session twice, once for the log and once for the request. Both
     * reads happen before the dialog opens.
     */
    private void getCartList() {
        Log.d("UserId", this.sessionManager.getUserId());
        common.ShowProgressDialog(this);
        ApiClient.getClient().create(ApiInterface.class).getCartList(sessionManager.getUserId()).enqueue(new Callback<CartListResult>() {
            public void onResponse(Call<CartListResult> request, Response<CartListResult> response) {
                Log.d("Responseee :--", new Gson().toJson(response.body()));
                CartActivity.this.common.HideProgressDialog();
                if (response.isSuccessful()) {
                    // An error field of "0" counts as success. Any other value, with a 2xx status,
                    // shows "No product available" and leaves the totals untouched.
                    if (response.body().getError().equals("0")) {
                        // A fresh list is made on every success, so products from an earlier
                        // response are never carried over.
                        CartActivity.this.productList = new ArrayList<>();
                        CartActivity.this.productList.addAll(response.body().getProduct());
                        CartActivity.this.showCartlist(CartActivity.this.productList);
                        // The totals are shown as the server's strings with no local formatting or
                        // arithmetic.
                        CartActivity.subtotal.setText(response.body().getSubTotal());
                        CartActivity.grandTotal.setText(response.body().getTotal());
                        CartActivity.gst.setText(response.body().getGstAmount());
                        return;
                    }
                    Toast.makeText(CartActivity.this, "No product available", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only for a non-2xx status.
                Toast.makeText(CartActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            // A network failure hides the dialog and shows "Error", and the screen stays empty.
            public void onFailure(Call<CartListResult> request, Throwable t) {
                CartActivity.this.common.HideProgressDialog();
                Toast.makeText(CartActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
