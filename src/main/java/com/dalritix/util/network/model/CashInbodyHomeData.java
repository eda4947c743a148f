/*
 * Gson model for home-screen data: the JSON "result" object is read into homeData, beside an
 * optional Error. HomeData carries a quest count, a today-check flag and a list of Winners. Each
 * Winners entry holds string dates, a nickname, an owner, an id and an integer point value.
 * Primitive fields read as 0 or false when their keys are missing, while strings and the list stay
 * null.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CashInbodyHomeData {

    public CashInbodyHomeData() {
    }

    public CashInbodyHomeData(HomeData homeData, Error error) {
        this.homeData = homeData;
        this.error = error;
    }

    /**
     * The key "result" maps to a field named homeData, so the accessors are getHomeData and
     * setHomeData rather than getResult.
     */
    @SerializedName("result")
    private HomeData homeData;

    /**
     * Null unless the server sends an error object.
     */
    @SerializedName("error")
    private Error error;

    public HomeData getHomeData() {
        return homeData;
    }

    public void setHomeData(HomeData homeData) {
        this.homeData = homeData;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * Inner, non-static class, so new needs an enclosing CashInbodyHomeData, for example data.new
     * HomeData().
     */
    public class HomeData{

        public HomeData() {
        }

        public HomeData(int questCount, boolean isTodayCheck, ArrayList<Winners> winners) {
            this.questCount = questCount;
            this.isTodayCheck = isTodayCheck;
            this.winners = winners;
        }

        /**
         * Primitive int, so a missing "questCount" reads as 0.
         */
        @SerializedName("questCount")
        private int questCount;

        /**
         * Stored under the JSON key "isTodayCheck"; the getter keeps the prefix (isTodayCheck) and
         * the setter drops it (setTodayCheck).
         */
        @SerializedName("isTodayCheck")
        private boolean isTodayCheck;

        /**
         * Null rather than empty when "winners" is absent.
         */
        @SerializedName("winners")
        private ArrayList<Winners> winners;

        public int getQuestCount() {
            return questCount;
        }

        public void setQuestCount(int questCount) {
            this.questCount = questCount;
        }

        public boolean isTodayCheck() {
            return isTodayCheck;
        }

        public void setTodayCheck(boolean todayCheck) {
            isTodayCheck = todayCheck;
        }

        public ArrayList<Winners> getWinners() {
            return winners;
        }

        public void setWinners(ArrayList<Winners> winners) {
            this.winners = winners;
        }
    }

    /**
     * Inner, non-static class like HomeData; building one directly needs an enclosing
     * CashInbodyHomeData instance.
     */
    public class Winners{

        public Winners() {
        }

        public Winners(String date, String nickname, String expiredAt, String createdAt, String owner, String id, int point) {
            this.date = date;
            this.nickname = nickname;
            this.expiredAt = expiredAt;
            this.createdAt = createdAt;
            this.owner = owner;
            this.id = id;
            this.point = point;
        }

        /**
         * The date, expiredAt and createdAt values arrive as plain strings; no format is enforced
         * or parsed here.
         */
        @SerializedName("date")
        private String date;

        @SerializedName("nickname")
        private String nickname;

        @SerializedName("expiredAt")
        private String expiredAt;

        @SerializedName("createdAt")
        private String createdAt;

        @SerializedName("owner")
        private String owner;

        @SerializedName("id")
        private String id;

        /**
         * Primitive int, so a missing "point" reads as 0.
         */
        @SerializedName("point")
        private int point;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getExpiredAt() {
            return expiredAt;
        }

        public void setExpiredAt(String expiredAt) {
            this.expiredAt = expiredAt;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }
    }
}
