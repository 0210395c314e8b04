/*
 * Gson turns the products array into Product objects. Only product_id is renamed by annotation;
 * name, description and thumb bind by their own names.
 */
package com.solmelin.webservices.pojo.output;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of bestDeals.
 */
public class BestDealsResult {

    private List<Product> products;

    public List<Product> getProducts() {
        return products;
    }

    /**
     * One deal product.
     */
    public static class Product {

        /**
         * The only value in a Product that identifies it; the other fields are for display.
         */
        @SerializedName("product_id")
        private String productId;
        private String name;
        private String description;
        private String thumb;

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
