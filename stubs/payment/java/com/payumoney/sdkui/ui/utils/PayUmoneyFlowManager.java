// Stand-in for the PayUmoney payment SDK's flow manager (a billing service whose SDK is served
// nowhere). startPayUMoneyFlow keeps the last parameters it was given and completes no payment,
// so no transaction response ever comes back.
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;

import com.payumoney.core.PayUmoneySdkInitializer;

public class PayUmoneyFlowManager {
    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    public static PayUmoneySdkInitializer.PaymentParam lastPaymentParam;

    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam, Activity activity, int themeId, boolean overrideResultScreen) {
        lastPaymentParam = paymentParam;
    }
}
