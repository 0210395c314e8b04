/*
 * Gson reads the order-detail reply into an error code and the all_product array.
 * AdapterOrderHistoryDetails binds each AllProduct's name, quantity, price and image to one row.
 */
package com.solmelin.webservices.pojo.output;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getOrderDetail.
 */
public class OrderDetailsResult {

    private String error;
    @SerializedName("all_product")
    private List<AllProduct> allProduct;

    public String getError() {
        return error;
    }

    public List<AllProduct> getAllProduct() {
        return allProduct;
    }

    /**
     * One product of the order.
     */
    public static class AllProduct {

        /**
         * All four stay strings as sent, and the adapter shows price and quantity without parsing
         * them.
         */
        private String name;
        private String quantity;
        private String price;
        private String image;

        public String getName() {
            return name;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getPrice() {
            return price;
        }

        public String getImage() {
            return image;
        }
    }
}
