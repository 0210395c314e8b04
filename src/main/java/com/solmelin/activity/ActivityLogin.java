/*
 * Login screen: it validates business type, email and password, calls the login endpoint and
 * stores the returned profile in the user session. It then asks the address endpoint for the
 * user's address to choose the next screen. The two requests are chained: getAddressApi runs only
 * after a successful login has saved the user id it sends. The progress dialog opened by the
 * button handler is closed in the login callback, so the address lookup runs without it. Links
 * open the forgot-password and registration screens.
 */
package com.solmelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solmelin.R;
import com.solmelin.helper.Common;
import com.solmelin.helper.UserSessionManager;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.login;
import com.solmelin.webservices.pojo.output.GteAddressPojo;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityLogin extends AppCompatActivity {
    Button btnlogin;
    EditText etEmail, etPassword;
    TextView forgotPassword;
    Spinner spinnerBusinessType;
    LinearLayout llSignup;
    Common common;
    UserSessionManager userSessionManager;

    String type = "";

    LinearLayout spinner;
    ImageView spinner_IV;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        btnlogin = findViewById(R.id.btnlogin);
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        forgotPassword = findViewById(R.id.forgotPassword);
        spinner_IV = findViewById(R.id.spinner_IV);
        // spinnerBusinessType is assigned further down in onCreate. These listeners read it only
        // when tapped, after onCreate has finished, so that assignment is already in place.
        spinner_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerBusinessType.performClick();
            }
        });
        spinner = findViewById(R.id.spinner);
        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerBusinessType.performClick();
            }
        });
        llSignup = findViewById(R.id.llSignup);
        spinnerBusinessType = findViewById(R.id.spinnerBusinessType);
        common = new Common();
        userSessionManager = new UserSessionManager(ActivityLogin.this);


        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityLogin.this,ActivityForgotPassword.class);
                startActivity(intent);
            }
        });


        Log.d("SpinnerValue",spinnerBusinessType.getSelectedItem().toString());
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Business type is checked first, against the exact placeholder text, then email,
                // then password; only the first failure is reported.
                if (spinnerBusinessType.getSelectedItem().toString().equals("Please Select Business Type")) {
                    showMessage("Please Select Business Type");
                } else if (etEmail.getText().toString().equals("")) {
                    showMessage("Please Enter Email");
                } else if (etPassword.getText().toString().equals("")) {
                    showMessage("Please Enter Password");
                } else {
                    common.ShowProgressDialog(ActivityLogin.this);
                    // The selected spinner text is sent verbatim as the business type.
                    loginService(etEmail.getText().toString(), etPassword.getText().toString(), spinnerBusinessType.getSelectedItem().toString());
                }
            }
        });

        llSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityLogin.this, ActivityRegister.class));
            }
        });
    }


    //Login Api call on login button
    private void loginService(String email, String password, String bType) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<login> call = apiInterface.login(email, password, bType);
        call.enqueue(new Callback<login>() {
            @Override
            public void onResponse(Call<login> call, Response<login> response) {
                common.HideProgressDialog();
                Log.d("Ressponse", new Gson().toJson(response.body()));
                // isSuccessful covers HTTP 2xx replies. Within it, error "0" means the credentials
                // were accepted, and any other code shows Invalid Details.
                if (response.isSuccessful()) {
                    if (response.body().getError().equals("0")) {
                        showMessage("Login Successfully " );
                        // The display name joins first and last name with one space, so "A" and
                        // "B" give "A B".
                        String name = response.body().getFirstname() + " " + response.body().getLastname();
                        String firstname=response.body().getFirstname();
                        String gst_NO = response.body().getGstNo();
                        String businessType = response.body().getBusinessType();
                        String mobileNo = response.body().getTelephone();
                        String refferName=response.body().getReferrerEmail();
                        String emailForPreference=response.body().getEmail();
                        String pin=response.body().getPincode();
                        String pan=response.body().getPan_no();
                        Log.d("Namem",name);
                        Log.d("Namemfdfdf",userSessionManager.getAppRunStatus());
                        // Arguments follow createUserLoginSession's order, and the first name goes
                        // in the slot that the edit-profile screen refills from getStoreName. The
                        // session must be written before getAddressApi, which reads the user id
                        // from it.
                        userSessionManager.createUserLoginSession(true, response.body().getUserId(), emailForPreference,
                                name, response.body().getImage(), businessType, gst_NO, mobileNo,refferName,firstname,pin,pan);
                        getAddressApi();
                    } else {
                        showMessage("Invalid Details");
                    }
                } else {
                    Toast.makeText(ActivityLogin.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<login> call, Throwable t) {
                Log.d("LoginError", t.getMessage()+"");
                common.HideProgressDialog();
                showMessage("OnError");
            }
        });
    }

    private void showMessage(String msg) {
        Toast.makeText(ActivityLogin.this, msg, Toast.LENGTH_SHORT).show();
    }


    private void getAddressApi() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The user id is read back from the session written by the login callback, not taken from
        // the response.
        Call<GteAddressPojo> call = apiInterface.getAddressdetails(userSessionManager.getUserId());
        call.enqueue(new Callback<GteAddressPojo>() {
            @Override
            public void onResponse(Call<GteAddressPojo> call, Response<GteAddressPojo> response) {
                if (response.body() == null) {
                    Toast.makeText(ActivityLogin.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getError().equals("0")) {

                    System.out.println("---->>>>    "+response.body().getAddress().getCity());
                    // The run status becomes "in" only when both city and address2 are non-empty;
                    // otherwise the stored status is left as it was. A status of "in" saved
                    // earlier therefore still leads to MainActivity. For example, city filled,
                    // address2 empty and no earlier "in" leads to ActivityAddAddress.
                    if (response.body().getAddress().getCity().length()!=0 &&response.body().getAddress().getAddress2().length()!=0)
                    {
                        System.out.println("---->>>> inside    "+response.body().getAddress().getCity());
                        userSessionManager.setAppRunStatus("in");
                    }
                    System.out.println("getAppRunStatus()  ---   "+userSessionManager.getAppRunStatus());

                    if(userSessionManager.getAppRunStatus().equalsIgnoreCase("in"))
                    {
                        startActivity(new Intent(ActivityLogin.this, MainActivity.class));
                    }
                    else {

                        startActivity(new Intent(ActivityLogin.this, ActivityAddAddress.class));
                    }
                    // finish removes the login screen, so going back from the next screen does not
                    // return here. For an error code other than "0" there is no navigation and the
                    // login screen stays.
                    finish();
                }
            }
            @Override
            public void onFailure(Call<GteAddressPojo> call, Throwable t) {
                // There is no dialog to close here because the login callback already hid it.
                Log.d("LoginError", t.getMessage()+"");
                showMessage("OnError");
            }
        });
    }
}
