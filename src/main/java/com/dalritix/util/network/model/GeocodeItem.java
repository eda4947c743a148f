/*
 * Maps a geocoding reply with snake_case keys: a list of results, each holding a formatted address
 * and address components. Each component pairs a long name with a list of type strings. All
 * classes have getters only. There is no error or status field, so nothing here reports a failure
 * beyond results being null or empty.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A reverse-geocoding answer: its results, each with the address components that RunningCrew reads.
 */
public class GeocodeItem implements Serializable {
    @SerializedName("results")
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    public static class Result implements Serializable {
        @SerializedName("address_components")
        private List<AddressComponent> addressComponents;
        @SerializedName("formatted_address")
        private String formattedAddress;

        public List<AddressComponent> getAddressComponents() {
            return addressComponents;
        }

        public String getFormattedAddress() {
            return formattedAddress;
        }
    }

    public static class AddressComponent implements Serializable {
        @SerializedName("long_name")
        private String longName;
        /**
         * A component can carry several types, so a reader looking for one kind checks whether
         * this list contains it. The list is null if the key is missing.
         */
        @SerializedName("types")
        private List<String> types;

        public String getLongName() {
            return longName;
        }

        public List<String> getTypes() {
            return types;
        }
    }
}
