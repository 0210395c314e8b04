package com.solmelin.webservices.pojo;

/**
 * One banner of showBannerData; a tap opens its product.
 */
public class GetBannerPojo {

    private String image;
    private String product_id;

    public String getImage() {
        return image;
    }

    public String getProduct_id() {
        return product_id;
    }
}
