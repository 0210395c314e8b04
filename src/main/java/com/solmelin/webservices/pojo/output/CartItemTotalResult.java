package com.solmelin.webservices.pojo.output;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of cartTotalList: the number of items in the cart.
 */
public class CartItemTotalResult {

    @SerializedName("total_item")
    private int totalItem;

    public int getTotalItem() {
        return totalItem;
    }
}
