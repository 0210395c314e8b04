/*
 * Looks up each view the activity expects by id, casts it to the declared type and assigns it to
 * the activity's fields, and unbind clears them again. ButterKnife.bind(this) in the activity
 * finds this class by name and calls the one-argument constructor. That constructor searches from
 * the window's decor view.
 */
package com.solmelin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmelin.R;

public class ActivityEditProfile_ViewBinding implements Unbinder {
  private ActivityEditProfile target;

  @UiThread
  public ActivityEditProfile_ViewBinding(ActivityEditProfile target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityEditProfile_ViewBinding(ActivityEditProfile target, View source) {
    this.target = target;

    target.spinnerBusinessType = Utils.findRequiredViewAsType(source, R.id.businessType, "field 'spinnerBusinessType'", Spinner.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", LinearLayout.class);
    target.spinner_IV = Utils.findRequiredViewAsType(source, R.id.spinner_IV, "field 'spinner_IV'", ImageView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'button'", Button.class);
    // Each lookup is required and throws if its id is missing, so the list holds five views in
    // argument order, fixing indices 0 store name through 4 PAN.
    target.editTextList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.storeName, "field 'editTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.mobileNumber, "field 'editTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.pin, "field 'editTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.gst, "field 'editTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.pan, "field 'editTextList'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityEditProfile target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerBusinessType = null;
    target.spinner = null;
    target.spinner_IV = null;
    target.button = null;
    target.editTextList = null;
  }
}
