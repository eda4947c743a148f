/*
 * Maps a live-broadcast box response from JSON through Gson, using each SerializedName key: an
 * error part, a list of broadcasts under result, and a settings block. Gson fills the private
 * fields by reflection, so none of these classes needs a constructor. A key missing from the JSON
 * leaves its field at the Java default: null, 0 or false. Settings has only getters, and Result
 * has getters plus setId, so callers read both nested types as delivered. All three types
 * implement Serializable, so a decoded box can be written out as one object graph.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class LiveBroadcastBox implements Serializable {
    @SerializedName("error")
    private Error error;
    @SerializedName("result")
    private ArrayList<Result> result;
    @SerializedName("settings")
    private Settings settings;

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

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    /** viewTimeAbsolute: seconds of watching that earn the reward; redirectTime: when the floating banner's page is checked again. */
    public static class Settings implements Serializable {
        /**
         * Both settings are primitive ints, so a missing or null key reads as 0, and callers
         * cannot tell an absent setting from an explicit zero.
         */
        @SerializedName("viewTimeAbsolute")
        private int viewTimeAbsolute;
        @SerializedName("redirectTime")
        private int redirectTime;

        public int getViewTimeAbsolute() {
            return viewTimeAbsolute;
        }

        public int getRedirectTime() {
            return redirectTime;
        }
    }

    /** A broadcast of the box: its episode (jamEpisodeId and jamEpisodeStatus for Vallerio's), times and reward rate (tps). */
    public static class Result implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("type")
        private String type;
        @SerializedName("broadcastType")
        private String broadcastType;
        @SerializedName("url")
        private String url;
        @SerializedName("state")
        private int state;
        /**
         * episodeId is a long and jamEpisodeId a String; they come from separate keys, and neither
         * is derived from the other in this class.
         */
        @SerializedName("episodeId")
        private long episodeId;
        @SerializedName("jamEpisodeId")
        private String jamEpisodeId;
        @SerializedName("jamEpisodeStatus")
        private int jamEpisodeStatus;
        /**
         * startDate, endDate and tpsEndDate stay raw strings with no parsing or format check here,
         * so callers must parse them and handle null.
         */
        @SerializedName("startDate")
        private String startDate;
        @SerializedName("endDate")
        private String endDate;
        /**
         * tpsRate is a primitive int, so a missing key reads as a rate of 0 rather than null.
         */
        @SerializedName("tpsRate")
        private int tpsRate;
        @SerializedName("tpsEndDate")
        private String tpsEndDate;

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getType() {
            return type;
        }

        public String getBroadcastType() {
            return broadcastType;
        }

        public String getUrl() {
            return url;
        }

        public int getState() {
            return state;
        }

        public long getEpisodeId() {
            return episodeId;
        }

        public String getJamEpisodeId() {
            return jamEpisodeId;
        }

        public int getJamEpisodeStatus() {
            return jamEpisodeStatus;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public int getTpsRate() {
            return tpsRate;
        }

        public String getTpsEndDate() {
            return tpsEndDate;
        }

        public String getId() {
            return id;
        }

        /**
         * This is Result's only setter, so id is the one field a caller can replace after
         * decoding.
         */
        public void setId(String id) {
            this.id = id;
        }
    }
}
