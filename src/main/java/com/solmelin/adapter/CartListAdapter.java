/*
 * Shows the cart's product rows and turns taps on each row's plus, minus and remove controls into
 * server calls. onBindViewHolder wires the controls: plus raises the shown quantity and calls
 * addTocart, minus lowers it and calls updateItemQuantity, and remove calls removeItemFromCart.
 * Each request reads the user id from UserSessionManager and shows the shared Common progress
 * dialog. On a reply whose error field is "0", it writes the server's subtotal, total and GST into
 * static views on CartActivity. The list handed to the constructor belongs to the caller and is
 * changed in place by quantity edits and removals.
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
import com.solmelin.activity.CartActivity;
import com.solmelin.activity.MainActivity;
import com.solmelin.helper.Common;
import com.solmelin.helper.UserSessionManager;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.output.AddToCartResult;
import com.solmelin.webservices.pojo.output.CartListResult;
import com.solmelin.webservices.pojo.output.RemoveCartlistResult;
import com.solmelin.webservices.pojo.output.UpdateQuantityResult;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.MyViewHolder> {
    Context context;
    /**
     * A single Common instance serves every request from this adapter, so whichever callback runs
     * hides the dialog that any earlier tap showed.
     */
    final Common common = new Common();
    ArrayList<CartListResult.Product> list;
    /**
     * The CartActivity becomes the Context used for inflating nothing but Picasso, toasts,
     * sessions and the progress dialog.
     */
    public CartListAdapter(ArrayList<CartListResult.Product> list, CartActivity cartActivity) {
        this.list = list;
        this.context=cartActivity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cart_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.productName.setText(list.get(position).getName());
        // getQuantity is a String, and it fills the text that the plus and minus handlers later
        // read back with Integer.parseInt.
        holder.quantity.setText(list.get(position).getQuantity());
        Picasso.with(context).load(list.get(position).getThumb()).into(holder.pro_img);
        holder.btn_remove_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, and the request it sends
                // runs asynchronously.
                removeItemFromCart(list.get(position).getCartId(), position);
                // The badge is computed at once from the current list size minus one, before the
                // server replies. For example, with 3 rows the badge shows 2, and the delete
                // callback does not change the badge afterwards.
                int remaining= list.size()-1;
                // Removing the only row gives 0, which hides the badge instead of showing a zero.
                if (remaining!=0){
                    MainActivity.badge.setVisibility(View.VISIBLE);
                    MainActivity.badge.setText(""+remaining);
                }
                else {
                    MainActivity.badge.setVisibility(View.GONE);
                }
            }
        });

        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current quantity comes from the shown text, so repeated taps build on the
                // last displayed value (2, then 3, then 4). Each tap asks the server to add the
                // product once; the list entry keeps the shown quantity for later redraws.
                int quantity=Integer.parseInt(holder.quantity.getText().toString());
                ++quantity;
                holder.quantity.setText(String.valueOf(quantity));
                list.get(position).setQuantity(String.valueOf(quantity));
                // Only the product id is sent, so the server adds one unit and does not receive
                // the new count itself.
                addTocart(list.get(position).getProductId());
            }
        });

        holder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value sent is the shown quantity minus one. A shown 1 stays, since the
                // remove button takes a row out of the cart.
                int quantity=Integer.parseInt(holder.quantity.getText().toString());
                if (quantity<=1) {
                    return;
                }
                Log.d("TotalCount", String.valueOf(quantity));
                --quantity;
                holder.quantity.setText(String.valueOf(quantity));
                list.get(position).setQuantity(String.valueOf(quantity));
                Log.d("TotalCount", String.valueOf(quantity));
                // The value passed is already decremented: a shown 3 sends 2.
                updateItemQuantity(position,list.get(position).getCartId(),quantity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Sends quantity as the new absolute quantity for the cart line, not a difference. The row stays
     * in the list, and subtotal, GST and grand total are refreshed from the reply.
     */
    private void updateItemQuantity(int pos, String cartId, int quantity) {
        // The dialog is shown before the request is queued and is hidden in both onResponse and
        // onFailure.
        common.ShowProgressDialog(context);
        final UserSessionManager manager = new UserSessionManager(context);
        Log.d("Quantity", String.valueOf(quantity));
        Log.d("ProductIdUserId",manager.getUserId());
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The call carries the session user id, the row's cart id and the absolute quantity.
        Call<UpdateQuantityResult> call = apiService.updateItemQuantity(manager.getUserId(), cartId, quantity);
        call.enqueue(new Callback<UpdateQuantityResult>() {
            @Override
            public void onResponse(Call<UpdateQuantityResult> call, Response<UpdateQuantityResult> response) {
                common.HideProgressDialog();
                Log.d("UpdateeeeQuantity", new Gson().toJson(response.body()));
                if (response.isSuccessful()){
                    // Only an error value of "0" counts as success. Any other value returns
                    // silently, leaving the labels and the already updated row text as they are.
                    if (response.body().getError().equals("0")){
                        Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        Toast.makeText(context,"Removed",Toast.LENGTH_SHORT).show();
                        // The totals are the server's strings, set as they arrive, so no
                        // arithmetic is done on the client.
                        CartActivity.subtotal.setText(response.body().getSubTotal());
                        CartActivity.grandTotal.setText(response.body().getTotal());
                        CartActivity.gst.setText(response.body().getGstAmount());
                    }
                }
                else {
                    // This branch covers non-2xx HTTP replies, which carry no parsed body.
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateQuantityResult> call, Throwable t) {
                // onFailure covers network errors and replies that could not be converted.
                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                common.HideProgressDialog();
            }
        });
    }

    /**
     * Asks the server to delete the row's cart line.
     */
    private void removeItemFromCart(String cartId, final int pos) {
        // removeItemFromCart takes pos as the row's bind-time position, and it is used only if the
        // server confirms the delete.
        final UserSessionManager manager = new UserSessionManager(context);
        Log.d("ProductId",cartId);
        Log.d("ProductIdUserId",manager.getUserId());
        common.ShowProgressDialog(context);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<RemoveCartlistResult> call = apiService.removeCartItem(manager.getUserId(), cartId);
        call.enqueue(new Callback<RemoveCartlistResult>() {
            @Override
            public void onResponse(Call<RemoveCartlistResult> call, Response<RemoveCartlistResult> response) {
                common.HideProgressDialog();
                if (response.isSuccessful()){
                    if (response.body().getError().equals("0")){
                        Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        // Removing the row shifts every later row up by one. notifyDataSetChanged
                        // then rebinds all rows, so their click listeners capture the new
                        // positions.
                        list.remove(pos);
                        CartActivity.subtotal.setText(response.body().getSubTotal());
                        CartActivity.grandTotal.setText(response.body().getTotal());
                        CartActivity.gst.setText(response.body().getGstAmount());
                        notifyDataSetChanged();
                    }
                }
                else {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RemoveCartlistResult> call, Throwable t) {
                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                common.HideProgressDialog();
            }
        });
    }

    /**
     * Each holder looks up its row views once, when onCreateViewHolder inflates the layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView pro_img,btn_remove_cart;
        TextView productName,quantity,btnAdd,btnMinus;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            pro_img=itemView.findViewById(R.id.pro_img);
            productName=itemView.findViewById(R.id.productName);
            quantity=itemView.findViewById(R.id.quantity);
            btn_remove_cart=itemView.findViewById(R.id.btn_remove_cart);
            btnAdd=itemView.findViewById(R.id.btnAdd);
            btnMinus=itemView.findViewById(R.id.btnMinus);
        }
    }

    /**
     * addTocart adds one unit of the product for the session user. The third argument is always
     * the fixed string "location".
     */
    private void addTocart(final String productId) {
        final UserSessionManager manager = new UserSessionManager(context);
        Log.d("ProductId",productId);
        Log.d("ProductIdUserId",manager.getUserId());
        common.ShowProgressDialog(context);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<AddToCartResult> call = apiService.addToCart(manager.getUserId(), productId, "location");
        call.enqueue(new Callback<AddToCartResult>() {
            @Override
            public void onResponse(Call<AddToCartResult> call, Response<AddToCartResult> response) {
                common.HideProgressDialog();
                Log.d("ResssponseHOmee:--",new Gson().toJson(response.body()));
                if (response.isSuccessful()){
                    if (response.body().getError().equals("0")){
                        Toast.makeText(context, "Successfully added to cart", Toast.LENGTH_SHORT).show();
                        MainActivity.badge.setVisibility(View.VISIBLE);
                        // The badge takes the server's product count rather than a count kept on
                        // the client.
                        MainActivity.badge.setText(""+response.body().getTotalPrduct());
                        CartActivity.subtotal.setText(response.body().getSubTotal());
                        CartActivity.grandTotal.setText(response.body().getTotal());
                        CartActivity.gst.setText(response.body().getGstAmount());

                    }
                    else {
                        // The server answered but reported an error value other than "0".
                        Toast.makeText(context, "Not added", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddToCartResult> call, Throwable t) {
                common.HideProgressDialog();
                // On failure the dialog is hidden and the message is only logged, so the user sees
                // no toast.
                Log.d("Ereeoo",t.getMessage()+"");
            }
        });
    }
}
