/*
 * Password-reset screen: it sends the typed email to the forgot-password endpoint and shows the
 * server's message. forgotPassword opens the progress dialog itself before the request, and both
 * Retrofit callbacks close it.
 */
package com.solmelin.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solmelin.R;
import com.solmelin.helper.Common;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.output.AddAddressResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityForgotPassword extends AppCompatActivity {
    EditText etEmail;
    Button btnSubmit;
    Common common;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);

        etEmail=findViewById(R.id.etEmail);
        btnSubmit=findViewById(R.id.btnSubmit);
        common=new Common();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed with no local check, so an empty field still produces
                // a request.
                forgotPassword(etEmail.getText().toString());
            }
        });
    }

    private void forgotPassword(String enteredEmail){
        common.ShowProgressDialog(ActivityForgotPassword.this);
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        // The reply is parsed as AddAddressResponse, and only its message is read here.
        Call<AddAddressResponse> call=apiInterface.forgotPass(enteredEmail);
        call.enqueue(new Callback<AddAddressResponse>() {
            @Override
            public void onResponse(Call<AddAddressResponse> call, Response<AddAddressResponse> response) {
                common.HideProgressDialog();
                if (response.body() == null) {
                    Toast.makeText(ActivityForgotPassword.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any non-null body shows its msg whatever error code it carries, and the screen
                // stays open.
                Toast.makeText(ActivityForgotPassword.this,response.body().getMsg(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<AddAddressResponse> call, Throwable t) {
                // A network failure only logs and closes the dialog, with no toast. Appending an
                // empty string turns a null message into the text "null".
                Log.d("LoginError", t.getMessage()+"");
                common.HideProgressDialog();
            }
        });
    }
}
