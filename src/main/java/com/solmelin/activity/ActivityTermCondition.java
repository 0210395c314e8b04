/*
 * Shows either the privacy policy or the terms and conditions in one shared layout, chosen by the
 * "type" intent extra. onCreate routes to one of two near-identical loaders, which call different
 * endpoints and write the returned title and HTML description into the same views. Each loader
 * shows the progress dialog while waiting and hides it on every outcome.
 */
package com.solmelin.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solmelin.R;
import com.solmelin.helper.Common;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.output.TermAndConditionOutput;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityTermCondition extends AppCompatActivity {

    TextView tv_details,title;
    Common common;
    ImageView back_btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_condition);
        common=new Common();
        tv_details=findViewById(R.id.tv_details);
        title=findViewById(R.id.title);
        back_btn=findViewById(R.id.back_btn);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Matching ignores case, and a value other than the two shown loads nothing and leaves the
        // views empty. If the extra is absent, getStringExtra returns null and the
        // equalsIgnoreCase call throws.
        if(getIntent().getStringExtra("type").equalsIgnoreCase("privacyPolicy"))
        {
            getPrivacyPolicy();
        }else if(getIntent().getStringExtra("type").equalsIgnoreCase("termAndCon"))
        {
            getTermCondition();
        }
    }

    private void getTermCondition() {
        common.ShowProgressDialog(this);
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        Call<TermAndConditionOutput> cnCall=apiInterface.getTermAndContion();
        cnCall.enqueue(new Callback<TermAndConditionOutput>() {
            @Override
            public void onResponse(Call<TermAndConditionOutput> call, Response<TermAndConditionOutput> response) {
                common.HideProgressDialog();
                if (response.body() == null) {
                    Toast.makeText(ActivityTermCondition.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The raw description is set first and then replaced below by its parsed HTML.
                tv_details.setText(response.body().getDescription());
                title.setText(response.body().getTitle());
                // API 24 and above take an explicit mode flag; FROM_HTML_MODE_LEGACY separates
                // block elements the way the single-argument form does on older versions.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    tv_details.setText(Html.fromHtml(response.body().getDescription(),Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tv_details.setText(Html.fromHtml(response.body().getDescription()));
                }
            }

            @Override
            public void onFailure(Call<TermAndConditionOutput> call, Throwable t) {
                Log.d("LoginError",t.getMessage()+"");
                common.HideProgressDialog();
            }
        });
    }


    /**
     * Same flow as getTermCondition; only the endpoint called differs.
     */
    private void getPrivacyPolicy() {
        common.ShowProgressDialog(this);
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        Call<TermAndConditionOutput> cnCall=apiInterface.showPrivacyPolicy();
        cnCall.enqueue(new Callback<TermAndConditionOutput>() {
            @Override
            public void onResponse(Call<TermAndConditionOutput> call, Response<TermAndConditionOutput> response) {
                common.HideProgressDialog();
                if (response.body() == null) {
                    Toast.makeText(ActivityTermCondition.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                tv_details.setText(response.body().getDescription());
                title.setText(response.body().getTitle());
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    tv_details.setText(Html.fromHtml(response.body().getDescription(),Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tv_details.setText(Html.fromHtml(response.body().getDescription()));
                }
            }

            @Override
            public void onFailure(Call<TermAndConditionOutput> call, Throwable t) {
                Log.d("LoginError",t.getMessage()+"");
                common.HideProgressDialog();
            }
        });

    }
}
