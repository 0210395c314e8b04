/*
 * Holds a quantity-update reply filled by Gson: an error flag, a message and the recalculated
 * subtotal, gst and total, kept as the strings the server sent.
 */
package com.solmelin.webservices.pojo.output;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of updateCartQuantity with the new totals.
 */
public class UpdateQuantityResult {

    private String error;
    private String msg;
    /**
     * Binds the JSON sub_total key, which the field name alone would not match.
     */
    @SerializedName("sub_total")
    private String subTotal;
    @SerializedName("gst_amount")
    private String gstAmount;
    private String total;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public String getGstAmount() {
        return gstAmount;
    }

    public String getTotal() {
        return total;
    }
}
