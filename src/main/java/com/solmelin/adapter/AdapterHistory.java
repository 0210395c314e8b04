/*
 * Lists order history entries in adapter_history_list rows and opens the order detail screen when
 * a row is tapped. Each row shows the order id, the name (in two views), the date added, the total
 * with a coloured currency sign rounded to two decimals, and the status coloured by its value.
 * Price and status go through Html.fromHtml so their font colour tags style the text.
 */
package com.solmelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.R;
import com.solmelin.activity.ActivityOrderHistoryDetails;
import com.solmelin.webservices.pojo.output.OrderHistoryResult;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class AdapterHistory extends RecyclerView.Adapter<AdapterHistory.MyViewHolder>{

    ArrayList<OrderHistoryResult.AllOrder> list;
    Context context;

    public AdapterHistory(ArrayList<OrderHistoryResult.AllOrder> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_history_list,parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // productName and name both receive getName.
        holder.productName.setText(list.get(position).getName());
        holder.orderId.setText("Order Id - "+list.get(position).getOrderId());
        holder.name.setText(list.get(position).getName());
        holder.date.setText(list.get(position).getDateAdded());
        // The total arrives as a string, is parsed, rounded and then printed as a double. For
        // example, "100" shows as 100.0 and "12.678" as 12.68. Text that is not a number makes
        // parseDouble throw NumberFormatException.
        holder.price.setText(Html.fromHtml("<font color='#03ADEA' >&#8377;</font> "+String.valueOf(roundTwoDecimals(Double.parseDouble(list.get(position).getTotalProduct())))));

        String textColor;
        // The status is trimmed and compared without case, so " pending " also counts. Only that
        // value turns red; every other status is green.
        if (list.get(position).getStatus().trim().equalsIgnoreCase("Pending")) {
            textColor = "<font color='#FF0000' >" + list.get(position).getStatus() + "</font>";
        } else {
            textColor = "<font color='#6CBB3C' >" + list.get(position).getStatus() + "</font>";
        }
        holder.status.setText(Html.fromHtml(textColor));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("OrderId",list.get(position).getOrderId());
                Intent intent=new Intent(context, ActivityOrderHistoryDetails.class);
                // The detail screen gets the order id under the key "orderId".
                intent.putExtra("orderId",list.get(position).getOrderId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The #.## pattern keeps at most two fraction digits, using DecimalFormat's default half-even
     * rounding, and drops trailing zeros. For example, 3.456 becomes 3.46 and 3.4 stays 3.4.
     */
    double roundTwoDecimals(double d) {
        // Fixed symbols so the formatted text can always be parsed back by Double.valueOf
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(twoDForm.format(d));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView productName,orderId,name,date,status  ;
        TextView price;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            productName=itemView.findViewById(R.id.hisproductName);
            orderId=itemView.findViewById(R.id.hisorderId);
            name=itemView.findViewById(R.id.hisname);
            date=itemView.findViewById(R.id.hisdate);
            price=itemView.findViewById(R.id.hisprice);
            status=itemView.findViewById(R.id.hisstatus);
        }
    }
}
