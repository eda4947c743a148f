/*
 * Reads a reply whose result is an object wrapping a "winners" array, so result.winners[i] yields
 * a Winner with a nickname and a point count. Winner is declared beside Result, not inside it, so
 * it can be built and used without a Result.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class SearchZumPoint implements Serializable {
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
         * Null when "winners" is absent or null, and empty for an empty array. getWinners returns
         * this same list.
         */
        @SerializedName("winners")
        private ArrayList<Winner> winners;

        public ArrayList<Winner> getWinners() {
            return winners;
        }

        public void setWinners(ArrayList<Winner> winners) {
            this.winners = winners;
        }
    }

    public static class Winner implements Serializable {
        @SerializedName("nickname")
        private String nickname;
        /**
         * Reads as 0 when the key is absent, the same as an explicit zero.
         */
        @SerializedName("point")
        private int point;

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
    }
}
