/*
 * Lists products matching a searched name. onCreate reuses the wishlist layout, hides its cart and
 * notification icons, shows the "proName" intent extra as the toolbar title and passes the same
 * text to getProductList. That method shows a progress dialog and calls the search endpoint. When
 * error code "0" comes back, it appends the results to searchProductList and binds them through
 * showListItem. A null body, any other code or a network failure produces a toast instead.
 */
package com.solmelin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.R;
import com.solmelin.adapter.AdapterSearchProductList;
import com.solmelin.helper.Common;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.output.SearchProductResult;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityProductSearchList extends AppCompatActivity {
    RecyclerView rv_wishlist;
    ImageView back_btn,cart,notification;
    AdapterSearchProductList adapter;
    ArrayList<SearchProductResult.Result> searchProductList;
    Common common;
    TextView tv_toolText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the wishlist screen's layout, which is why the list and toolbar views use
        // wishlist ids.
        setContentView(R.layout.activity_wishlist);
        rv_wishlist= findViewById(R.id.rv_wishlist);
        tv_toolText= findViewById(R.id.tv_toolText);
        searchProductList=new ArrayList<>();
        back_btn= findViewById(R.id.back_btn);

        cart= findViewById(R.id.cart);
        notification= findViewById(R.id.notification);
        // INVISIBLE hides both icons but keeps their space, so the toolbar title keeps the same
        // position it has on the wishlist screen.
        notification.setVisibility(View.INVISIBLE);
        cart.setVisibility(View.INVISIBLE);
        common=new Common();

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The search text serves both as the screen title and as the query, so an absent extra
        // affects both.
        tv_toolText.setText(getIntent().getStringExtra("proName"));
        getProductList(getIntent().getStringExtra("proName"));

    }

    /**
     * Creates a new adapter and layout manager on each call instead of notifying an existing
     * adapter.
     */
    private void showListItem(ArrayList<SearchProductResult.Result> searchProductList) {
        adapter = new AdapterSearchProductList(searchProductList, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rv_wishlist.setLayoutManager(layoutManager);
        rv_wishlist.setItemAnimator(new DefaultItemAnimator());
        rv_wishlist.setAdapter(adapter);
    }

    //Api calling for getting product list
    private void getProductList(String productName) {
        // The dialog is hidden at the start of both callbacks, so it closes on every outcome.
        common.ShowProgressDialog(this);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.searchProduct(productName).enqueue(new Callback<SearchProductResult>() {
            @Override
            public void onResponse(Call<SearchProductResult> call, Response<SearchProductResult> response) {
                common.HideProgressDialog();
                // Retrofit gives a null body for non-2xx replies. Checking it first keeps getError
                // from being called on null.
                if (response.body() == null) {
                    Toast.makeText(ActivityProductSearchList.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }

                // "0" is treated as a successful search. Every other error value, including codes
                // the server may add later, shows "No product found".
                if (response.body().getError().equals("0")) {
                    System.out.println("---->>>   Search Product--   " + response.body().getResult().get(0).getName() + " ,  " + response.body().getResult().get(0).getProductId());
                    // The list starts empty in onCreate and the search runs once, so after this
                    // append it holds exactly this search's results.
                    searchProductList.addAll(response.body().getResult());
                    showListItem(searchProductList);
                }else {
                    Toast.makeText(ActivityProductSearchList.this, "No product found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SearchProductResult> call, Throwable t) {
                common.HideProgressDialog();

                // A network or parsing failure is printed to stdout and reported to the user only
                // as a generic toast.
                System.out.println("Error in search--   " + t.getMessage());
                Toast.makeText(ActivityProductSearchList.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
