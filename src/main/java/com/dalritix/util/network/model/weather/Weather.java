package com.dalritix.util.network.model.weather;

import com.dalritix.util.network.model.Error;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Weather implements Serializable {
    @SerializedName("error")
    private Error error;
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
        @SerializedName("grid")
        private Grid grid;
        @SerializedName("sky")
        private String sky;
        @SerializedName("temperature")
        private String temperature;
        @SerializedName("dust")
        private String dust;
        @SerializedName("yesterday")
        private String yesterday;

        public Grid getGrid() {
            return grid;
        }

        public String getSky() {
            return sky;
        }

        public void setSky(String sky) {
            this.sky = sky;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getDust() {
            return dust;
        }

        public void setDust(String dust) {
            this.dust = dust;
        }

        public String getYesterday() {
            return yesterday;
        }

        public void setYesterday(String yesterday) {
            this.yesterday = yesterday;
        }
    }

    public static class Grid implements Serializable {
        @SerializedName("city")
        private String city;
        @SerializedName("county")
        private String county;
        @SerializedName("village")
        private String village;

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getVillage() {
            return village;
        }
    }
}
