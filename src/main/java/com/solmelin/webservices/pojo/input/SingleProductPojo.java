/*
 * Gson fills the product's fields by key name and turns the images array into Image objects, each
 * holding one thumb. Every value stays a string, so price and quantity need parsing before any
 * arithmetic.
 */
package com.solmelin.webservices.pojo.input;

import java.util.List;

/**
 * Reply of singleProductDetail.
 */
public class SingleProductPojo {

    private String name;
    private String price;
    private String quantity;
    private String sku;
    private String manufacturer;
    private String description;
    private String popup;
    /**
     * Null when the reply has no images key, and an empty list when the array is empty.
     */
    private List<Image> images;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSku() {
        return sku;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getDescription() {
        return description;
    }

    public String getPopup() {
        return popup;
    }

    public List<Image> getImages() {
        return images;
    }

    /**
     * One extra image of the product.
     */
    public static class Image {

        private String thumb;

        public String getThumb() {
            return thumb;
        }
    }
}
