/*
 * Maps a transaction reply in two layers: the usual outer Error, plus a Result under the plural
 * key "results". That Result has its own int error code, a message and a Datas block. Datas holds
 * the store transaction id and integer totals for price and ticket count. It is nested in
 * FanplusTransaction rather than in Result, even though only Result refers to it.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class FanplusTransaction implements Serializable {
    @SerializedName("error")
    private Error error;
    /**
     * The key is "results", not "result" as in the other replies here. Renaming it breaks the
     * mapping silently and leaves the field null.
     */
    @SerializedName("results")
    private Result results;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public Result getResults() {
        return results;
    }

    public void setResults(Result results) {
        this.results = results;
    }

    public static class Result implements Serializable {
        /**
         * An int separate from the outer Error object. A missing key reads as 0, so a 0 cannot be
         * told apart from an absent code.
         */
        @SerializedName("error")
        private int error;
        @SerializedName("message")
        private String message;
        @SerializedName("datas")
        private Datas datas;

        public int getError() {
            return error;
        }

        public void setError(int error) {
            this.error = error;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Datas getDatas() {
            return datas;
        }

        public void setDatas(Datas datas) {
            this.datas = datas;
        }
    }

    public static class Datas implements Serializable {
        @SerializedName("storeTransactionId")
        private String storeTransactionId;
        /**
         * These totals are ints, so a JSON number above 2147483647 fails to parse instead of
         * wrapping.
         */
        @SerializedName("totalPrice")
        private int totalPrice;
        @SerializedName("totalTicketCount")
        private int totalTicketCount;

        public String getStoreTransactionId() {
            return storeTransactionId;
        }

        public void setStoreTransactionId(String storeTransactionId) {
            this.storeTransactionId = storeTransactionId;
        }

        public int getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(int totalPrice) {
            this.totalPrice = totalPrice;
        }

        public int getTotalTicketCount() {
            return totalTicketCount;
        }

        public void setTotalTicketCount(int totalTicketCount) {
            this.totalTicketCount = totalTicketCount;
        }
    }
}
