/*
 * Holds a weather reply as Gson maps it from JSON, with the SerializedName keys choosing the
 * fields. The error and result parts sit side by side, and every reading in Result is kept as an
 * unparsed string. Both classes are Serializable, so the whole tree can be written out as one
 * object.
 */
package com.dalritix.util.network.model;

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

    /**
     * Gson leaves a field null when its key is absent, so any getter here may return null. No
     * numeric parsing happens in this class.
     */
    public static class Result implements Serializable {
        @SerializedName("sky")
        private String sky;
        @SerializedName("temperature")
        private String temperature;
        @SerializedName("dust")
        private String dust;
        @SerializedName("yesterday")
        private String yesterday;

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
}
