/*
 * Loads the user's delivery address and cart total, shows them, and takes payment through
 * Razorpay. onCreate calls setCheckoutData, whose response fills the text views and stores the
 * total in totalAmountUser. The pay button calls startPayment, which turns that total into
 * subunits in payout and opens Razorpay Checkout. Razorpay answers through the
 * PaymentResultListener methods, which post the outcome to the server with paymentSuccess or
 * paymentFail. Separately, payuMoneyCheckOut starts a PayUmoney flow with a supplied hash, and
 * that flow's result arrives in onActivityResult.
 */
package com.solmelin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solmelin.R;
import com.solmelin.helper.UserSessionManager;
import com.solmelin.webservices.ApiClient;
import com.solmelin.webservices.ApiInterface;
import com.solmelin.webservices.pojo.PaymentFailPojo;
import com.solmelin.webservices.pojo.output.ProceedToCheckoutResult;
import com.google.gson.Gson;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing PaymentResultListener is what lets Razorpay's Checkout deliver onPaymentSuccess and
 * onPaymentError to this activity after co.open.
 */
public class ActivityProceedToCheckout extends AppCompatActivity implements  PaymentResultListener{

    ImageView back_btn;
    TextView name, pincode, address, total_amount;
    Button btnPayUMoney;
    UserSessionManager userSessionManager;
    String udf1="";
    /**
     * Stays null until the checkout response arrives, so pressing pay before then makes the amount
     * parse in startPayment fail.
     */
    String totalAmountUser;

