/*
 * Gson binds the title and image keys straight onto these fields, without renaming.
 */
package com.solmelin.webservices.pojo;

/**
 * One brand store of getBannerLikeBrand.
 */
public class GetBrandStorePojo {

    private String title;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
