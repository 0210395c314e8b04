/*
 * Gson reads the cart reply: an error code, the product array as Product lines, and the subtotal,
 * GST amount and total as strings. Annotations map the snake_case keys. Product is the only reply
 * type in this package set with a setter, which lets a line's quantity change locally after
 * loading.
 */
package com.solmelin.webservices.pojo.output;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of showCartList.
 */
public class CartListResult {

    private String error;
    private List<Product> product;
    @SerializedName("sub_total")
    private String subTotal;
    @SerializedName("gst_amount")
    private String gstAmount;
    private String total;

    public String getError() {
        return error;
    }

    public List<Product> getProduct() {
        return product;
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

    /**
     * One cart line.
     */
    public static class Product {

        @SerializedName("cart_id")
        private String cartId;
        @SerializedName("product_id")
        private String productId;
        private String name;
        private String thumb;
        /**
         * Quantity arrives as a string, so adjusting it means parsing it and writing the text
         * back.
         */
        private String quantity;

        public String getCartId() {
            return cartId;
        }

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public String getQuantity() {
            return quantity;
        }

        /**
         * Changes only this object. The total fields of the enclosing reply keep their loaded
         * values.
         */
        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }
}
