/*
 * Holds the error flag and message Gson reads from a registration reply.
 */
package com.solmelin.webservices.pojo;

/**
 * Reply of registration.
 */
public class registraition {

    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
