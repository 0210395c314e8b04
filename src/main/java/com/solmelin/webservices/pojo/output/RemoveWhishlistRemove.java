/*
 * Holds the error flag and message of a wish-list removal reply, as Gson reads them.
 */
package com.solmelin.webservices.pojo.output;

/**
 * Reply of removWishlist.
 */
public class RemoveWhishlistRemove {

    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
