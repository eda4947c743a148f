/*
 * Describes the JSON reply to a timeline write as a Gson-mapped object: a result holding the
 * written post's fields beside an error, with Lombok generating accessors, equals, hashCode and
 * toString.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class TimelineWriteInfo {
    /**
     * Every field, counts and dates included, is kept as a String, so numeric values need parsing
     * before any arithmetic.
     */
    @Data
    public class Result {
        @SerializedName("team")
        private String team;
        @SerializedName("owner")
        private String owner;
        @SerializedName("title")
        private String title;
        @SerializedName("body")
        private String body;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("profileUrl")
        private String profileUrl;
        @SerializedName("hitCount")
        private String hitCount;
        @SerializedName("expiredAt")
        private String expiredAt;
        @SerializedName("show")
        private String show;
        @SerializedName("id")
        private String id;
        @SerializedName("date")
        private String date;
        @SerializedName("commentCount")
        private String commentCount;
        @SerializedName("likeCount")
        private String likeCount;
    }

    /**
     * Stays null when the reply carries no result key.
     */
    @SerializedName("result")
    private Result result;
    @SerializedName("error")
    private Error error;
}
