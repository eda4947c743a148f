/*
 * Holds a Gson-mapped JSON response with a "result" block, a "user" block and an "error" block,
 * and each nested class mirrors one JSON object inside them. Gson fills fields from the keys named
 * in @SerializedName, and callers read them back through the getters; no method here checks or
 * derives a value. The nested classes are non-static inner classes, so building one by hand needs
 * an enclosing Point, as in point.new Result(). A key absent from the JSON leaves its field at the
 * Java default or its initializer value.
 */
package com.dalritix.util.network.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Point {

    /**
     * Both result and user are typed Result, so the same fields (point, schedule list, hash, box
     * count) are read from either JSON block.
     */
    @SerializedName("result")
    private Result result;
    @SerializedName("user")
    private Result user;
    @SerializedName("error")
    private Error error;

    public Point() {
    }

    public Point(Result result, Result user, Error error) {
        this.result = result;
        this.user = user;
        this.error = error;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Result getUser() {
        return user;
    }

    public void setUser(Result user) {
        this.user = user;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }


    public class Result {
        /**
         * Initialized to 0, the same as the int default, so an absent "point" key reads as 0.
         */
        @SerializedName("point")
        private int point = 0;
        private int userPoint = 0;

        /**
         * Stays null when the key is absent, so code that iterates the schedule has to handle null
         * as well as an empty list.
         */
        @SerializedName("treasureBoxSchedule")
        private ArrayList<TreasureBoxSchedule> treasureBoxSchedule;
        @SerializedName("treasureBoxHash")
        private String treasureBoxHash;
        @SerializedName("coinboxCnt")
        private int coinboxCnt;

        /**
         * Like userPoint, bound by its field name rather than an annotation; it holds the nested
         * object of four long timeout values.
         */
        private SspTimeout sspTimeout;

        public Result() {

        }

        /**
         * Parameter order differs from field order: userPoint and sspTimeout come last, after
         * coinboxCnt.
         */
        public Result(int point, ArrayList<TreasureBoxSchedule> treasureBoxSchedule, String treasureBoxHash, int coinboxCnt, int userPoint, SspTimeout sspTimeout) {
            this.point = point;
            this.treasureBoxSchedule = treasureBoxSchedule;
            this.treasureBoxHash = treasureBoxHash;
            this.coinboxCnt = coinboxCnt;
            this.userPoint = userPoint;
            this.sspTimeout = sspTimeout;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public ArrayList<TreasureBoxSchedule> getTreasureBoxSchedule() {
            return treasureBoxSchedule;
        }

        public void setTreasureBoxSchedule(ArrayList<TreasureBoxSchedule> treasureBoxSchedule) {
            this.treasureBoxSchedule = treasureBoxSchedule;
        }

        public String getTreasureBoxHash() {
            return treasureBoxHash;
        }

        public void setTreasureBoxHash(String treasureBoxHash) {
            this.treasureBoxHash = treasureBoxHash;
        }

        public int getCoinboxCnt() {
            return coinboxCnt;
        }

        public void setCoinboxCnt(int coinboxCnt) {
            this.coinboxCnt = coinboxCnt;
        }

        public int getUserPoint() {
            return userPoint;
        }

        public void setUserPoint(int userPoint) {
            this.userPoint = userPoint;
        }

        public SspTimeout getSspTimeout() {
            return sspTimeout;
        }

        public void setSspTimeout(SspTimeout sspTimeout) {
            this.sspTimeout = sspTimeout;
        }
    }

    /**
     * One element of the treasureBoxSchedule list. data is kept as a raw Gson JsonObject, so its
     * keys are not checked at parse time and have to be read by name with JsonObject accessors.
     */
    public class TreasureBoxSchedule {
        @SerializedName("click")
        private int click = 0;
        @SerializedName("type")
        private String type;
        @SerializedName("data")
        private JsonObject data;
        /**
         * A plain array that Gson fills with the JSON array's strings in order; null when the key
         * is absent.
         */
        @SerializedName("sspList")
        private String[] sspList;

        public TreasureBoxSchedule() {
        }

        public TreasureBoxSchedule(int click, String type, JsonObject data, String[] sspList) {
            this.click = click;
            this.type = type;
            this.data = data;
            this.sspList = sspList;
        }

        public int getClick() {
            return click;
        }

        public void setClick(int click) {
            this.click = click;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public JsonObject getData() {
            return data;
        }

        public void setData(JsonObject data) {
            this.data = data;
        }

        public String[] getSspList() {
            return sspList;
        }

        public void setSspList(String[] sspList) {
            this.sspList = sspList;
        }
    }

    public class User {
        @SerializedName("point")
        private int point;

        public User() {

        }

        public User(int point) {
            this.point = point;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }
    }

    /**
     * Each long is bound to an upper-case JSON key that differs from the field name, so match
     * server output by the annotation string, not by the getter name.
     */
    public class SspTimeout {
        @SerializedName("EXELBID")
        private long exelbid;
        @SerializedName("COUPANG_SDK_SQUARE")
        private long coupang;
        @SerializedName("ADPIE")
        private long adpie;
        @SerializedName("MOMENTO")
        private long momento;

        public SspTimeout() {

        }

        /**
         * All four parameters are long and follow field order, so swapping two arguments still
         * compiles.
         */
        public SspTimeout(long exelbid, long coupang, long adpie, long momento) {
            this.exelbid = exelbid;
            this.coupang = coupang;
            this.adpie = adpie;
            this.momento = momento;
        }

        public long getExelbid() {
            return exelbid;
        }

        public void setExelbid(long exelbid) {
            this.exelbid = exelbid;
        }

        public long getCoupang() {
            return coupang;
        }

        public void setCoupang(long coupang) {
            this.coupang = coupang;
        }

        public long getAdpie() {
            return adpie;
        }

        public void setAdpie(long adpie) {
            this.adpie = adpie;
        }

        public long getMomento() {
            return momento;
        }

        public void setMomento(long momento) {
            this.momento = momento;
        }
    }
}
