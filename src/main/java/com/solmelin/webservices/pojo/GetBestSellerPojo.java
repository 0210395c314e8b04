/*
 * Gson fills these fields from reply keys of the same names. Any key missing from the JSON leaves
 * its field null.
 */
package com.solmelin.webservices.pojo;

/**
 * One product of getBestsellerProduct.
 */
public class GetBestSellerPojo {

    private String product_id;
    private String name;
    private String price;
    private String thumb_swap;

    public String getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getThumb_swap() {
        return thumb_swap;
    }
}
