/*
 * Reads a reply whose "result" is a JSON array. Each element becomes a Result holding a nickname,
 * a point count, an image URL and a created string, kept in array order. An empty array gives an
 * empty list, but a missing or null "result" leaves the field null, so callers must handle both
 * cases before iterating.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class RouletteWinner implements Serializable {
    @SerializedName("error")
    private Error error;
    @SerializedName("result")
    private ArrayList<Result> result;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * Returns the list held in this object itself, so changes a caller makes to it show here too.
     */
    public ArrayList<Result> getResult() {
        return result;
    }

    public void setResult(ArrayList<Result> result) {
        this.result = result;
    }

    public static class Result implements Serializable {
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("point")
        private int point;
        @SerializedName("imageUrl")
        private String imageUrl;
        /**
         * Kept as the server's text. Nothing here parses it as a date, unlike the DateTime getters
         * in User.
         */
        @SerializedName("created")
        private String created;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }
    }
}
