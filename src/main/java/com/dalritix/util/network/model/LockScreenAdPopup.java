/*
 * Maps a lock-screen popup response from JSON through Gson: an error part and one Result, not a
 * list, holding an id, an image, two link fields and a list of key-value Fields. Every field has a
 * getter and a setter, so the object stays mutable after decoding. Missing keys leave fields null.
 * All types implement Serializable, so the popup can be passed on as one object graph.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class LockScreenAdPopup implements Serializable {
    @SerializedName("error")
    private Error error;
    /**
     * There is one Result rather than a list, and it is null when the JSON lacks result.
     */
    @SerializedName("result")
    private Result result;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("imageUrl")
        private String imageUrl;
        /**
         * detailUrl and webViewLink come from separate keys; this class never derives or
         * substitutes one for the other.
         */
        @SerializedName("detailUrl")
        private String detailUrl;
        @SerializedName("webViewLink")
        private String webViewLink;
        /**
         * These are free-form key-value pairs kept in JSON order; duplicate keys are kept as
         * separate entries, and the list is null if the key is absent.
         */
        @SerializedName("fields")
        private ArrayList<Fields> fields;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getWebViewLink() {
            return webViewLink;
        }

        public void setWebViewLink(String webViewLink) {
            this.webViewLink = webViewLink;
        }

        public ArrayList<Fields> getFields() {
            return fields;
        }

        public void setFields(ArrayList<Fields> fields) {
            this.fields = fields;
        }
    }

    /**
     * This is a distinct class from NoticeMain.Fields despite the same shape, so the two types
     * cannot be used in place of each other.
     */
    public static class Fields implements Serializable {
        @SerializedName("key")
        private String key;
        @SerializedName("value")
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
