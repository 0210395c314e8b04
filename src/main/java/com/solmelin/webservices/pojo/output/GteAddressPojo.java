/*
 * Gson reads the default-address reply into an error code and a single nested address object, not
 * a list. The address splits the location into address1, address2, city, postcode and zone id.
 * Annotations rename zone_id, phone_number and alternate_number to camel case.
 */
package com.solmelin.webservices.pojo.output;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of getDefaultAddress.
 */
public class GteAddressPojo {

    private String error;
    /**
     * A single object, which is null when the reply has no address key.
     */
    private Address address;

    public String getError() {
        return error;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * The user's address; its fields are empty while the user has none.
     */
    public static class Address {

        /**
         * Unannotated fields bind by their exact names, so renaming one changes which key it
         * reads.
         */
        private String firstname;
        private String lastname;
        private String address1;
        private String address2;
        private String city;
        private String postcode;
        @SerializedName("zone_id")
        private String zoneId;
        private String landmark;
        @SerializedName("phone_number")
        private String phoneNumber;
        @SerializedName("alternate_number")
        private String alternateNumber;

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getCity() {
            return city;
        }

        public String getPostcode() {
            return postcode;
        }

        public String getZoneId() {
            return zoneId;
        }

        public String getLandmark() {
            return landmark;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getAlternateNumber() {
            return alternateNumber;
        }
    }
}
