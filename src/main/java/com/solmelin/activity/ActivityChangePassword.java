/*
 * Lets a signed-in user set a new password. Update first checks that the two entries are
 * identical, then sends the password together with the session's email. The screen closes only
 * when the server reports error "0". The notification and cart icons open their screens, and back
 * closes this one.
 */
package com.solmelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solmelin.R;
import com.solmelin.helper.Common;
import com.solmelin.helper.UserSessionManager;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.output.AddAddressResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityChangePassword extends AppCompatActivity {
    Button btnUpdate;
    ImageView back_btn,notification,cart;
    /**
     * newPassword holds the new value and cpassword holds its repetition.
     */
    TextView cpassword,newPassword;

    Common common;
    UserSessionManager session;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        common=new Common();
        session=new UserSessionManager(ActivityChangePassword.this);

        back_btn=findViewById(R.id.back_btn);
        newPassword=findViewById(R.id.newPassword);
        cpassword=findViewById(R.id.cpassword);
        btnUpdate=findViewById(R.id.btnUpdate);
        notification = findViewById(R.id.notification);
        cart = findViewById(R.id.cart);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exact string match is required, so case and spaces count; for example "abc"
                // against "abc " is refused with a toast.
                if (newPassword.getText().toString().equals(cpassword.getText().toString())){
                    changePasswordApi(newPassword.getText().toString());
                }else {
                    Toast.makeText(ActivityChangePassword.this, "Password not match", Toast.LENGTH_SHORT).show();
                }
            }
        });

        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityChangePassword.this, NotificationActivity.class);
                startActivity(intent);
            }
        });

        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityChangePassword.this, CartActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * The account is identified by the email stored in the session. The reply is read as an
     * AddAddressResponse, of which only the error code and message are used.
     */
    private void changePasswordApi(String password) {
        common.ShowProgressDialog(ActivityChangePassword.this);

        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        Call<AddAddressResponse> call=apiInterface.changePassword(session.getEmail(),password);
        call.enqueue(new Callback<AddAddressResponse>() {
            @Override
            public void onResponse(Call<AddAddressResponse> call, Response<AddAddressResponse> response) {
                common.HideProgressDialog();
                if (response.body() == null) {
                    Toast.makeText(ActivityChangePassword.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                // On error "0" the server's message is shown and the screen closes. Any other code
                // shows the message and keeps the screen open so the user can try again.
                if (response.body().getError().equals("0")){
                    Toast.makeText(ActivityChangePassword.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ActivityChangePassword.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<AddAddressResponse> call, Throwable t) {
                // Hides the dialog first so it does not stay on screen after a network failure,
                // then shows a generic error.
                common.HideProgressDialog();
                Toast.makeText(ActivityChangePassword.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
