/*
 * Shows a static contact-us screen by inflating its layout, with no further behaviour attached to
 * it.
 */
package com.solmelin.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solmelin.R;

public class AcitivityContactus extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
    }
}
