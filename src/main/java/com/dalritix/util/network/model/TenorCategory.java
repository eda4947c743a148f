/*
 * Reads a category list reply whose payload sits under "tags" rather than "result". Each array
 * element becomes a Tags with a name, an image string and a search term. The list keeps array
 * order and is null when the key is absent.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class TenorCategory implements Serializable {
    @SerializedName("error")
    private Error error;
    @SerializedName("tags")
    private ArrayList<Tags> tags;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public ArrayList<Tags> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tags> tags) {
        this.tags = tags;
    }

    public static class Tags implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("image")
        private String image;
        /**
         * The key is all lower case, "searchterm", matching the field; the accessors are
         * getSearchterm and setSearchterm.
         */
        @SerializedName("searchterm")
        private String searchterm;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSearchterm() {
            return searchterm;
        }

        public void setSearchterm(String searchterm) {
            this.searchterm = searchterm;
        }
    }
}
