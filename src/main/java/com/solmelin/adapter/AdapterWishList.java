/*
 * Lists wish-list products in adapter_deal_list rows with the remove and favourite views shown,
 * filling in name and thumbnail. Add to cart posts the user and product ids and, when the reply
 * reports error "0", sets MainActivity's badge to the returned count. Remove posts the same ids to
 * the wish-list endpoint. Only when that reply reports error "0" does it show the server's
 * message, delete the entry at the bound position from the list and redraw every row, so the local
 * list changes only after the server confirms. Both requests store their Common in one shared
 * field that the callbacks read.
 */
package com.solmelin.adapter;

import android.content.Context;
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
import com.solmelin.activity.MainActivity;
import com.solmelin.helper.Common;
import com.solmelin.helper.UserSessionManager;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.output.AddToCartResult;
import com.solmelin.webservices.pojo.output.RemoveWhishlistRemove;
import com.solmelin.webservices.pojo.output.WhishListResult;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterWishList extends RecyclerView.Adapter<AdapterWishList.MyViewHolder> {

    /**
     * Replaced by each addTocart or removeFromWhishList call. The callbacks read this field, so
     * they close the dialog through whichever instance was made last.
     */
    Common common;
    ArrayList<WhishListResult.Product> list;
    Context context;

    public AdapterWishList(ArrayList<WhishListResult.Product> list, Context context) {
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

        // Set on every bind because this layout is also used by adapters that hide this view.
        holder.btn_remove.setVisibility(View.VISIBLE);
        holder.productName.setText(list.get(position).getName());
        Picasso.with(context).load(list.get(position).getThumb()).into(holder.imagePro);

        holder.btnAdd2cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTocart(list.get(position).getProductId());
            }
        });

        holder.btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind becomes the list index to delete once the server
                // confirms.
                removeFromWhishList(list.get(position).getProductId(),position);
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
            // Made visible once per holder, since nothing here hides it afterwards.
            favBtn.setVisibility(View.VISIBLE);
            imagePro = itemView.findViewById(R.id.imagePro);
            productName = itemView.findViewById(R.id.productName);
            description = itemView.findViewById(R.id.description);
            btnAdd2cart = itemView.findViewById(R.id.btnAdd2cart);
            btn_remove = itemView.findViewById(R.id.btn_remove);
        }
    }

    /**
     * Same round trip as the other product lists. On success only MainActivity's badge is updated,
     * and an error other than "0" shows the generic toast.
     */
    private void addTocart(final String proId) {

        common = new Common();
        final UserSessionManager userSessionManager = new UserSessionManager(context);

        Log.d("ProductId", proId);
        Log.d("ProductIdUserId", userSessionManager.getUserId());

        common.ShowProgressDialog(context);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The request goes out asynchronously, and Retrofit runs the callbacks on the main thread
        // on Android.
        Call<AddToCartResult> call = apiInterface.addToCart(userSessionManager.getUserId(), proId, "location");
        call.enqueue(new Callback<AddToCartResult>() {
            @Override
            public void onResponse(Call<AddToCartResult> call, final Response<AddToCartResult> response) {
                common.HideProgressDialog();
                // A non-2xx reply only closes the dialog.
                if (response.isSuccessful()) {
                    if (response.body().getError().equals("0")) {
                        Toast.makeText(context, "Successfully added to cart", Toast.LENGTH_SHORT).show();
                        MainActivity.badge.setVisibility(View.VISIBLE);

                        MainActivity.badge.setText("" + response.body().getTotalPrduct());
                    } else {
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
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


    /**
     * prodId names the item on the server, and pos is the local index removed after success. Both
     * are fixed when the row was bound.
     */
    private void removeFromWhishList(final String prodId, final int pos) {

        common = new Common();
        final UserSessionManager userSessionManager = new UserSessionManager(context);

        Log.d("ProductId", prodId);
        Log.d("ProductIdUserId", userSessionManager.getUserId());

        common.ShowProgressDialog(context);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

         Call<RemoveWhishlistRemove> call = apiInterface.removeWhishList(userSessionManager.getUserId(), prodId);
        call.enqueue(new Callback<RemoveWhishlistRemove>() {
            @Override
            public void onResponse(Call<RemoveWhishlistRemove> call, final Response<RemoveWhishlistRemove> response) {
                common.HideProgressDialog();
                // Here the generic toast is for a non-2xx reply. A 2xx reply whose error is not
                // "0" closes the dialog and shows nothing.
                if (response.isSuccessful()) {
                    if (response.body().getError().equals("0")) {
                        Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        // Removal is by index. For example, removing 1 from [A, B, C] leaves [A,
                        // C], with C moved to index 1. Redrawing every row resets the listeners so
                        // they capture the new positions.
                        list.remove(pos);
                        notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RemoveWhishlistRemove> call, Throwable t) {
                // A network failure only closes the dialog and leaves the list unchanged.
                common.HideProgressDialog();
            }
        });

    }
}
