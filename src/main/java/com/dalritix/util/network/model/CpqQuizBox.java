/*
 * Maps a reply listing quiz boxes: an Error, or a list of Result entries. Each entry is a flat set
 * of ids, dates, point counts, flags and other values, read straight from JSON keys of the same
 * names. Result has a getter and a setter for every field and no logic, so any meaning of the
 * values lies with whoever reads them. Nothing here parses the date or schedule strings or checks
 * any range.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class CpqQuizBox implements Serializable {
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

    public ArrayList<Result> getResult() {
        return result;
    }

    public void setResult(ArrayList<Result> result) {
        this.result = result;
    }

    public static class Result implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("type")
        private String type;
        @SerializedName("category")
        private String category;
        @SerializedName("imageUrl")
        private String imageUrl;
        /**
         * Start and end dates are kept as the raw strings the server sends. Their format is not
         * checked here, so any comparing or parsing is left to the reader.
         */
        @SerializedName("startDate")
        private String startDate;
        @SerializedName("endDate")
        private String endDate;
        /**
         * The int fields default to 0 when their key is missing, so a 0 read here cannot tell an
         * absent value from a real zero.
         */
        @SerializedName("point")
        private int point;
        @SerializedName("userPoint")
        private int userPoint;
        @SerializedName("coinboxCnt")
        private int coinboxCnt;
        @SerializedName("targetId")
        private String targetId;
        /**
         * A single string, not a list, even though the key is plural; this class does not split it
         * into separate ids.
         */
        @SerializedName("targetIds")
        private String targetIds;
        /**
         * Stored and returned exactly as received; this class neither computes nor checks it.
         */
        @SerializedName("treasureBoxHash")
        private String treasureBoxHash;
        /**
         * Kept as one opaque string like the dates; it is not parsed into a schedule here.
         */
        @SerializedName("treasureBoxSchedule")
        private String treasureBoxSchedule;
        @SerializedName("tpsRate")
        private int tpsRate;
        @SerializedName("tpsEndDate")
        private String tpsEndDate;
        /**
         * The booleans default to false when their key is missing. Their getters use the get
         * prefix (getLock, getClick) rather than is.
         */
        @SerializedName("lock")
        private boolean lock;
        @SerializedName("click")
        private boolean click;
        @SerializedName("dust")
        private int dust;
        /**
         * A plain int with no unit given in the code; it is passed through unchanged.
         */
        @SerializedName("sspTimeout")
        private int sspTimeout;
        @SerializedName("broadcastType")
        private String broadcastType;
        @SerializedName("jamEpisodeId")
        private String jamEpisodeId;
        @SerializedName("jamEpisodeStatus")
        private String jamEpisodeStatus;

        public String getId() {
            return id;
        }

        /**
         * Setters let a caller change an entry after parsing. The result list holds references to
         * these same objects, so a change is seen by everyone holding that list.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getUserPoint() {
            return userPoint;
        }

        public void setUserPoint(int userPoint) {
            this.userPoint = userPoint;
        }

        public int getCoinboxCnt() {
            return coinboxCnt;
        }

        public void setCoinboxCnt(int coinboxCnt) {
            this.coinboxCnt = coinboxCnt;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getTargetIds() {
            return targetIds;
        }

        public void setTargetIds(String targetIds) {
            this.targetIds = targetIds;
        }

        public String getTreasureBoxHash() {
            return treasureBoxHash;
        }

        public void setTreasureBoxHash(String treasureBoxHash) {
            this.treasureBoxHash = treasureBoxHash;
        }

        public String getTreasureBoxSchedule() {
            return treasureBoxSchedule;
        }

        public void setTreasureBoxSchedule(String treasureBoxSchedule) {
            this.treasureBoxSchedule = treasureBoxSchedule;
        }

        public int getTpsRate() {
            return tpsRate;
        }

        public void setTpsRate(int tpsRate) {
            this.tpsRate = tpsRate;
        }

        public String getTpsEndDate() {
            return tpsEndDate;
        }

        public void setTpsEndDate(String tpsEndDate) {
            this.tpsEndDate = tpsEndDate;
        }

        public boolean getLock() {
            return lock;
        }

        public void setLock(boolean lock) {
            this.lock = lock;
        }

        public boolean getClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public int getDust() {
            return dust;
        }

        public void setDust(int dust) {
            this.dust = dust;
        }

        public int getSspTimeout() {
            return sspTimeout;
        }

        public void setSspTimeout(int sspTimeout) {
            this.sspTimeout = sspTimeout;
        }

        public String getBroadcastType() {
            return broadcastType;
        }

        public void setBroadcastType(String broadcastType) {
            this.broadcastType = broadcastType;
        }

        public String getJamEpisodeId() {
            return jamEpisodeId;
        }

        public void setJamEpisodeId(String jamEpisodeId) {
            this.jamEpisodeId = jamEpisodeId;
        }

        public String getJamEpisodeStatus() {
            return jamEpisodeStatus;
        }

        public void setJamEpisodeStatus(String jamEpisodeStatus) {
            this.jamEpisodeStatus = jamEpisodeStatus;
        }
    }
}
