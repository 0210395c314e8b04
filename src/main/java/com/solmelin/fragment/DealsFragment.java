/*
 * Builds the deals screen: a ViewFlipper of banner images and a RecyclerView of best-deal
 * products, each filled by its own web service request. onCreateView configures the flipper,
 * creates the lists and starts both requests. The two requests run independently, so their
 * callbacks may arrive in either order. Only the deals request shows the progress dialog. Each
 * banner in the response becomes one flipper page, and the product list gets its adapter once the
 * products arrive.
 */
package com.solmelin.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.R;
import com.solmelin.adapter.DealsListAdapter;
import com.solmelin.helper.Common;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.GetBannerPojo;
import com.solmelin.webservices.pojo.output.BestDealsResult;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealsFragment extends Fragment {
    RecyclerView RV_dealList;
    DealsListAdapter mAdapter;
    ViewFlipper banner;
    ArrayList<BestDealsResult.Product> list;
    ArrayList<GetBannerPojo> listBanner;

    Common common;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView=inflater.inflate(R.layout.fragment_deals,container,false);
        RV_dealList=mView.findViewById(R.id.RV_dealList);
        banner=mView.findViewById(R.id.bannersDeal);
        // Auto start makes the flipper begin cycling once it is attached to a window. The interval
        // is in milliseconds, so 15000 switches pages every 15 seconds.
        banner.setAutoStart(true);
        banner.setFlipInterval(15000);
        common=new Common();
        list=new ArrayList<>();
        listBanner=new ArrayList<>();

        // Both calls are queued before the view is returned, and neither waits for the other.
        getBanner();
        getBestDeal();
        return mView;
    }

    private void getBanner() {
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<GetBannerPojo>> call=apiInterface.Banner();
        call.enqueue(new Callback<ArrayList<GetBannerPojo>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBannerPojo>> call, Response<ArrayList<GetBannerPojo>> response) {

                // The response list replaces listBanner, and each entry becomes one flipper page
                // in server order. An error status brings no body and adds no page.
                if (response.body() == null) {
                    return;
                }
                listBanner=response.body();

                for(int i=0;i<listBanner.size();i++)
                {
                    setFlipperImage(listBanner.get(i).getImage());
                    Log.d("PagerImage",listBanner.get(i).getImage());
                }

            }

            // A failed banner request is ignored and adds no pages to the flipper.
            @Override
            public void onFailure(Call<ArrayList<GetBannerPojo>> call, Throwable t) {

            }
        });
    }


    /**
     * Each call adds one new ImageView page at the end of the flipper, so the pages appear in call
     * order.
     */
    private void setFlipperImage(String url)
    {
        ImageView image=new ImageView(banner.getContext());
        image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);

        // Picasso loads the URL asynchronously, so the page is added at once and shows the image
        // when the download completes.
        Picasso.with(banner.getContext()).load(url).into(image);
        banner.addView(image);
    }
    private void getListOfDeal(ArrayList<BestDealsResult.Product> list)
    {
        // Tells the RecyclerView that adapter content changes do not alter its own size, so it can
        // skip resizing itself.
        RV_dealList.setHasFixedSize(true);
        // A fresh adapter is built over the passed list on every call and replaces any earlier
        // one.
        mAdapter=new DealsListAdapter(list,getActivity());
        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        RV_dealList.setLayoutManager(mLayoutManager);
        RV_dealList.setItemAnimator(new DefaultItemAnimator());
        RV_dealList.setAdapter(mAdapter);
    }
    private void getBestDeal() {
        common.ShowProgressDialog(getActivity());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<BestDealsResult> call = apiInterface.bestDeals();
        call.enqueue(new Callback<BestDealsResult>() {
            @Override
            public void onResponse(Call<BestDealsResult> call, Response<BestDealsResult> response) {
                common.HideProgressDialog();
                Log.d("ResssponseDeal:--", new Gson().toJson(response.body()));
                // A null body covers error status codes, so those show this toast instead of the
                // generic failure toast.
                if (response.body() == null) {
                    Toast.makeText(RV_dealList.getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Products are appended to list, which is not cleared first, and the whole list is
                // then handed to a new adapter.
                list.addAll(response.body().getProducts());
                Log.d("lisSdf",String.valueOf(list.size()));
                getListOfDeal(list);
            }

            @Override
            public void onFailure(Call<BestDealsResult> call, Throwable t) {
                common.HideProgressDialog();
                // Network failures end here, and the progress dialog is hidden before the toast
                // appears.
                Toast.makeText(RV_dealList.getContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
