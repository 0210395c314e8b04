package com.solmelin.webservices.pojo;

/**
 * Reply of successRazorPayment and payumoneyPaymentFailed.
 */
public class PaymentFailPojo {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
