/*
 * A RecyclerView adapter whose getItemCount always returns zero. Because of that, RecyclerView
 * never calls onCreateViewHolder or onBindViewHolder, and the list stays empty.
 */
package com.solmelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.R;

/**
 * Notification list. No notification source exists in the app or its API, so it holds no rows.
 */
public class AdpterNotification extends RecyclerView.Adapter<AdpterNotification.MyViewHolder>{

    Context context;

    public AdpterNotification(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Runs only when getItemCount reports at least one item.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notification,parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A fixed zero, whatever data exists, so no row is ever requested.
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
