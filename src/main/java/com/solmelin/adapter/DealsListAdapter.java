/*
 * Lists deal products with name, description and thumbnail, and gives each row two actions.
 * Tapping the image opens ActivitySignleProductView, passing the product id as the "proId" extra.
 * Tapping the add button sends the product to the cart for the signed-in user from
 * UserSessionManager, with a Common progress dialog shown while waiting. On success the
 * MainActivity badge is set to the cart product count the server reports.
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.R;
import com.solmelin.activity.ActivitySignleProductView;
import com.solmelin.activity.MainActivity;
import com.solmelin.helper.Common;
import com.solmelin.helper.UserSessionManager;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.output.AddToCartResult;
import com.solmelin.webservices.pojo.output.BestDealsResult;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealsListAdapter extends RecyclerView.Adapter<DealsListAdapter.MyViewHolder> {
    Context context;
    ArrayList<BestDealsResult.Product> list;
    /**
     * common is created anew on each addTocart call. The callbacks read this field, so they act on
     * whichever instance was assigned last.
     */
    Common common;

    /**
     * The activity is kept as the Context for Picasso, starting activities, toasts and the dialog.
     */
    public DealsListAdapter(ArrayList<BestDealsResult.Product> list, FragmentActivity activity) {
        this.context=activity;
        this.list=list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_deal_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.productName.setText(list.get(position).getName());
        holder.description.setText(list.get(position).getDescription());
        Picasso.with(context).load(list.get(position).getThumb()).into(holder.imagePro);
        holder.btnAdd2cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, as it is for the image tap below.
                addTocart(list.get(position).getProductId());
            }
        });
        holder.imagePro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivitySignleProductView.class);
                // String.valueOf turns the id into a String extra stored under the key "proId".
                intent.putExtra("proId",String.valueOf(list.get(position).getProductId()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView productName,description,btnAdd2cart;
        ImageView imagePro;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            productName=itemView.findViewById(R.id.productName);
            description=itemView.findViewById(R.id.description);
            imagePro=itemView.findViewById(R.id.imagePro);
            btnAdd2cart=itemView.findViewById(R.id.btnAdd2cart);
        }
    }

    private void addTocart(final String productId) {
        // Common is created here rather than in the constructor, so it stays null until the first
        // add tap.
        common= new Common();
        final UserSessionManager manager = new UserSessionManager(context);
        Log.d("ProductId",productId);
        Log.d("ProductIdUserId",manager.getUserId());
        common.ShowProgressDialog(context);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The request carries the session user id, the product id and the fixed string "location".
        Call<AddToCartResult> call = apiService.addToCart(manager.getUserId(), productId, "location");
        call.enqueue(new Callback<AddToCartResult>() {
            @Override
            public void onResponse(Call<AddToCartResult> call, Response<AddToCartResult> response) {
                common.HideProgressDialog();
                if (response.isSuccessful()){
                    // An error value of "0" marks success. Unlike the cart screen, no totals are
                    // updated here.
                    if (response.body().getError().equals("0")){
                        Toast.makeText(context, "Successfully added to cart", Toast.LENGTH_SHORT).show();
                        MainActivity.badge.setVisibility(View.VISIBLE);
                        MainActivity.badge.setText(""+response.body().getTotalPrduct());
                    }
                    else {
                        // Any other error value shows "Not added". A non-2xx HTTP reply falls
                        // through and shows nothing.
                        Toast.makeText(context, "Not added", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddToCartResult> call, Throwable t) {
                // A network or conversion failure only hides the dialog and shows no message.
                common.HideProgressDialog();
            }
        });
    }
}
