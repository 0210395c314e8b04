/*
 * Starts the PayUmoney payment flow as soon as the activity is created and reports the result with
 * a toast. onCreate fills a PaymentParam builder with the amount, transaction, buyer, callback URL
 * and user-defined fields, then builds it. It adds the merchant hash passed in by the starting
 * intent and hands the parameters to PayUmoneyFlowManager. The SDK's answer comes back through
 * onActivityResult.
 */
package com.solmelin.payumoneypayment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solmelin.R;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

public class PaymentGatewayPayou extends AppCompatActivity {

    /**
     * These hold the callback URLs given to the builder as its success and failure targets;
     * onCreate assigns them before the builder is filled.
     */
    String successUrl;
    String failureUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gateway);

////////////////////////////////////////////////////////////////    HOSTING DETAILS///////////////////////////////////////////////////////////////////////////

    failureUrl = "https://shop.example/index.php?route=api/api/payumoneyPaymentFailed";
    successUrl = "https://shop.example/index.php?route=api/api/successpumPayment";

////////////////////////////////////////////////////////////Payment Parameters/////////////////////////////////////////////////////////////////

      PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder()
              .setIsDebug(true);

       // Amount, transaction id, buyer details, callback URLs and the ten fields udf1 to udf10 are
       // set on this one builder before build runs; the key and merchant id are set at the end of
       // the chain.
       builder.setAmount("10.0")
        .setTxnId("12sd121sd")
        .setPhone("9000000000")
        .setProductName("MacLaptop")
        .setFirstName("Alex")
        .setEmail("buyer@mail.example")
        .setsUrl(successUrl)
        .setfUrl(failureUrl)
        .setTxnId("0nf725")
        .setPhone("9000000000")
        .setProductName("Mac")
        .setFirstName("Alexx")
        .setEmail("buyer@mail.example")
        .setsUrl("https://shop.example/index.php?route=api/api/successpumPayment")
        .setfUrl("https://shop.example/index.php?route=api/api/payumoneyPaymentFailed")
        .setUdf1("udf1")
        .setUdf2("udf2")
        .setUdf3("udf3")
        .setUdf4("udf4")
        .setUdf5("udf5")
        .setUdf6("udf6")

        .setUdf7("udf7")
        .setUdf8("udf8")
        .setUdf9("udf9")
        .setUdf10("udf10")
        .setIsDebug(false)
        .setKey("YOUR_MERCHANT_KEY")
        .setMerchantId("YOUR_MERCHANT_ID");


     PayUmoneySdkInitializer.PaymentParam paymentParam = null;


      // If build throws, the exception is only printed and paymentParam stays null.
      try {
          paymentParam= builder.build();
      } catch (Exception e) {
          e.printStackTrace();
      }

        // The merchant hash is not worked out here; it is read from the starting intent's
        // "hashKey" extra, so whatever launches this activity must put it there.
        try {
            Log.d("HashKeyIntent==",getIntent().getStringExtra("hashKey"));
            paymentParam.setMerchantHash(getIntent().getStringExtra("hashKey"));
            Log.d("paymentparam", String.valueOf(paymentParam));
            Log.d("builder", String.valueOf(builder));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Hands control to the PayUmoney SDK screens; onActivityResult expects their outcome under
        // PayUmoneyFlowManager.REQUEST_CODE_PAYMENT.
        PayUmoneyFlowManager.startPayUMoneyFlow(paymentParam,PaymentGatewayPayou.this,R.style.AppTheme_default,false);

        Toast.makeText(this, " Heppend", Toast.LENGTH_SHORT).show();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("ActivityResultt","---------------");
        Log.d("MainActivity", "request code " + requestCode + " resultcode " + resultCode);
        // Any other request code, a result code other than OK, or a null intent falls through with
        // no toast. Inside, only a status of SUCCESSFUL gets the success toast, and a null
        // response is shown as a failure.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
            Log.d("Responseeeeeeeeeeeeeeee", String.valueOf(transactionResponse));
            if (transactionResponse != null && transactionResponse.getTransactionStatus() == TransactionResponse.TransactionStatus.SUCCESSFUL) {
                Toast.makeText(this, "HogyaaBhai", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Payment failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
