/*
 * Maps a lock-screen news response from JSON through Gson: an error part and a result array of
 * News items, each with a title, a link and an image address. All fields have getters and setters,
 * and missing keys leave them null.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class LockScreenNews implements Serializable {
    @SerializedName("error")
    private Error error;
    /**
     * This is null rather than empty when result is absent; items keep the order of the JSON
     * array.
     */
    @SerializedName("result")
    private ArrayList<News> result;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public ArrayList<News> getResult() {
        return result;
    }

    public void setResult(ArrayList<News> result) {
        this.result = result;
    }

    /**
     * Holds three raw strings with no checks; url and imageUrl are kept exactly as sent, with no
     * parsing.
     */
    public static class News implements Serializable {
        @SerializedName("title")
        private String title;
        @SerializedName("url")
        private String url;
        @SerializedName("imageUrl")
        private String imageUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
