/*
 * Gson-mapped model of a point summary: a "result" block of integer counts plus an "error" block.
 * Most fields are raw counts copied from the JSON, but getShopUsed, getUsedCash, getTotal and
 * getStep return sums built from several fields. Those getters read the fields at call time, so a
 * setter call changes every sum that uses that field.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

public class PointHistory {

    @SerializedName("result")
    private Result result;
    @SerializedName("error")
    private Error error;


    public PointHistory() {
    }

    public PointHistory(Result result, Error error) {
        this.result = result;
        this.error = error;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * Fields are package-private, so classes in this package can read them directly and bypass the
     * summing getters.
     */
    public class Result {
        @SerializedName("currentPoint")
        int currentPoint;
        @SerializedName("expiredAtNextMonth")
        int expiredAtNextMonth;
        @SerializedName("expiredPoint")
        int expiredPoint;
        @SerializedName("totalPoint")
        int totalPoint;
        @SerializedName("totalUsed")
        int totalUsed;
        @SerializedName("raffleUsed")
        int raffleUsed;
        @SerializedName("shopUsed")
        int shopUsed;
        @SerializedName("game")
        int game;
        @SerializedName("gameShop")
        int gameShop;
        @SerializedName("gameReward")
        int gameReward;
        @SerializedName("tnk")
        int tnk;
        @SerializedName("iga")
        int iga;
        @SerializedName("recommendPoint")
        int recommendPoint;
        @SerializedName("teamRegister")
        int teamRegister;
        int extinctionEtcPoint = 0;
        int usedEtcPoint = 0;

        public Result() {
        }

        /**
         * Takes sixteen ints with the two etc values first and the rest in field order; every
         * parameter is int, so a misordered argument compiles silently.
         */
        public Result(int extinctionEtcPoint, int usedEtcPoint, int currentPoint, int expiredAtNextMonth, int expiredPoint, int totalPoint, int totalUsed, int raffleUsed, int shopUsed, int game, int gameShop, int gameReward, int tnk, int iga, int recommendPoint, int teamRegister) {
            this.extinctionEtcPoint = extinctionEtcPoint;
            this.usedEtcPoint = usedEtcPoint;
            this.currentPoint = currentPoint;
            this.expiredAtNextMonth = expiredAtNextMonth;
            this.expiredPoint = expiredPoint;
            this.totalPoint = totalPoint;
            this.totalUsed = totalUsed;
            this.raffleUsed = raffleUsed;
            this.shopUsed = shopUsed;
            this.game = game;
            this.gameShop = gameShop;
            this.gameReward = gameReward;
            this.tnk = tnk;
            this.iga = iga;
            this.recommendPoint = recommendPoint;
            this.teamRegister = teamRegister;
        }

        public int getExtinctionEtcPoint() {
            return extinctionEtcPoint;
        }

        public void setExtinctionEtcPoint(int extinctionEtcPoint) {
            this.extinctionEtcPoint = extinctionEtcPoint;
        }

        public int getUsedEtcPoint() {
            return usedEtcPoint;
        }

        public void setUsedEtcPoint(int usedEtcPoint) {
            this.usedEtcPoint = usedEtcPoint;
        }

        public void setCurrentPoint(int currentPoint) {
            this.currentPoint = currentPoint;
        }

        public void setExpiredAtNextMonth(int expiredAtNextMonth) {
            this.expiredAtNextMonth = expiredAtNextMonth;
        }

        public void setExpiredPoint(int expiredPoint) {
            this.expiredPoint = expiredPoint;
        }

        public void setTotalPoint(int totalPoint) {
            this.totalPoint = totalPoint;
        }

        public void setTotalUsed(int totalUsed) {
            this.totalUsed = totalUsed;
        }

        public void setRaffleUsed(int raffleUsed) {
            this.raffleUsed = raffleUsed;
        }

        public void setShopUsed(int shopUsed) {
            this.shopUsed = shopUsed;
        }

        public void setGame(int game) {
            this.game = game;
        }

        public int getGameShop() {
            return gameShop;
        }

        public void setGameShop(int gameShop) {
            this.gameShop = gameShop;
        }

        public void setGameReward(int gameReward) {
            this.gameReward = gameReward;
        }

        public void setTnk(int tnk) {
            this.tnk = tnk;
        }

        public void setIga(int iga) {
            this.iga = iga;
        }

        public void setRecommendPoint(int recommendPoint) {
            this.recommendPoint = recommendPoint;
        }

        public int getTeamRegister() {
            return teamRegister;
        }

        public void setTeamRegister(int teamRegister) {
            this.teamRegister = teamRegister;
        }

        public int getTotalUsed() {
            return totalUsed;
        }

        public int getCurrentPoint() {
            return currentPoint;
        }

        /**
         * Adds teamRegister and gameReward on top of totalPoint: totalPoint 1000, teamRegister 200
         * and gameReward 50 give 1250, while getTotalPoint still returns 1000.
         */
        public int getTotal() {
            return totalPoint + teamRegister + gameReward;
        }

        public int getRaffleUsed() {
            return raffleUsed;
        }

        /**
         * Goes through getShopUsed, so gameShop is counted as well: raffleUsed 300, shopUsed 100
         * and gameShop 40 give 440.
         */
        public int getUsedCash() {
            return getRaffleUsed() + getShopUsed();
        }

        /**
         * Not a plain getter: after setShopUsed(100) with gameShop 40 this returns 140, and it
         * equals the stored shopUsed only when gameShop is 0.
         */
        public int getShopUsed() {
            return shopUsed + gameShop;
        }

        public int getExpiredPoint() {
            return expiredPoint;
        }

        public int getExpiredAtNextMonth() {
            return expiredAtNextMonth;
        }

        /**
         * Subtracts four parts from the raw totalPoint: with tnk 100, iga 50, gameReward 30 and
         * recommendPoint 20, a totalPoint of 1000 gives 1000 - 200 = 800. Nothing clamps the
         * result, so it goes negative when the parts exceed totalPoint. gameReward is added in
         * getTotal but subtracted here.
         */
        public int getStep() {
            return getTotalPoint() - (getTnk() + getIga() + getGameReward() + getRecommendPoint());
        }

        public int getTotalPoint() {
            return totalPoint;
        }

        /**
         * game is returned as stored and takes part in none of the sums in this class.
         */
        public int getGame() {
            return game;
        }

        public int getGameReward() {
            return gameReward;
        }

        public int getRecommendPoint() {
            return recommendPoint;
        }

        /**
         * Private, along with getIga, so outside callers see tnk and iga only through getStep's
         * result.
         */
        private int getTnk() {
            return tnk;
        }

        private int getIga() {
            return iga;
        }
    }
}
