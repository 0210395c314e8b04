/*
 * Shows product search results in the same adapter_deal_list rows, hiding the remove and favourite
 * views, with name, description and thumbnail but no price. Tapping the image opens the
 * single-product screen with the product id as "proId". Add to cart works as in the category list,
 * but a success only updates MainActivity's badge, and an error other than "0" shows "Not added".
 * The common field is replaced for each request, and the callbacks read it rather than a local
 * variable.
 */
package com.solmelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.R;
import com.solmelin.activity.ActivityProductSearchList;
import com.solmelin.activity.ActivitySignleProductView;
import com.solmelin.activity.MainActivity;
import com.solmelin.helper.Common;
import com.solmelin.helper.UserSessionManager;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.output.AddToCartResult;
import com.solmelin.webservices.pojo.output.SearchProductResult;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterSearchProductList extends RecyclerView.Adapter<AdapterSearchProductList.MyViewHolder> {

    /**
     * Holds the Common made by the latest addTocart call, so every pending callback closes the
     * dialog through the most recent instance.
     */
    Common common;
    ArrayList<SearchProductResult.Result> list;
    Context context;

    /**
     * Only the search list activity can build this adapter; it is stored as a plain Context.
     */
    public AdapterSearchProductList(ArrayList<SearchProductResult.Result> list, ActivityProductSearchList context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_deal_list, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // The row layout is shared with the wish list, which shows this view. INVISIBLE hides it
        // here but keeps its space in the row.
        holder.btn_remove.setVisibility(View.INVISIBLE);
        holder.productName.setText(list.get(position).getName());
        holder.description.setText(list.get(position).getDescription());
        Picasso.with(context).load(list.get(position).getThumb()).into(holder.imagePro);

        holder.btnAdd2cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product id of the row bound when the listener was set is sent to the server.
                addTocart(list.get(position).getProductId());
            }
        });

        holder.imagePro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivitySignleProductView.class);
                // valueOf gives a String extra, read by the receiver under "proId".
                intent.putExtra("proId", String.valueOf(list.get(position).getProductId()));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView favBtn;
        ImageView imagePro;
        TextView productName, description;
        TextView btnAdd2cart;
        TextView btn_remove;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            favBtn = itemView.findViewById(R.id.favBtn);
            // The favourite view is hidden once, when the holder is built. Nothing in this adapter
            // shows it again, so later binds need not reset it.
            favBtn.setVisibility(View.INVISIBLE);
            imagePro = itemView.findViewById(R.id.imagePro);
            productName = itemView.findViewById(R.id.productName);
            description = itemView.findViewById(R.id.description);
            btnAdd2cart = itemView.findViewById(R.id.btnAdd2cart);
            btn_remove = itemView.findViewById(R.id.btn_remove);
        }
    }

    private void addTocart(final String proId) {

        common = new Common();
        final UserSessionManager userSessionManager = new UserSessionManager(context);

        Log.d("ProductId", proId);
        Log.d("ProductIdUserId", userSessionManager.getUserId());

        common.ShowProgressDialog(context);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The user id comes from the session store at click time, not when the adapter is built.
        Call<AddToCartResult> call = apiInterface.addToCart(userSessionManager.getUserId(), proId, "location");
        call.enqueue(new Callback<AddToCartResult>() {
            @Override
            public void onResponse(Call<AddToCartResult> call, final Response<AddToCartResult> response) {
                common.HideProgressDialog();
                // A non-2xx reply only closes the dialog. A 2xx reply with an error other than "0"
                // shows "Not added".
                if (response.isSuccessful()) {
                    if (response.body().getError().equals("0")) {
                        Toast.makeText(context, "Successfully added to cart", Toast.LENGTH_SHORT).show();
                        MainActivity.badge.setVisibility(View.VISIBLE);
                        // The product count from the reply becomes the badge text through string
                        // concatenation.
                        MainActivity.badge.setText("" + response.body().getTotalPrduct());
                    } else {
                        Toast.makeText(context, "Not added", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddToCartResult> call, Throwable t) {
                // A network failure only closes the dialog.
                common.HideProgressDialog();
            }
        });
    }
}
