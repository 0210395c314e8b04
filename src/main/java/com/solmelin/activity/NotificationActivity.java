/*
 * Shows a list of notifications. It inflates its layout, puts a vertical RecyclerView with a
 * default item animator around an adapter built from the activity alone, and closes when the back
 * button is pressed.
 */
package com.solmelin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.R;
import com.solmelin.adapter.AdpterNotification;

public class NotificationActivity extends AppCompatActivity {
    AdpterNotification adapter;
    ImageView back_btn;
    RecyclerView rv_notification;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragmetn_notificaiton);
        this.rv_notification = findViewById(R.id.rv_notification);
        this.back_btn = findViewById(R.id.back_btn);
        // No items are passed from here. Whatever the list shows depends on the adapter built from
        // this context alone.
        this.adapter = new AdpterNotification(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        this.rv_notification.setLayoutManager(mLayoutManager);
        this.rv_notification.setItemAnimator(new DefaultItemAnimator());
        this.rv_notification.setAdapter(this.adapter);
        // finish removes this screen, returning to the one that started it, such as MainActivity's
        // notification icon.
        this.back_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NotificationActivity.this.finish();
            }
        });
    }
}
