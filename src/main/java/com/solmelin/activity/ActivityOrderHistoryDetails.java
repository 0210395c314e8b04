/*
 * Shows the products of a single order. onCreate reads the "orderId" intent extra and passes it to
 * getProduct, which asks the server for that order's details for the logged-in user while a
 * progress dialog is shown. When the reply carries error code "0", the products are appended to
 * dataList and showHistoryList binds them into a vertical RecyclerView. Any other code, an HTTP
 * error or a network failure ends in a toast instead. The back button simply finishes the
 * activity.
 */
package com.solmelin.activity;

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
import com.solmelin.adapter.AdapterOrderHistoryDetails;
import com.solmelin.helper.Common;
import com.solmelin.helper.UserSessionManager;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.output.OrderDetailsResult;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityOrderHistoryDetails extends AppCompatActivity {
    RecyclerView rv_order_history_details;
    /**
     * Starts empty in onCreate and is only ever appended to, so it holds one order's products
     * because getProduct runs once per activity creation.
     */
    ArrayList<OrderDetailsResult.AllProduct> dataList;
    AdapterOrderHistoryDetails adapter;
    Common common;
    ImageView back_btn;
    UserSessionManager sessionManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderhistory_details);

        rv_order_history_details= findViewById(R.id.rv_order_history_details);
        back_btn= findViewById(R.id.back_btn);
        dataList=new ArrayList<>();
        common=new Common();
        sessionManager=new UserSessionManager(this);

        Log.d("Orseree",getIntent().getStringExtra("orderId"));

        // The same intent extra is read twice, once for the log above and once here, so both see
        // the same order id.
        getProduct(getIntent().getStringExtra("orderId"));
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Builds a new adapter and layout manager on every call, so a second call would replace the
     * binding rather than refresh the existing adapter.
     */
    private void showHistoryList(ArrayList<OrderDetailsResult.AllProduct> dataList) {
        adapter = new AdapterOrderHistoryDetails(dataList, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rv_order_history_details.setLayoutManager(layoutManager);
        rv_order_history_details.setItemAnimator(new DefaultItemAnimator());
        rv_order_history_details.setAdapter(adapter);
    }

    //Api calling to get the products of an order
    private void getProduct(String orderId) {
        Log.d("UserId",sessionManager.getUserId());
        Log.d("UserIdsdsdsd",orderId);
        common.ShowProgressDialog(this);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Retrofit runs the request off the main thread and delivers both callbacks back on it,
        // which is why the views and toasts can be touched directly inside them.
        apiInterface.getOrderDetails(sessionManager.getUserId(),orderId).enqueue(new Callback<OrderDetailsResult>() {
            @Override
            public void onResponse(Call<OrderDetailsResult> call, Response<OrderDetailsResult> response) {
                // Dismissed before any branching so the dialog closes whatever the server
                // answered.
                common.HideProgressDialog();
                if (response.isSuccessful()) {
                    Log.d("Response order details", new Gson().toJson(response.body()));
                    // The error flag is compared as a string: "0" means products are present, "1"
                    // means the order has no history, and any other value falls to the generic
                    // message.
                    if (response.body().getError().equals("0")) {
                        dataList.addAll(response.body().getAllProduct());
                        Log.d("Sizeee", String.valueOf(dataList.size()));
                        showHistoryList(dataList);
                    } else if (response.body().getError().equals("1")){
                        Toast.makeText(ActivityOrderHistoryDetails.this, "No order history", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(ActivityOrderHistoryDetails.this, "Something went wrong", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(ActivityOrderHistoryDetails.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OrderDetailsResult> call, Throwable t) {
                // A network or conversion failure also closes the dialog, so it never stays on
                // screen after the call ends.
                common.HideProgressDialog();

                Toast.makeText(ActivityOrderHistoryDetails.this, "Error",Toast.LENGTH_SHORT).show();

            }
        });
    }

}
