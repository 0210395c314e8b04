/*
 * Binds each product of an order-detail reply to one row, showing its name, its quantity with a
 * prefix, a colored price and an image loaded with Picasso. The list given to the constructor is
 * kept as is, and getItemCount reads its size directly.
 */
package com.solmelin.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.R;
import com.solmelin.webservices.pojo.output.OrderDetailsResult;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Lists the products of one order with name, quantity, price and image.
 */
public class AdapterOrderHistoryDetails extends RecyclerView.Adapter<AdapterOrderHistoryDetails.MyViewHolder>{

    /**
     * Stored as passed in, so the adapter sees later changes to the same list object.
     */
    ArrayList<OrderDetailsResult.AllProduct> list;
    Context context;

    public AdapterOrderHistoryDetails(ArrayList<OrderDetailsResult.AllProduct> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_history_details,parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.name.setText(list.get(position).getName());
        // Quantity is a string from the server, shown after a fixed prefix: a quantity of "2"
        // shows as "Qty - 2".
        holder.quantity.setText("Qty - "+list.get(position).getQuantity());
        // Html.fromHtml renders the font tag, so only the symbol before the price takes the given
        // color.
        holder.price.setText(Html.fromHtml("<font color='#03ADEA' >&#8377;</font> "+list.get(position).getPrice()));
        // Picasso loads the URL asynchronously into this row's ImageView. It tracks one request
        // per target, so a recycled row drops its earlier load.
        Picasso.with(context).load(list.get(position).getImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the four views once per row, so binding does no lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name,quantity,price;
        ImageView image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.detailsName);
            quantity=itemView.findViewById(R.id.detailsQuantity);
            price=itemView.findViewById(R.id.detailsPrice);
            image=itemView.findViewById(R.id.detailsImage);
        }
    }
}
