/*
 * Edit-profile screen: it fills five text fields from the stored user session and checks the
 * required ones when the update button is tapped. It then sends the values to the profile-update
 * endpoint. The click handler opens the progress dialog and calls updateProfile, and the Retrofit
 * callback closes it. When the reply's error code is "0", the callback rewrites the whole session
 * with the new values and closes the screen. userSessionManager and common are created in onCreate
 * and used by both paths.
 */
package com.solmelin.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.solmelin.R;
import com.solmelin.helper.Common;
import com.solmelin.helper.UserSessionManager;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.UpdateProfile;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityEditProfile extends AppCompatActivity {
    @BindView(R.id.businessType)
    Spinner spinnerBusinessType;
    @BindView(R.id.spinner)
    LinearLayout spinner;
    @BindView(R.id.spinner_IV)
    ImageView spinner_IV;
    @BindView(R.id.btnUpdate)
    Button button;
    /**
     * Indices follow the order of the ids: 0 store name, 1 mobile, 2 pin, 3 GST, 4 PAN. Every
     * get(n) in this class depends on that order, so reordering the ids changes which field is
     * read and sent.
     */
    @BindViews({R.id.storeName,R.id.mobileNumber,R.id.pin,R.id.gst,R.id.pan})
    List<EditText> editTextList;

    Common common;
    UserSessionManager userSessionManager;
    ImageView back_btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Must run after setContentView and before any bound field is used, since it assigns all
        // the @BindView and @BindViews fields from the inflated layout.
        ButterKnife.bind(this);

        back_btn=findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        userSessionManager = new UserSessionManager(ActivityEditProfile.this);

        // Both the arrow icon and its container forward taps to the spinner, so the whole row
        // opens the business-type dropdown.
        spinner_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerBusinessType.performClick();
            }
        });
        common=new Common();
        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerBusinessType.performClick();
            }
        });
         // Store name is only shown: it is neither checked nor sent by updateProfile, and the
         // session keeps its stored value. The business-type spinner is not set from the session
         // here.
         editTextList.get(0).setText(userSessionManager.getStoreName());
         editTextList.get(1).setText(userSessionManager.getMobile());
         editTextList.get(2).setText(userSessionManager.getPinCode());
         editTextList.get(3).setText(userSessionManager.getGstNO());
         editTextList.get(4).setText(userSessionManager.getPanNo());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first empty field, so one tap shows at
                // most one toast. The business type is rejected while the spinner shows the
                // placeholder text, which must match this string exactly.
                if (editTextList.get(1).getText().toString().equals("")) {
                    showMessage("Please Enter mobile number");
                } else if (editTextList.get(2).getText().toString().equals("")) {
                    showMessage("Please Enter pin number");
                } else if (spinnerBusinessType.getSelectedItem().toString().equals("Please Select Business Type")) {
                    showMessage("Please Select Business Type");
                } else if (editTextList.get(3).getText().toString().equals("")) {
                    showMessage("Please Enter GST number");
                } else if (editTextList.get(4).getText().toString().equals("")) {
                    showMessage("Please Enter PAN number");
                } else {
                    // The dialog opened here is closed in both callbacks of updateProfile.
                    common.ShowProgressDialog(ActivityEditProfile.this);
                    updateProfile();
                }
            }
        });
    }


    private void showMessage(String msg) {
        Toast.makeText(ActivityEditProfile.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends user id, mobile, GST, PAN, pin and business type in that argument order, all read from
     * the current form rather than the session.
     */
    private void updateProfile(){
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        Call<UpdateProfile> call= apiInterface.updateProfile(userSessionManager.getUserId(),
                editTextList.get(1).getText().toString(),
                editTextList.get(3).getText().toString(),
                editTextList.get(4).getText().toString(),
                editTextList.get(2).getText().toString(),
                spinnerBusinessType.getSelectedItem().toString());
        // Retrofit on Android delivers these callbacks on the main thread, so toasts and finish()
        // can be called directly.
        call.enqueue(new Callback<UpdateProfile>() {
            @Override
            public void onResponse(Call<UpdateProfile> call, Response<UpdateProfile> response) {
                common.HideProgressDialog();
                // A null body, such as from a non-2xx reply, gets a generic toast; the dialog is
                // already hidden above.
                if (response.body() == null) {
                    Toast.makeText(ActivityEditProfile.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getError().equals("0")){
                    showMessage("Profile Updated successfully");
                    // The whole session is rewritten. GST, mobile, pin, PAN and business type come
                    // from the form; the other fields are carried over from the current session.
                    userSessionManager.createUserLoginSession(true,
                            userSessionManager.getUserId(),
                            userSessionManager.getEmail(),
                            userSessionManager.getName(),
                            userSessionManager.getImage(),
                            spinnerBusinessType.getSelectedItem().toString(),
                            editTextList.get(3).getText().toString(),
                            editTextList.get(1).getText().toString(),
                            userSessionManager.getRefferName(),
                            userSessionManager.getStoreName(),
                            editTextList.get(2).getText().toString(),
                            editTextList.get(4).getText().toString());
                    // Closing only on success keeps the form and its input open when the server
                    // returns an error message.
                    finish();
                }
                else { showMessage(response.body().getMsg()); }
            }

            @Override
            public void onFailure(Call<UpdateProfile> call, Throwable t) {
                // Appending an empty string turns a null message into the text "null" before it
                // reaches Log.d.
                Log.d("LoginError", t.getMessage()+"");
                showMessage("OnError");
                common.HideProgressDialog();
            }
        });
    }
}
