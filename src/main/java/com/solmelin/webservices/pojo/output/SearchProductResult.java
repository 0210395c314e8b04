/*
 * Holds a product-search reply that Gson fills: an error flag and a list of matches, each with its
 * id, name, description and thumbnail as strings.
 */
package com.solmelin.webservices.pojo.output;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of searchProduct.
 */
public class SearchProductResult {

    private String error;
    /**
     * Gson leaves this null when the reply has no result key, so it must be checked before
     * iterating.
     */
    private List<Result> result;

    public String getError() {
        return error;
    }

    public List<Result> getResult() {
        return result;
    }

    /**
     * One matching product.
     */
    public static class Result {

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
