// Stand-in for the Razorpay payment SDK's result listener (a billing service that can't be had
// here). Checkout.open reports its outcome to an activity that implements this.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String paymentId);

    void onPaymentError(int code, String response);
}
