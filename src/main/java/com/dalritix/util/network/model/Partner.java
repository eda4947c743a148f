/*
 * Maps a partner list response from JSON through Gson: an error part and an array of partner
 * entries with an id, name, code and profile image address. All fields have getters and setters,
 * and missing keys leave them null.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class Partner implements Serializable {
    @SerializedName("error")
    private Error error;
    /**
     * The JSON key is result while the field and accessors use results; renaming the field is
     * harmless as long as this annotation keeps the key, but changing the annotation stops
     * decoding. The list is null if the key is absent.
     */
    @SerializedName("result")
    private ArrayList<Result> results;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public ArrayList<Result> getResults() {
        return results;
    }

    public void setResults(ArrayList<Result> results) {
        this.results = results;
    }

    /**
     * code is kept as a raw string alongside id; nothing here checks either for uniqueness or
     * format.
     */
    public static class Result implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("code")
        private String code;
        @SerializedName("profileImageUrl")
        private String profileImageUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getProfileImageUrl() {
            return profileImageUrl;
        }

        public void setProfileImageUrl(String profileImageUrl) {
            this.profileImageUrl = profileImageUrl;
        }
    }
}
