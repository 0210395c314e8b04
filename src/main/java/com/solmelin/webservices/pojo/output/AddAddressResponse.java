package com.solmelin.webservices.pojo.output;

/**
 * Reply of changeAddress, changePassword and forgottonPassword.
 */
public class AddAddressResponse {

    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
