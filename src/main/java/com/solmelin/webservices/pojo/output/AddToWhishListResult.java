/*
 * Holds only the error code, which Gson reads as a string.
 */
package com.solmelin.webservices.pojo.output;

/**
 * Reply of addWishlistProduct.
 */
public class AddToWhishListResult {

    private String error;

    public String getError() {
        return error;
    }
}
