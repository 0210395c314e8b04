/*
 * Lets the user enter a delivery address and posts it to the server. onCreate starts loading the
 * state list, which fills a picker panel. When that load succeeds and the session's run status is
 * "in", it then fetches the saved address to prefill the form, matching the address's zone id
 * against the loaded states. Saving reads every field plus stateId into an AddAddressPojo and
 * sends it. Afterwards it either closes this screen or, on a first run, marks the session "in" and
 * opens MainActivity. et_state, area_Layout and stateId are static, so code outside this activity
 * can reach them.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.R;
import com.solmelin.adapter.AreaAdapter;
import com.solmelin.helper.Common;
import com.solmelin.helper.UserSessionManager;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.input.AddAddressPojo;
import com.solmelin.webservices.pojo.output.AddAddressResponse;
import com.solmelin.webservices.pojo.output.GetStateResponse;
import com.solmelin.webservices.pojo.output.GteAddressPojo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityAddAddress extends AppCompatActivity {

    EditText et_city;
    EditText it_locality;
    EditText et_flat;
    EditText et_pincode;
    /**
     * Shows the chosen state's name. Tapping it opens area_Layout so a state can be picked.
     */
    public static TextView et_state;
    EditText et_landmark;
    EditText et_name;
    EditText et_phone;
    EditText et_alternate;
    Button btnSave;

    ArrayList<GetStateResponse.Result> areaList;
    /**
     * Panel holding the state list. It is shown by tapping et_state and hidden by btn_closs.
     */
    public static LinearLayout area_Layout;
    RecyclerView Rv_area;
    ImageView back_btn;

    /**
     * Zone id of the chosen state, sent as state_id on save. As a static field it stays null until
     * something assigns it, such as a match in getAddressApi.
     */
    public static String stateId;
    AddAddressPojo addressPojo;
    UserSessionManager sessionManager;

    ImageView btn_closs;

    Common common;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);

        et_city=findViewById(R.id.et_city);
        it_locality=findViewById(R.id.it_locality);
        et_flat=findViewById(R.id.et_flat);
        et_pincode=findViewById(R.id.et_pincode);
        et_state=findViewById(R.id.et_state);
        et_landmark=findViewById(R.id.et_landmark);
        et_name=findViewById(R.id.et_name);
        et_phone=findViewById(R.id.et_phone);
        et_alternate=findViewById(R.id.et_alternate);
        btnSave=findViewById(R.id.btnSave);
        area_Layout=findViewById(R.id.area_Layout);
        Rv_area=findViewById(R.id.Rv_area);
        btn_closs=findViewById(R.id.btn_closs);

        // Must exist before getStateApi runs, because that request's callback appends the fetched
        // states to this list.
        areaList=new ArrayList<>();
        common=new Common();
        // Retrofit on Android delivers the callback on the main thread, so it cannot run before
        // onCreate returns and sessionManager is assigned below.
        getStateApi();

        sessionManager=new UserSessionManager(ActivityAddAddress.this);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes a snapshot of the fields at click time. stateId is whatever was last
                // assigned, not read from et_state's text.
                addressPojo=new AddAddressPojo(sessionManager.getUserId(), et_city.getText().toString(),it_locality.getText().toString(),
                        et_flat.getText().toString(),et_pincode.getText().toString(),stateId,et_landmark.getText().toString(),
                        et_name.getText().toString(),et_phone.getText().toString(),et_alternate.getText().toString());

                addAddressApi(addressPojo);
            }
        });

        btn_closs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area_Layout.setVisibility(View.GONE);
            }
        });
        back_btn=findViewById(R.id.back_btn);

        et_state.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               area_Layout.setVisibility(View.VISIBLE);
           }
        });
       back_btn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
    }

    /**
     * Fetches the user's saved address by user id. A null body is ignored silently. Fields are
     * filled only when the error code is "0".
     */
    private void getAddressApi() {

        ApiInterface apiInterface=ApiClient.getClient().create(ApiInterface.class);
        Call<GteAddressPojo> call=apiInterface.getAddressdetails(sessionManager.getUserId());
        call.enqueue(new Callback<GteAddressPojo>() {
            @Override
            public void onResponse(Call<GteAddressPojo> call, Response<GteAddressPojo> response) {
                System.out.println("Address response---> "+String.valueOf(response.body()));
                if (response.body() == null) {
                    return;
                }

                if (response.body().getError().equals("0")){
                    et_city.setText(response.body().getAddress().getCity());
                    it_locality.setText(response.body().getAddress().getAddress2());
                    et_flat.setText(response.body().getAddress().getAddress1());
                    et_pincode.setText(response.body().getAddress().getPostcode());
                    et_landmark.setText(response.body().getAddress().getLandmark());
                    et_phone.setText(response.body().getAddress().getPhoneNumber());
                    et_alternate.setText(response.body().getAddress().getAlternateNumber());
                    // The name field joins first and last name with one space; for example "first"
                    // and "last" become "first last".
                    et_name.setText(response.body().getAddress().getFirstname()+" "+response.body().getAddress().getLastname());

                    // Compares trimmed zone ids, so a saved " 12" matches a state whose id is
                    // "12". If several states match, the last one wins both the label and stateId.
                    // With no match, the state label and stateId are left unchanged.
                    for (int i=0;i< areaList.size();i++){
                        if (response.body().getAddress().getZoneId().trim().equals(areaList.get(i).getZoneId().trim())){
                            et_state.setText(areaList.get(i).getName());
                            stateId=areaList.get(i).getZoneId();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<GteAddressPojo> call, Throwable t) {
                Log.d("LoginError", t.getMessage()+"");
            }
        });
    }

    /**
     * Posts the address and keeps a progress dialog up until the request either answers or fails,
     * hiding it in both paths.
     */
    private void addAddressApi(AddAddressPojo addressPojo) {
        common.ShowProgressDialog(ActivityAddAddress.this);
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        Call<AddAddressResponse> call=apiInterface.addAddress(addressPojo.getCustomer_id(), addressPojo.getCity(), addressPojo.getLocality_area(), addressPojo.getFlat_no(),
                addressPojo.getPincode(), addressPojo.getState_id(), addressPojo.getLandmark(), addressPojo.getName(), addressPojo.getPhone_number(), addressPojo.getAlternate_number());
        call.enqueue(new Callback<AddAddressResponse>() {
            @Override
            public void onResponse(Call<AddAddressResponse> call, Response<AddAddressResponse> response) {
                common.HideProgressDialog();
                // A response without a body, such as an HTTP error, gets a generic message and the
                // screen stays open.
                if (response.body() == null) {
                    Toast.makeText(ActivityAddAddress.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getError().equals("0")){
                    Toast.makeText(ActivityAddAddress.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                    // Run status "in" means the user reached this screen from inside the app, so
                    // it just closes. Otherwise the session is switched to "in" and MainActivity
                    // is started, while this activity is left on the back stack.
                    if (sessionManager.getAppRunStatus().equalsIgnoreCase("in")) {
                        finish();
                    } else {
                        sessionManager.setAppRunStatus("in");
                        startActivity(new Intent(ActivityAddAddress.this, MainActivity.class));
                    }

                }else {
                    Toast.makeText(ActivityAddAddress.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<AddAddressResponse> call, Throwable t) {
                // A network failure only logs and hides the dialog; the user sees no message.
                Log.d("LoginError", t.getMessage()+"");
                common.HideProgressDialog();
            }
        });
    }
    /**
     * Loads all states for the picker behind a progress dialog. Only after they arrive is the
     * saved address requested, so getAddressApi can map the zone id to a name.
     */
    private void getStateApi(){
        common.ShowProgressDialog(ActivityAddAddress.this);
        ApiInterface apiInterface=ApiClient.getClient().create(ApiInterface.class);
        Call<GetStateResponse> call=apiInterface.getState();
        call.enqueue(new Callback<GetStateResponse>() {
            @Override
            public void onResponse(Call<GetStateResponse> call, Response<GetStateResponse> response) {
                common.HideProgressDialog();
                if (response.body() == null) {
                    return;
                }
                // Appends to the list created empty in onCreate, then hands the same list to the
                // adapter.
                areaList.addAll(response.body().getResult());
                showStateList(areaList);
                // The saved address is asked for once the states are there to name its state.
                if (sessionManager.getAppRunStatus().equalsIgnoreCase("in")) {
                    getAddressApi();
                }
            }

            @Override
            public void onFailure(Call<GetStateResponse> call, Throwable t) {
                Log.d("LoginError", t.getMessage()+"");
                common.HideProgressDialog();
            }
        });
    }

    /**
     * Builds a fresh adapter and vertical layout each call, replacing whatever the recycler showed
     * before.
     */
    private void showStateList(ArrayList<GetStateResponse.Result> areaList) {
       AreaAdapter adapter=new AreaAdapter(areaList,ActivityAddAddress.this);
        LinearLayoutManager manager=new LinearLayoutManager(ActivityAddAddress.this);
        Rv_area.setLayoutManager(manager);
        Rv_area.setItemAnimator(new DefaultItemAnimator());
        Rv_area.setAdapter(adapter);
    }
}
