/*
 * Maps a JSON body with a "result" array and a "settings" object onto Java fields through Gson's
 * @SerializedName keys. Lombok @Data adds getters, setters, equals, hashCode and toString to the
 * outer class and to both nested classes.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class LivebroadcastBox {

    @SerializedName("result")
    private ArrayList<Result> result;
    
    @SerializedName("settings")
    private Settings settings;

    @Data
    public class Settings {

        @SerializedName("viewTime")
        private int viewTime;
        
        @SerializedName("id")
        private String id;
    }

    @Data
    public class Result {

        @SerializedName("id")
        private String id;

        @SerializedName("title")
        private String title;

        @SerializedName("imageUrl")
        private String imageUrl;

        @SerializedName("startDate")
        private String startDate;

        @SerializedName("endDate")
        private String endDate;

        @SerializedName("type")
        private String type;

        /**
         * As a primitive int, this field stays 0 when the JSON omits the key, so an absent status
         * reads the same as a status of 0.
         */
        @SerializedName("jamEpisodeStatus")
        private int jamEpisodeStatus;
        
        @SerializedName("jamEpisodeId")
        private String jamEpisodeId;
    }
}
