/*
 * Gson reads the product-list reply into an error code and a product array. Each entry carries an
 * id, name, price, description and thumbnail. Only product_id needs an annotation, because the
 * other keys equal the field names.
 */
package com.solmelin.webservices.pojo.output;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getProductList.
 */
public class GetProductList {

    private String error;
    /**
     * Null when the reply omits the product key.
     */
    private List<Product> product;

    public String getError() {
        return error;
    }

    public List<Product> getProduct() {
        return product;
    }

    /**
     * One product of the subcategory.
     */
    public static class Product {

        @SerializedName("product_id")
        private String productId;
        private String name;
        /**
         * Kept as the text the server sent, not as a number.
         */
        private String price;
        private String description;
        private String thumb;

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getDescription() {
            return description;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
