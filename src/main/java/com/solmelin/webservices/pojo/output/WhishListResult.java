/*
 * Holds a wish-list reply that Gson fills: an error flag and the listed products, each with its
 * id, name and thumbnail as strings.
 */
package com.solmelin.webservices.pojo.output;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of wishlistList.
 */
public class WhishListResult {

    private String error;
    private List<Product> products;

    public String getError() {
        return error;
    }

    public List<Product> getProducts() {
        return products;
    }

    /**
     * One wish-list product.
     */
    public static class Product {

        /**
         * Binds the JSON product_id key to this field; Gson leaves it null when the key is absent.
         */
        @SerializedName("product_id")
        private String productId;
        private String name;
        private String thumb;

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
