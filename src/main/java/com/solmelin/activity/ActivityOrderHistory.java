/*
 * Order-history screen: on creation it requests the user's orders once and shows them in a
 * vertical list. getHistoryList opens the progress dialog and sends the request. Its callback
 * closes the dialog, appends the orders to dataList and attaches the adapter and layout manager
 * through showHistoryList. Error code "1" is shown as no order history.
 */
package com.solmelin.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.R;
import com.solmelin.adapter.AdapterHistory;
import com.solmelin.helper.Common;
import com.solmelin.helper.UserSessionManager;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.output.OrderHistoryResult;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityOrderHistory extends AppCompatActivity {
    RecyclerView rv_history;
    AdapterHistory adapter;
    Common common;
    UserSessionManager sessionManager;
    /**
     * Filled only by the success callback. It starts empty in onCreate, and getHistoryList runs
     * once per onCreate, so it holds one response's orders.
     */
    ArrayList<OrderHistoryResult.AllOrder> dataList;
    ImageView back_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_history);
        rv_history=findViewById(R.id.rv_history);
        back_btn=findViewById(R.id.back_btn);
        common = new Common();
        dataList = new ArrayList<>();
        sessionManager=new UserSessionManager(ActivityOrderHistory.this);
        // The request is asynchronous and its callback runs after onCreate returns, so the back
        // button is wired before any reply arrives.
        getHistoryList();

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each call attaches a new adapter and layout manager. The list passed in is the same dataList
     * object the activity holds.
     */
    private void showHistoryList(ArrayList<OrderHistoryResult.AllOrder> dataList) {
        adapter=new AdapterHistory(dataList,ActivityOrderHistory.this);
        RecyclerView.LayoutManager mLayoutManager=new LinearLayoutManager(ActivityOrderHistory.this);
        rv_history.setLayoutManager(mLayoutManager);
        rv_history.setItemAnimator(new DefaultItemAnimator());
        rv_history.setAdapter(adapter);
    }
    private void getHistoryList() {
        Log.d("UserId",sessionManager.getUserId());
        common.ShowProgressDialog(ActivityOrderHistory.this);
        ApiInterface apiInterface=ApiClient.getClient().create(ApiInterface.class);
        // The fixed arguments "0" and "10" are sent unchanged on every request, and no further
        // request is made from this screen.
        Call<OrderHistoryResult> call=apiInterface.getOrderHistory(sessionManager.getUserId(),"0","10");
        call.enqueue(new Callback<OrderHistoryResult>() {
            @Override
            public void onResponse(Call<OrderHistoryResult> call, Response<OrderHistoryResult> response) {
                common.HideProgressDialog();
                // A non-2xx reply matches no branch, so the dialog closes and no message appears.
                if (response.isSuccessful()) {
                    Log.d("Response",new Gson().toJson(response.body()));
                    if (response.body().getError().equals("0")) {
                        dataList.addAll(response.body().getAllOrders());
                        showHistoryList(dataList);
                    }else if (response.body().getError().equals("1")){
                        Toast.makeText(ActivityOrderHistory.this, "No order history", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(ActivityOrderHistory.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderHistoryResult> call, Throwable t) {
                // Network failures close the dialog and show a generic Error toast.
                common.HideProgressDialog();
                Toast.makeText(ActivityOrderHistory.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
