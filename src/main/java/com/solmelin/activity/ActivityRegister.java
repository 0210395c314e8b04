/*
 * Checks the registration form one field at a time and, once every required field is filled, posts
 * the whole form to the registration endpoint through Retrofit. The click listener set in onCreate
 * is the only path into registerService. One Common instance shows the progress dialog before the
 * call and hides it in either callback. ApiClient posts callbacks to the main thread, so they can
 * toast and finish the activity directly.
 */
package com.solmelin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solmelin.R;
import com.solmelin.helper.Common;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.registraition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up screen opened from the login screen. It checks the form, posts it to the registration
 * API and toasts the server's message; on success it returns to the login screen.
 */
public class ActivityRegister extends AppCompatActivity {
    /**
     * Bound once in onCreate. The listener and registerService read the current text at tap time,
     * so no value is cached between taps.
     */
    EditText etFirstName, etLastName, etEmail, etTelephone, etPassword, etPincode, etReferrerEmail, etGstNo;
    Spinner spinnerBusinessType;
    Button btnRegister;
    Common common;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        etFirstName = findViewById(R.id.etFirstName);
        etLastName = findViewById(R.id.etLastName);
        etEmail = findViewById(R.id.etEmail);
        etTelephone = findViewById(R.id.etTelephone);
        etPassword = findViewById(R.id.etPassword);
        spinnerBusinessType = findViewById(R.id.spinnerBusinessType);
        etPincode = findViewById(R.id.etPincode);
        etReferrerEmail = findViewById(R.id.etReferrerEmail);
        etGstNo = findViewById(R.id.etGstNo);
        btnRegister = findViewById(R.id.btnRegister);
        // Common keeps the last dialog it showed, so HideProgressDialog in the callbacks closes
        // the one opened by registerService.
        common = new Common();

        btnRegister.setOnClickListener(new View.OnClickListener() {
            // Checks stop at the first failing field, so one tap gives at most one toast. A field
            // holding only spaces is not equal to "" and passes.
            @Override
            public void onClick(View view) {
                // The prompt entry counts as no selection. Referrer email and GST number may stay
                // empty.
                if (etFirstName.getText().toString().equals("")) {
                    showMessage("Please Enter First Name");
                } else if (etLastName.getText().toString().equals("")) {
                    showMessage("Please Enter Last Name");
                } else if (etEmail.getText().toString().equals("")) {
                    showMessage("Please Enter Email");
                } else if (etTelephone.getText().toString().equals("")) {
                    showMessage("Please Enter Telephone");
                } else if (etPassword.getText().toString().equals("")) {
                    showMessage("Please Enter Password");
                } else if (spinnerBusinessType.getSelectedItem().toString().equals("Please Select Business Type")) {
                    showMessage("Please Select Business Type");
                } else if (etPincode.getText().toString().equals("")) {
                    showMessage("Please Enter Pincode");
                } else {
                    // Reached only when all seven required checks pass: first name, last name,
                    // email, telephone, password, business type and pincode.
                    registerService();
                }
            }
        });
    }

    // Nothing on this screen picks an image, so "image" is sent empty.
    private void registerService() {
        // The dialog is not cancelable, so the user waits until onResponse or onFailure hides it.
        common.ShowProgressDialog(ActivityRegister.this);
        // getClient reuses its Retrofit while the base address is unchanged, but each tap builds a
        // new ApiInterface proxy.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Arguments follow the parameter order of Register. The business type is the spinner's
        // selected text, and empty optional fields go as empty strings.
        Call<registraition> call = apiInterface.Register(etFirstName.getText().toString(), etLastName.getText().toString(),
                etEmail.getText().toString(), etTelephone.getText().toString(), etPassword.getText().toString(),
                spinnerBusinessType.getSelectedItem().toString(), etPincode.getText().toString(),
                etReferrerEmail.getText().toString(), etGstNo.getText().toString(), "");
        call.enqueue(new Callback<registraition>() {
            @Override
            public void onResponse(Call<registraition> call, Response<registraition> response) {
                common.HideProgressDialog();
                if (response.isSuccessful()) {
                    // The server's msg is toasted on every 2xx reply, whether or not registration
                    // succeeded.
                    showMessage(response.body().getMsg());
                    // Only error "0" closes the screen. Any other code leaves the form filled so
                    // the user can correct it and tap again.
                    if (response.body().getError().equals("0")) {
                        finish();
                    }
                } else {
                    // A non-2xx status gives a generic toast, and the body is not read.
                    showMessage("Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<registraition> call, Throwable t) {
                common.HideProgressDialog();
                // Retrofit calls this for network errors and for replies that could not be
                // converted.
                showMessage("OnError");
            }
        });
    }

    /**
     * Used for both validation messages and server messages.
     */
    private void showMessage(String msg) {
        Toast.makeText(ActivityRegister.this, msg, Toast.LENGTH_SHORT).show();
    }
}
