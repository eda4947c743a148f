/*
 * Maps a raffle prize list response from JSON through Gson: an error part and an array of prizes.
 * Each prize carries its text, point value, two image addresses, a participant count and a nested
 * list of Winner entries. All fields have getters and setters. Missing keys leave strings and
 * lists null and ints 0. All three types implement Serializable, so the whole graph, winners
 * included, can be passed on together.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class RafflePrize implements Serializable {
    @SerializedName("error")
    private Error error;
    /**
     * This is null rather than empty when result is absent; prizes keep the JSON array order.
     */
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

    /**
     * Each prize is a plain mutable holder; setters accept any value, including null, and nothing
     * keeps the fields consistent, for example participants against the size of winners.
     */
    public static class Result implements Serializable {
        @SerializedName("id")
        private String id;
        /**
         * type is a raw string; no set of values is checked here.
         */
        @SerializedName("type")
        private String type;
        @SerializedName("title")
        private String title;
        @SerializedName("body")
        private String body;
        @SerializedName("point")
        private int point;
        @SerializedName("imageUrl")
        private String imageUrl;
        /**
         * detailImageUrl comes from a separate key from imageUrl, with no fallback between them.
         */
        @SerializedName("detailImageUrl")
        private String detailImageUrl;
        /**
         * This is a primitive int, so it reads as 0 when absent, and a JSON number beyond the int
         * range makes Gson fail the decode.
         */
        @SerializedName("participants")
        private int participants;
        /**
         * This is null, not empty, when the key is missing, for example on a prize with no winners
         * listed, so check it before iterating.
         */
        @SerializedName("winners")
        private ArrayList<Winner> winners;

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

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getDetailImageUrl() {
            return detailImageUrl;
        }

        public void setDetailImageUrl(String detailImageUrl) {
            this.detailImageUrl = detailImageUrl;
        }

        public int getParticipants() {
            return participants;
        }

        public void setParticipants(int participants) {
            this.participants = participants;
        }

        public ArrayList<Winner> getWinners() {
            return winners;
        }

        public void setWinners(ArrayList<Winner> winners) {
            this.winners = winners;
        }
    }

    /**
     * Winner holds a nickname and a profile address only; it is a different class from
     * RaffleWinner.Result, which adds title, imageUrl and created.
     */
    public static class Winner implements Serializable {
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("profileUrl")
        private String profileUrl;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        public void setProfileUrl(String profileUrl) {
            this.profileUrl = profileUrl;
        }
    }
}
