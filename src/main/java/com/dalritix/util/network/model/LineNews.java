/*
 * Maps a news reply in JSON onto plain objects through Gson's SerializedName keys, and Lombok's
 * Data generates accessors, equals, hashCode and toString for each class. Result groups one
 * Setting with the list and newspick entries, and error sits beside result at the top level.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class LineNews {

    @SerializedName("result")
    private Result result;

    @SerializedName("error")
    private Error error;

    @Data
    public class Result {

        @SerializedName("setting")
        private Setting setting;

        /**
         * Inside LineNews, List means the nested class below, not java.util.List, so each element
         * has title, url and schedule fields.
         */
        @SerializedName("list")
        private ArrayList<List> list;

        @SerializedName("newspick")
        private ArrayList<Newspick> newspick;
    }

    @Data
    public class Setting {

        /**
         * Gson fills these int fields from JSON numbers, and a key that is absent leaves 0.
         */
        @SerializedName("round")
        private int round;

        @SerializedName("number")
        private int number;

        @SerializedName("sendDataTime")
        private int sendDataTime;

        @SerializedName("requestTime")
        private int requestTime;

        @SerializedName("newsPickViewYn")
        private String newsPickViewYn;
    }

    @Data
    public class List {

        @SerializedName("idx")
        private String idx;

        @SerializedName("type")
        private String type;

        @SerializedName("title")
        private String title;

        @SerializedName("url")
        private String url;

        @SerializedName("startDate")
        private String startDate;

        @SerializedName("endDate")
        private String endDate;

        /**
         * The hours are ints but the dates are kept as raw strings, so the caller must parse the
         * dates.
         */
        @SerializedName("startHour")
        private int startHour;

        @SerializedName("endHour")
        private int endHour;
    }

    @Data
    public class Newspick {

        @SerializedName("title")
        private String title;

        @SerializedName("url")
        private String url;

        @SerializedName("imageUrl")
        private String imageUrl;
    }
}