    String marchentKey="YOUR_MERCHANT_KEY";
    String saltKey="YOUR_SALT_KEY";
    String marchentId="YOUR_MERCHANT_ID";
    String failureUrl="https://shop.example/index.php?route=api/api/payumoneyPaymentFailed";
    String successUrl="https://shop.example/index.php?route=api/api/successpumPayment";
    public static String serverCalculatedHash;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proceed_to_checkout);
        name = findViewById(R.id.name);
        pincode = findViewById(R.id.pincode);
        address = findViewById(R.id.address);
        btnPayUMoney=findViewById(R.id.btnPayUMoney);
        back_btn = findViewById(R.id.back_btn);
        total_amount = findViewById(R.id.total_amount);
        userSessionManager = new UserSessionManager(this);

        setCheckoutData();
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnPayUMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayment();
            }
        });

    }

    /**
     * Hashes hashString with the named MessageDigest algorithm, using the platform default charset
     * for the bytes, and returns lowercase hex with two digits per byte. Adding 0x100 keeps every
     * byte at three hex digits before the leading "1" is cut off: byte 0x0a gives 266, which is
     * "10a" and becomes "0a", while byte -1 gives 511, which is "1ff" and becomes "ff". For an
     * unknown algorithm name the stack trace is printed and an empty string is returned.
     */
    public String hashCal(String type,String hashString)
    {
        StringBuilder hash = new StringBuilder();
        try
        {
            MessageDigest messageDigest = MessageDigest.getInstance(type);
            messageDigest.update(hashString.getBytes());
            byte[] mdbytes = messageDigest.digest();
            for (byte hashByte : mdbytes)
            {
                hash.append(Integer.toString((hashByte & 0xff) + 0x100, 16).substring(1));
            }
        }
        catch (NoSuchAlgorithmException nsae)
        {
            nsae.printStackTrace();
        }
        return hash.toString();
    }

    private void payuMoneyCheckOut(String hash) {
        // Changes for Production/ Test Environment
        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder()
                .setIsDebug(false);

        PayUmoneySdkInitializer.PaymentParam paymentParam = null;
        try {
            // The order values below are literals. Only udf1, the merchant key, the merchant id
            // and the success and failure URLs come from fields.
            double amountTotal=1;
            String txnId="0nf725";
            String phone="9000000000";
            String productName="Book1";
            String firstName="Tom";
            String email="abc@payu.in";
            String udf2="";
            String udf3="";
            String udf4="";
            String udf5="";
            String udf6="";
            String udf7="";
            String udf8="";
            String udf9="";
            String udf10="";


            builder.setAmount(String.valueOf(amountTotal))
                    .setTxnId(txnId)
                    .setPhone(phone)
                    .setProductName(productName)
                    .setFirstName(firstName)
                    .setEmail(email)
                    .setsUrl(successUrl)
                    .setfUrl(failureUrl)
                    .setUdf1(udf1)
                    .setUdf2(udf2)
                    .setUdf3(udf3)
                    .setUdf4(udf4)
                    .setUdf5(udf5)
                    .setUdf6(udf6)
                    .setUdf7(udf7)
                    .setUdf8(udf8)
                    .setUdf9(udf9)
                    .setUdf10(udf10)
                    .setKey(marchentKey)
                    .setMerchantId(marchentId);


            paymentParam = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The hash is attached to the built params, and the PayUmoney SDK sends it together with
        // the payment request.
        paymentParam.setMerchantHash(hash);

        // Launches the PayUmoney screen for a result; the outcome comes back in onActivityResult
        // under REQUEST_CODE_PAYMENT.
        PayUmoneyFlowManager.startPayUMoneyFlow(paymentParam, ActivityProceedToCheckout.this, R.style.AppTheme_default, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result Code is -1 send from Payumoney activity
        Log.d("MainActivity", "request code " + requestCode + " resultcode " + resultCode);
        // Only a completed PayUmoney flow with data is handled here. A cancelled flow, or one
        // returning no intent, is ignored.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {
            // The transaction response is a Parcelable extra under the SDK's key and can be
            // missing, hence the null checks before it is read.
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);


            // Check which object is non-null
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    //Success Transaction
                } else {
                    //Failure Transaction
                }

                // Response from Payumoney
                String payuResponse = transactionResponse.getPayuResponse();

                // Response from SURl and FURL
                String merchantResponse = transactionResponse.getTransactionDetails();

            }
        }

    }


    //SETTING UP JSON DATA IN TEXTVIEW
    private void setCheckoutData() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Log.d("Responseee--", userSessionManager.getUserId());
        // The request is keyed only by the session user id. The server works out the address list
        // and the total from that id.
        apiInterface.proceedToChekout(userSessionManager.getUserId()).enqueue(new Callback<ProceedToCheckoutResult>() {
            @Override
            public void onResponse(Call<ProceedToCheckoutResult> call, Response<ProceedToCheckoutResult> response) {
                Log.d("Resp", new Gson().toJson(response.body()));
                // A null body (an unsuccessful HTTP reply) or an empty address list stops here, so
                // totalAmountUser stays unset and payment cannot proceed past the parse step.
                if (response.body() == null || response.body().getDeliveryAddress().isEmpty()) {
                    Toast.makeText(ActivityProceedToCheckout.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Name and postcode come from the first address, while the street lines below come
                // from the last. With addresses [A, B], the name and pincode show A and the
                // address shows B; with a single address, both use it.
                name.setText(response.body().getDeliveryAddress().get(0).getFirstname() + " " +
                        response.body().getDeliveryAddress().get(0).getLastname());
                pincode.setText("Pincode:" + response.body().getDeliveryAddress().get(0).getPostcode());
                address.setText("Address: " + response.body().getDeliveryAddress().get(response.body().getDeliveryAddress().size() - 1).getAddress1() +
                        "," + response.body().getDeliveryAddress().get(response.body().getDeliveryAddress().size() - 1).getAddress2() +
                        "," + response.body().getDeliveryAddress().get(response.body().getDeliveryAddress().size() - 1).getCity() +
                        "," + response.body().getDeliveryAddress().get(response.body().getDeliveryAddress().size() - 1).getCountry());
                total_amount.setText("Total Amount: " + response.body().getTotal());
                // Kept as text because startPayment parses it again into a subunit amount.
                totalAmountUser= String.valueOf(response.body().getTotal());
            }

            @Override
            public void onFailure(Call<ProceedToCheckoutResult> call, Throwable t) {
                Toast.makeText(ActivityProceedToCheckout.this, "Error" + t.getMessage(), Toast.LENGTH_SHORT).show();

                Log.d("Error", t.getMessage()+"");
                Log.d("Error", t.getLocalizedMessage()+"");
                Log.d("Error", String.valueOf(t.getStackTrace()));
            }
        });
    }


    //Razor Pay
    private int payout=0;

    public void startPayment() {
        final Activity activity = this;

        // Checkout shows Razorpay's payment UI over this activity and reports back through the
        // listener methods.
        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", userSessionManager.getName());
            options.put("description", "");
            options.put("image", userSessionManager.getImage());
            options.put("currency", "INR");


            try {
                // Converts the rupee total to paise with rounding, for example "499.99" becomes
                // 49999.0 and then 49999. It is stored in the payout field so paymentSuccess later
                // reports the same subunit amount. A null or non-numeric total throws here, is
                // caught, shows a toast and returns before checkout opens.
                payout=(int) Math.round(Double.parseDouble(totalAmountUser)*100);

                options.put("amount", payout);//pass amount in currency subunits
            }catch (Exception r){
                Toast.makeText(activity, "Error in payment: " + r.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }


            // The email and mobile from the session pre-fill Razorpay's contact fields, so the
            // user does not have to type them again.
            JSONObject preFill = new JSONObject();

                preFill.put("email", userSessionManager.getEmail());
                preFill.put("contact",userSessionManager.getMobile());



            options.put("prefill", preFill);

            // Any JSON or SDK exception raised while the options are built or Checkout is opened
            // lands in the outer catch as a toast.
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {

            // The exception is caught so that a failure while posting the result cannot propagate
            // into the Razorpay callback.
            paymentSuccess(razorpayPaymentID);


        } catch (Exception e) {
            Log.e("Payment-->>", "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public void onPaymentError(int code, String response) {
        try {
            // Razorpay's error code and response text are not passed on; the server only receives
            // the "failed" status.
            paymentFail();
        } catch (Exception e) {
            Log.e("Payment-->>", "Exception in onPaymentError", e);
        }
    }

    private void paymentFail() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Only the status string is sent, with no user or payment identifier. The server's message
        // is shown when a body comes back.
        apiInterface.paymentFail("failed").enqueue(new Callback<PaymentFailPojo>() {
            @Override
            public void onResponse(Call<PaymentFailPojo> call, Response<PaymentFailPojo> response) {
                System.out.println("Address response---> " + String.valueOf(response.body()));
                if (response.body() == null) {
                    Toast.makeText(ActivityProceedToCheckout.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(ActivityProceedToCheckout.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<PaymentFailPojo> call, Throwable t) {
                Log.d("LoginError",t.getMessage()+"");

            }
        });
    }

    private void paymentSuccess(String razorpayId) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Reports the user id, the subunit amount as text (49999 becomes "49999"), the session
        // email, the Razorpay payment id and a "success" status, in the order the API method
        // declares them.
        apiInterface.paymentSuccess(userSessionManager.getUserId(),payout+"",userSessionManager.getEmail(),razorpayId,"success").enqueue(new Callback<PaymentFailPojo>() {
            @Override
            public void onResponse(Call<PaymentFailPojo> call, Response<PaymentFailPojo> response) {
                if (response.body() == null) {
                    Toast.makeText(ActivityProceedToCheckout.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(ActivityProceedToCheckout.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<PaymentFailPojo> call, Throwable t) {
                // A failed report is only logged, and the user sees no message for it.
                Log.d("LoginError",t.getMessage()+"");

            }
        });
    }

}
