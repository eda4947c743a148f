/*
 * Holds a video ad setup response decoded by Gson, with a result block and a separate error value
 * side by side at the top level. Result carries a list of ad entries as strings, an optional
 * timeout, a raw settings object and two string filter lists. All of these are exposed through
 * plain getters and setters.
 */
package com.dalritix.util.network.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoAdInfo {
    @SerializedName("result")
    private Result result;
    @SerializedName("error")
    private Error error;

    public VideoAdInfo() {
    }

    public VideoAdInfo(Result result, Error error) {
        this.result = result;
        this.error = error;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public class Result{
        @SerializedName("ads")
        private ArrayList<String> ads;
        /**
         * This is a boxed Integer, so a missing timeout key reads as null rather than 0. Unboxing
         * it into an int without a null check throws NullPointerException.
         */
        @SerializedName("timeout")
        private Integer timeout;
        /**
         * Kept as a Gson JsonObject tree rather than a typed class, so any shape that arrives is
         * accepted and its keys are looked up only when the object is used.
         */
        @SerializedName("settings")
        private JsonObject settings;
        /**
         * filterRoulette and filterMovigame are null, not empty, when their keys are absent. Their
         * getters return the stored lists themselves.
         */
        @SerializedName("filterRoulette")
        private ArrayList<String> filterRoulette;
        @SerializedName("filterMovigame")
        private ArrayList<String> filterMovigame;

        public Result() {
        }

        public Result(ArrayList<String> ads, Integer timeout, JsonObject settings, ArrayList<String> filterRoulette, ArrayList<String> filterMovigame) {
            this.ads = ads;
            this.timeout = timeout;
            this.settings = settings;
            this.filterRoulette = filterRoulette;
            this.filterMovigame = filterMovigame;
        }

        public ArrayList<String> getAds() {
            return ads;
        }

        public void setAds(ArrayList<String> ads) {
            this.ads = ads;
        }

        public Integer getTimeout() {
            return timeout;
        }

        public void setTimeout(Integer timeout) {
            this.timeout = timeout;
        }

        public JsonObject getSettings() {
            return settings;
        }

        public void setSettings(JsonObject settings) {
            this.settings = settings;
        }

        public ArrayList<String> getFilterRoulette() {
            return filterRoulette;
        }

        public void setFilterRoulette(ArrayList<String> filterRoulette) {
            this.filterRoulette = filterRoulette;
        }

        public ArrayList<String> getFilterMovigame() {
            return filterMovigame;
        }

        public void setFilterMovigame(ArrayList<String> filterMovigame) {
            this.filterMovigame = filterMovigame;
        }
    }

}
