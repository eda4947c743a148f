/*
 * Maps a list of past broadcasts from JSON through Gson: an error part and a result array of
 * PastInfo entries. Every PastInfo field has both a getter and a setter, so entries stay mutable
 * after decoding. Missing keys leave strings null and ints at 0. Both classes implement
 * Serializable, so a decoded list can be passed on as one object graph.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class LiveBroadcastPastList implements Serializable {
    @SerializedName("error")
    private Error error;
    /**
     * This is null rather than empty when the JSON lacks result, so check it before iterating;
     * entries keep the order of the JSON array.
     */
    @SerializedName("result")
    private ArrayList<PastInfo> result;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public ArrayList<PastInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<PastInfo> result) {
        this.result = result;
    }

    /**
     * Each entry is a plain holder with no checks; any setter may store null, and nothing here
     * keeps the fields consistent with one another.
     */
    public static class PastInfo implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("type")
        private String type;
        @SerializedName("title")
        private String title;
        @SerializedName("imageUrl")
        private String imageUrl;
        /**
         * jamType is a raw int with no allowed values checked here; an absent key reads as 0.
         */
        @SerializedName("jamType")
        private int jamType;
        /**
         * jamThumbnail and jamImageUrl are separate keys from imageUrl; this class never falls
         * back from one to another, so callers pick which to show and handle nulls.
         */
        @SerializedName("jamThumbnail")
        private String jamThumbnail;
        @SerializedName("jamImageUrl")
        private String jamImageUrl;
        /**
         * broadcastTime stays a raw string; any parsing or formatting is left to the caller.
         */
        @SerializedName("broadcastTime")
        private String broadcastTime;
        /**
         * view is a primitive int, so an absent key reads as 0, and a JSON number too large for an
         * int makes Gson fail the whole decode.
         */
        @SerializedName("view")
        private int view;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getJamType() {
            return jamType;
        }

        public void setJamType(int jamType) {
            this.jamType = jamType;
        }

        public String getJamThumbnail() {
            return jamThumbnail;
        }

        public void setJamThumbnail(String jamThumbnail) {
            this.jamThumbnail = jamThumbnail;
        }

        public String getJamImageUrl() {
            return jamImageUrl;
        }

        public void setJamImageUrl(String jamImageUrl) {
            this.jamImageUrl = jamImageUrl;
        }

        public String getBroadcastTime() {
            return broadcastTime;
        }

        public void setBroadcastTime(String broadcastTime) {
            this.broadcastTime = broadcastTime;
        }

        public int getView() {
            return view;
        }

        public void setView(int view) {
            this.view = view;
        }
    }
}
