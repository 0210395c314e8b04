/*
 * Gson maps the result array to Result objects, each pairing a state's name with its zone_id
 * value.
 */
package com.solmelin.webservices.pojo.output;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getCountryState.
 */
public class GetStateResponse {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    /**
     * One state with its zone id.
     */
    public static class Result {

        /**
         * Read from zone_id and kept as a string, without parsing.
         */
        @SerializedName("zone_id")
        private String zoneId;
        private String name;

        public String getZoneId() {
            return zoneId;
        }

        public String getName() {
            return name;
        }
    }
}
