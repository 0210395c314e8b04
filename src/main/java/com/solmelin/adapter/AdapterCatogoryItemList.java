/*
 * Shows a list of products in rows of the adapter_deal_list layout, with each row's name, price,
 * description and a thumbnail loaded by Picasso. Tapping the image opens the single-product screen
 * for that product. Tapping the add-to-cart view sends an asynchronous Retrofit request with the
 * stored user id and the product id, and a progress dialog stays up until the reply or failure
 * callback closes it. When a reply reports error "0", the returned product count goes into the
 * static badge views of MainActivity and ActivityCatogoryItemList, so both views must already
 * exist when the reply arrives.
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
import com.solmelin.activity.ActivityCatogoryItemList;
import com.solmelin.activity.ActivitySignleProductView;
import com.solmelin.activity.MainActivity;
import com.solmelin.helper.Common;
import com.solmelin.helper.UserSessionManager;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.output.AddToCartResult;
import com.solmelin.webservices.pojo.output.GetProductList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterCatogoryItemList extends RecyclerView.Adapter<AdapterCatogoryItemList.MyViewHolder> {


    /**
     * The caller's list is stored as is, not copied. getItemCount reads its size each time, so any
     * change the caller makes needs a notify call before rows redraw.
     */
    ArrayList<GetProductList.Product> proList;
    Context context;

    /**
     * Only the category list activity can build this adapter, but it is kept as a plain Context
     * for inflating rows, loading images, starting activities and showing toasts.
     */
    public AdapterCatogoryItemList(ArrayList<GetProductList.Product> proList, ActivityCatogoryItemList context) {
        this.proList = proList;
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

        holder.productName.setText(proList.get(position).getName());
        // Concatenating an empty string turns whatever getPrice returns into text before setText.
        holder.price.setText(proList.get(position).getPrice()+"");
        holder.description.setText(proList.get(position).getDescription());
        Picasso.with(context).load(proList.get(position).getThumb()).into(holder.imagePro);

        // Listeners are set again on every bind, so a recycled holder's clicks act on the row it
        // now shows.
        holder.btnAdd2cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTocart(proList.get(position).getProductId());
            }
        });

        holder.imagePro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivitySignleProductView.class);
                // valueOf makes the extra a String whatever the id's type, so the receiver has to
                // read "proId" as a string extra.
                intent.putExtra("proId", String.valueOf(proList.get(position).getProductId()));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return proList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView productName, description, price;
        ImageView imagePro;
        TextView btnAdd2cart;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            productName = itemView.findViewById(R.id.productName);
            description = itemView.findViewById(R.id.description);
            imagePro = itemView.findViewById(R.id.imagePro);
            btnAdd2cart = itemView.findViewById(R.id.btnAdd2cart);
            price = itemView.findViewById(R.id.price);
        }
    }

    /**
     * Makes one add-to-cart round trip. A new Common is created for each call, and the callbacks
     * close the dialog through that same instance.
     */
    private void addTocart(final String proId) {

        final Common common = new Common();
        final UserSessionManager userSessionManager = new UserSessionManager(context);

        Log.d("ProductId", proId);
        Log.d("ProductIdUserId", userSessionManager.getUserId());

        common.ShowProgressDialog(context);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // enqueue returns at once. On Android, Retrofit runs the callbacks on the main thread,
        // which is why they can touch toasts and views directly.
        Call<AddToCartResult> call = apiInterface.addToCart(userSessionManager.getUserId(), proId, "location");
        call.enqueue(new Callback<AddToCartResult>() {
            @Override
            public void onResponse(Call<AddToCartResult> call, final Response<AddToCartResult> response) {
                common.HideProgressDialog();
                // A non-2xx reply only closes the dialog. In a 2xx reply, error "0" means success
                // and any other value shows the generic toast.
                if (response.isSuccessful()) {
                    System.out.println("Successfully added to cart---    " +response.body().getTotalPrduct());
                    if (response.body().getError().equals("0")) {
                        Toast.makeText(context, "Successfully added to cart", Toast.LENGTH_SHORT).show();
                        MainActivity.badge.setVisibility(View.VISIBLE);
                        MainActivity.badge.setText("" + response.body().getTotalPrduct());

                        // The category screen's own badge is updated too, so both screens show the
                        // same count.
                        ActivityCatogoryItemList.badge1.setVisibility(View.VISIBLE);
                        ActivityCatogoryItemList.badge1.setText("" + response.body().getTotalPrduct());

                    } else {
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddToCartResult> call, Throwable t) {
                // A network failure only closes the dialog; nothing is shown to the user.
                common.HideProgressDialog();
            }
        });

    }
}
