/*
 * Gson fills error and msg by name. error stays text, so any check on it is a string comparison.
 */
package com.solmelin.webservices.pojo;

/**
 * Reply of updateProfile and successpumPayment.
 */
public class UpdateProfile {

    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
