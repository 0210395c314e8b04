/*
 * Holds the address form's ten values, set once in the constructor and read back through getters.
 * There are no setters, so changed input needs a new instance.
 */
package com.solmelin.webservices.pojo.input;

/**
 * The address form of ActivityAddAddress, sent field by field to changeAddress.
 */
public class AddAddressPojo {

    private String customer_id;
    private String city;
    private String locality_area;
    private String flat_no;
    private String pincode;
    private String state_id;
    private String landmark;
    private String name;
    private String phone_number;
    private String alternate_number;

    /**
     * Stores each string as given, with no null or empty checks. The order is customer id, city,
     * locality, flat number, pincode, state id, landmark, name, phone and alternate number.
     * Swapping two of these same-typed arguments still compiles but stores the values in the wrong
     * fields.
     */
    public AddAddressPojo(String customer_id, String city, String locality_area, String flat_no, String pincode,
                          String state_id, String landmark, String name, String phone_number, String alternate_number) {
        this.customer_id = customer_id;
        this.city = city;
        this.locality_area = locality_area;
        this.flat_no = flat_no;
        this.pincode = pincode;
        this.state_id = state_id;
        this.landmark = landmark;
        this.name = name;
        this.phone_number = phone_number;
        this.alternate_number = alternate_number;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getCity() {
        return city;
    }

    public String getLocality_area() {
        return locality_area;
    }

    public String getFlat_no() {
        return flat_no;
    }

    public String getPincode() {
        return pincode;
    }

    public String getState_id() {
        return state_id;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getName() {
        return name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getAlternate_number() {
        return alternate_number;
    }
}
