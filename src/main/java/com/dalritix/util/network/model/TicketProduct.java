/*
 * Holds a ticket product response decoded by Gson. The top-level RESULTS object maps to Result,
 * which carries an ERROR code, an MSG text and a DATAS block; DATAS in turn holds TOTAL_CNT and a
 * LIST of Ticket rows. Each nested class is a non-static inner class, so Java code that builds one
 * needs an enclosing TicketProduct instance, as in product.new Ticket(). Fields are public and can
 * also be reached through getters and setters that read and write them directly, with no checks.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TicketProduct {

    /**
     * Null until a constructor or setResult assigns it, or until Gson fills it from a RESULTS key,
     * so callers must check it before reaching into Result.
     */
    @SerializedName("RESULTS")
    public Result result;

    public TicketProduct(Result result) {
        this.result = result;
    }

    public TicketProduct() {
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * One LIST entry. When a key is missing from the JSON, its field keeps the Java default, so
     * counts and prices read as 0 and NOW_SALE reads as false.
     */
    public class Ticket {
        @SerializedName("IDX")
        public int index;
        @SerializedName("ORIGIN_CNT")
        public int originCount;
        @SerializedName("SALE_CNT")
        public int saleCount;
        @SerializedName("TOTAL_PRICE")
        public int totalPrice;
        @SerializedName("NOW_SALE")
        public boolean nowSale;
        @SerializedName("SALE_PERCENT")
        public int salePercent;
        /**
         * Kept as a float next to the integer SALE_PERCENT. Nothing here derives one from the
         * other, so each holds whatever value was sent.
         */
        @SerializedName("SALE_PERCENT_DECIMAL")
        public float salePercentDecimal;

        /**
         * Arguments are assigned as given with no validation, so negative counts, or a price that
         * does not match the counts, are kept unchanged.
         */
        public Ticket(int index, int originCount, int saleCount, int totalPrice, boolean nowSale, int salePercent, float salePercentDecimal) {
            this.index = index;
            this.originCount = originCount;
            this.saleCount = saleCount;
            this.totalPrice = totalPrice;
            this.nowSale = nowSale;
            this.salePercent = salePercent;
            this.salePercentDecimal = salePercentDecimal;
        }

        public Ticket() {
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getOriginCount() {
            return originCount;
        }

        public void setOriginCount(int originCount) {
            this.originCount = originCount;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }

        public int getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(int totalPrice) {
            this.totalPrice = totalPrice;
        }

        public boolean isNowSale() {
            return nowSale;
        }

        public void setNowSale(boolean nowSale) {
            this.nowSale = nowSale;
        }

        public int getSalePercent() {
            return salePercent;
        }

        public void setSalePercent(int salePercent) {
            this.salePercent = salePercent;
        }

        public float getSalePercentDecimal() {
            return salePercentDecimal;
        }

        public void setSalePercentDecimal(float salePercentDecimal) {
            this.salePercentDecimal = salePercentDecimal;
        }
    }

    /**
     * TOTAL_CNT and the LIST size are separate values with no check between them, so totalCount
     * may differ from tickets.size(). tickets is null, not empty, when LIST is absent.
     */
    public class Datas {
        @SerializedName("TOTAL_CNT")
        public int totalCount;
        @SerializedName("LIST")
        public ArrayList<Ticket> tickets;

        public Datas(int totalCount, ArrayList<Ticket> tickets) {
            this.totalCount = totalCount;
            this.tickets = tickets;
        }

        public Datas() {
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this Datas.
         */
        public ArrayList<Ticket> getTickets() {
            return tickets;
        }

        public void setTickets(ArrayList<Ticket> tickets) {
            this.tickets = tickets;
        }
    }

    public class Result {
        /**
         * ERROR is kept as a bare integer that this class does not interpret, so the caller must
         * decide what counts as success or failure.
         */
        @SerializedName("ERROR")
        public int error;
        @SerializedName("MSG")
        public String message;
        @SerializedName("DATAS")
        public Datas datas;

        public Result(int error, String message, Datas datas) {
            this.error = error;
            this.message = message;
            this.datas = datas;
        }

        public Result() {
        }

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

}
