/*
 * Holds a search-word reply parsed by Gson: an error part plus a list of entries, each with a
 * title, a detail link and a millisecond value. The list is null when its key is missing and keeps
 * the JSON order.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class ZumSearchWord implements Serializable {
    @SerializedName("error")
    private Error error;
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
        @SerializedName("title")
        private String title;
        @SerializedName("detailUrl")
        private String detailUrl;
        /**
         * A long, so values past the int range fit. An entry without this key reads as 0, not
         * null.
         */
        @SerializedName("dateMillis")
        private long dateMillis;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public long getDateMillis() {
            return dateMillis;
        }

        public void setDateMillis(long dateMillis) {
            this.dateMillis = dateMillis;
        }
    }
}
