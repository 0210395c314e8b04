// Stand-in for the Razorpay payment SDK's Checkout (a billing service that can't be had here).
// It takes no money: open() answers unpaid through onPaymentError, unless a test's own call to
// payNextWith has told it to pay, in which case the next open() reports onPaymentSuccess once.
package com.razorpay;

import android.app.Activity;

import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_CANCELED = 0;

    private static String nextPaymentId;

    /** Only tests call this: the next open() succeeds once with the given payment id. */
    public static void payNextWith(String paymentId) {
        nextPaymentId = paymentId;
    }

    public void open(Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultListener)) {
            return;
        }
        PaymentResultListener listener = (PaymentResultListener) activity;
        String paymentId = nextPaymentId;
        nextPaymentId = null;
        if (paymentId != null) {
            listener.onPaymentSuccess(paymentId);
        } else {
            listener.onPaymentError(PAYMENT_CANCELED, "Payment of " + options.opt("amount") + " not made");
        }
    }
}
