/*
 * Gson reads the checkout reply into a list of delivery addresses and an order total kept as text.
 * Unlike GteAddressPojo, the address arrives as an array, so callers pick entries from a list.
 * Each entry has a country but no zone id, landmark or phone numbers.
 */
package com.solmelin.webservices.pojo.output;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of proceedToCheckout.
 */
public class ProceedToCheckoutResult {

    @SerializedName("delivery_address")
    private List<DeliveryAddress> deliveryAddress;
    /**
     * Kept as the text the server sent. delivery_address is the only key renamed in this class.
     */
    private String total;

    public List<DeliveryAddress> getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getTotal() {
        return total;
    }

    /**
     * One delivery address.
     */
    public static class DeliveryAddress {

        private String firstname;
        private String lastname;
        private String address1;
        private String address2;
        private String city;
        private String postcode;
        private String country;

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

        public String getCountry() {
            return country;
        }
    }
}
