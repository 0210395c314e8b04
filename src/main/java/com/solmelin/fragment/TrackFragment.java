/*
 * Shows the signed-in user's order history in a RecyclerView. onCreateView hides the main
 * activity's search view, creates the session manager and starts the request. The callback reads
 * the error field of the body and either fills the list or shows a toast. The request always sends
 * the session's user id together with the fixed strings "0" and "10".
 */
package com.solmelin.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.R;
import com.solmelin.activity.MainActivity;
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

public class TrackFragment extends Fragment{

    RecyclerView rv_history;
    Common common;
    UserSessionManager sessionManager;
    AdapterHistory adapter;
    ArrayList<OrderHistoryResult.AllOrder> dataList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView=inflater.inflate(R.layout.fragment_history,container,false);
        // searhView is a static field on MainActivity, so it is hidden here without any reference
        // to an activity instance.
        MainActivity.searhView.setVisibility(View.GONE);
        rv_history=mView.findViewById(R.id.rv_history);

        common=new Common();
        dataList =new ArrayList<>();

        // Must be created before getHistoryList runs, because that method reads the user id from
        // it.
        sessionManager=new UserSessionManager(getActivity());

        getHistoryList();
        return mView;
    }
    private void showHistoryList(ArrayList<OrderHistoryResult.AllOrder> data)
    {

        // The adapter receives dataList itself, so it shows exactly the orders gathered so far.
        adapter=new AdapterHistory(data,getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv_history.setLayoutManager(mLayoutManager);
        rv_history.setItemAnimator(new DefaultItemAnimator());
        rv_history.setAdapter(adapter);

    }
    private void getHistoryList()
    {
        Log.d("UserId",sessionManager.getUserId());
        common.ShowProgressDialog(getActivity());
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        Call<OrderHistoryResult> call=apiInterface.getOrderHistory(sessionManager.getUserId(),"0","10");
        call.enqueue(new Callback<OrderHistoryResult>() {
            @Override
            public void onResponse(Call<OrderHistoryResult> call, Response<OrderHistoryResult> response) {
                common.HideProgressDialog();
                // A non-success HTTP status only hides the dialog and shows nothing else.
                if (response.isSuccessful())
                {
                    Log.d("Response",new Gson().toJson(response.body()));
                    // On error "0" the orders are shown; "1" gives the "No order history" toast,
                    // and any other value gives a generic message.
                    if (response.body().getError().equals("0"))
                    {
                        // Orders are appended without clearing dataList first.
                        dataList.addAll(response.body().getAllOrders());
                        showHistoryList(dataList);
                    }
                    else if (response.body().getError().equals("1"))
                    {
                        Toast.makeText(rv_history.getContext(),"No order history",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(rv_history.getContext(),"Something went wrong",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderHistoryResult> call, Throwable t) {
                common.HideProgressDialog();
                // When the server cannot be reached, the request ends here with a short "Error"
                // toast after the dialog is hidden.
                Toast.makeText(rv_history.getContext(),"Error",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
