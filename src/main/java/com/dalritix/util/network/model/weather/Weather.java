/*
 * Holds a structured weather reply parsed by Gson. The result nests a Grid of three place names,
 * two Sky code-and-name pairs, a Temperature with now, high and low readings, and a Dust holding
 * fine and ultrafine DustValue readings, each a value and a grade. Only Weather and Result have
 * setters; Grid, Sky, Temperature, Dust and DustValue are filled from JSON alone. Any nested
 * object whose key is absent stays null, so reading down the chain needs a null check at each
 * level.
 */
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
        /**
         * Has no setter, so only Gson fills it. Each of its three names can be null on its own.
         */
        @SerializedName("grid")
        private Grid grid;
        @SerializedName("sky")
        private Sky sky;
        /** The sky in the icon codes of the newer weather icons; older cached results lack it. */
        @SerializedName("skyWeatherI")
        private Sky skyWeatherI;
        @SerializedName("temperature")
        private Temperature temperature;
        @SerializedName("dust")
        private Dust dust;
        @SerializedName("yesterday")
        private String yesterday;

        public Grid getGrid() {
            return grid;
        }

        /**
         * Going by the field's note, this can be null while getSky is not, so a reader needs a
         * fallback to getSky.
         */
        public Sky getSkyWeatherI() {
            return skyWeatherI;
        }

        public Sky getSky() {
            return sky;
        }

        public void setSky(Sky sky) {
            this.sky = sky;
        }

        public Temperature getTemperature() {
            return temperature;
        }

        public void setTemperature(Temperature temperature) {
            this.temperature = temperature;
        }

        public Dust getDust() {
            return dust;
        }

        public void setDust(Dust dust) {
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

    /**
     * Pairs a code with a name, both kept as strings. No set of allowed codes is checked here.
     */
    public static class Sky implements Serializable {
        @SerializedName("code")
        private String code;
        @SerializedName("name")
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Primitive doubles, so fractions are kept, but a missing reading is 0.0 and can't be told
     * apart from a real 0.0.
     */
    public static class Temperature implements Serializable {
        @SerializedName("tempNow")
        private double tempNow;
        @SerializedName("tempHigh")
        private double tempHigh;
        @SerializedName("tempLow")
        private double tempLow;

        public double getTempNow() {
            return tempNow;
        }

        public double getTempHigh() {
            return tempHigh;
        }

        public double getTempLow() {
            return tempLow;
        }
    }

    /**
     * Fine and ultrafine readings share the DustValue shape, and either one is null if its key is
     * absent.
     */
    public static class Dust implements Serializable {
        @SerializedName("fineDust")
        private DustValue fineDust;
        @SerializedName("ultrafineDust")
        private DustValue ultrafineDust;

        public DustValue getFineDust() {
            return fineDust;
        }

        public DustValue getUltrafineDust() {
            return ultrafineDust;
        }
    }

    /**
     * value is an int, so a reading with a non-zero fraction makes Gson fail the whole parse. A
     * missing value reads as 0.
     */
    public static class DustValue implements Serializable {
        @SerializedName("value")
        private int value;
        /** The reading's grade name (good, normal, bad, very bad). */
        @SerializedName("grade")
        private String grade;

        public int getValue() {
            return value;
        }

        public String getGrade() {
            return grade;
        }
    }
}
