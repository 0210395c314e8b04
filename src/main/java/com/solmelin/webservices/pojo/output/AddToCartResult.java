/*
 * Gson fills these from the add-to-cart reply. Annotations map the snake_case keys, and the
 * amounts stay strings.
 */
package com.solmelin.webservices.pojo.output;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of addtoCart: the cart's item count and totals.
 */
public class AddToCartResult {

    private String error;
    /**
     * The reply key is total_prduct. The field is an int, so Gson leaves it at 0 when the key is
     * missing.
     */
    @SerializedName("total_prduct")
    private int totalPrduct;
    @SerializedName("sub_total")
    private String subTotal;
    @SerializedName("gst_amount")
    private String gstAmount;
    private String total;

    public String getError() {
        return error;
    }

    public int getTotalPrduct() {
        return totalPrduct;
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
