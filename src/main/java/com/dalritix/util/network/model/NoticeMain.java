/*
 * Maps a notice list response from JSON through Gson: an error part and a result array of notices.
 * Each notice carries an id, an image, key-value Fields, ordering data (isPriority, showType,
 * group) and several link fields. The ordering fields have getters only, so their decoded values
 * cannot be changed through this class. Any sorting by them happens in callers, not here.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class NoticeMain implements Serializable {
    @SerializedName("error")
    private Error error;
    /**
     * This is null when result is absent; the list keeps the JSON order, and nothing here sorts it
     * by isPriority, showType or group.
     */
    @SerializedName("result")
    private ArrayList<Result> result;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public ArrayList<Result> getResult() {
        return result;
    }

    public void setResult(ArrayList<Result> result) {
        this.result = result;
    }

    public static class Result implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("image")
        private String image;
        /**
         * These are key-value pairs in JSON order, with duplicates kept; the list is null when the
         * key is missing.
         */
        @SerializedName("fields")
        private ArrayList<Fields> fields;

        /** 1 puts the notice ahead of every group. */
        @SerializedName("isPriority")
        private int isPriority;

        /** "PRIORITY" or "NORMAL". */
        @SerializedName("showType")
        private String showType;

        /** 1 to 3, shown in that order within its showType. */
        @SerializedName("group")
        private int group;

        /**
         * url, quizCategory and webViewLink come from separate keys and are returned as sent; only
         * url, id, image and fields have setters.
         */
        @SerializedName("url")
        private String url;

        @SerializedName("quizCategory")
        private String quizCategory;

        @SerializedName("webViewLink")
        private String webViewLink;

        /**
         * These three ordering getters have no setters, and a missing isPriority or group key
         * reads as 0, which lies outside the documented values, so callers should expect it.
         */
        public int getIsPriority() {
            return isPriority;
        }

        public String getShowType() {
            return showType;
        }

        public int getGroup() {
            return group;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getQuizCategory() {
            return quizCategory;
        }

        public String getWebViewLink() {
            return webViewLink;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public ArrayList<Fields> getFields() {
            return fields;
        }

        public void setFields(ArrayList<Fields> fields) {
            this.fields = fields;
        }
    }

    /**
     * This has the same shape as LockScreenAdPopup.Fields but is a separate class, so lists of one
     * cannot be assigned to the other.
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
