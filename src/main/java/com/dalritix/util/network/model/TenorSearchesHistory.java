/*
 * Holds recent search keywords as a plain list of strings under "searches". The nested Searches
 * class maps a single string under that same key and is a different type from the list's String
 * elements.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class TenorSearchesHistory implements Serializable {
    @SerializedName("searches")
    private ArrayList<String> searches;

    public ArrayList<String> getSearches() {
        return searches;
    }

    public void setSearches(ArrayList<String> searches) {
        this.searches = searches;
    }

    /** One recent search keyword. */
    public static class Searches implements Serializable {
        @SerializedName("searches")
        private String searches;

        public String getSearches() {
            return searches;
        }

        public void setSearches(String searches) {
            this.searches = searches;
        }
    }
}
