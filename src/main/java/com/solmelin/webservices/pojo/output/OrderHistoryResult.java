/*
 * Gson reads the order-history reply into an error code and the all_orders array of AllOrder
 * entries. TrackFragment appends getAllOrders to its list only when error is "0", so the array is
 * read only in that case.
 */
package com.solmelin.webservices.pojo.output;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getOrderHistory.
 */
public class OrderHistoryResult {

    private String error;
    @SerializedName("all_orders")
    private List<AllOrder> allOrders;

    public String getError() {
        return error;
    }

    public List<AllOrder> getAllOrders() {
        return allOrders;
    }

    /**
     * One order; totalProduct is the order's total amount.
     */
    public static class AllOrder {

        /**
         * The id and the date stay strings, and dateAdded is not parsed into a date.
         */
        @SerializedName("order_id")
        private String orderId;
        private String name;
        @SerializedName("date_added")
        private String dateAdded;
        @SerializedName("total_product")
        private String totalProduct;
        private String status;

        public String getOrderId() {
            return orderId;
        }

        public String getName() {
            return name;
        }

        public String getDateAdded() {
            return dateAdded;
        }

        public String getTotalProduct() {
            return totalProduct;
        }

        public String getStatus() {
            return status;
        }
    }
}
