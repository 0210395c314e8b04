/*
 * Gson reads the login reply into these fields. @SerializedName maps snake_case keys such as
 * user_id, business_type, gst_no and referrer_email onto camel-case fields, and the remaining
 * fields bind by their own names. Keys missing from a reply stay null, so any getter here may
 * return null.
 */
package com.solmelin.webservices.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of userLogin: error "0" and the user's fields when the credentials match.
 */
public class login {

    private String error;
    @SerializedName("user_id")
    private String userId;
    private String firstname;
    private String lastname;
    private String email;
    private String telephone;
    @SerializedName("business_type")
    private String businessType;
    @SerializedName("gst_no")
    private String gstNo;
    /**
     * This field has no annotation, so its name is the JSON key, and renaming it would stop it
     * from being filled.
     */
    private String pan_no;
    private String pincode;
    @SerializedName("referrer_email")
    private String referrerEmail;
    private String image;

    public String getError() {
        return error;
    }

    public String getUserId() {
        return userId;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getGstNo() {
        return gstNo;
    }

    public String getPan_no() {
        return pan_no;
    }

    public String getPincode() {
        return pincode;
    }

    public String getReferrerEmail() {
        return referrerEmail;
    }

    public String getImage() {
        return image;
    }
}
