/*
 * Gson-mapped page of coupons: an error object, the page's items and a cursor for the next page.
 * Each item holds identity and display text, numeric status and type codes, date strings, and a
 * PIN and remaining value kept as strings.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class Coupon implements Serializable {
    @SerializedName("error")
    private Error error;
    @SerializedName("result")
    private ArrayList<Result> result;
    /**
     * Has no setter, so only Gson fills it.
     */
    @SerializedName("nextCursor")
    private String nextCursor;

    /**
     * Cursor of the next page; null on the last page.
     */
    public String getNextCursor() {
        return nextCursor;
    }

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
        @SerializedName("title")
        private String title;
        @SerializedName("affiliate")
        private String affiliate;
        @SerializedName("imageUrl")
        private String imageUrl;
        /**
         * status and itemType are numeric codes, and a missing key maps to 0.
         */
        @SerializedName("status")
        private int status;
        @SerializedName("itemType")
        private int itemType;
        /**
         * expiredAt and date arrive as strings and are not parsed here.
         */
        @SerializedName("expiredAt")
        private String expiredAt;
        @SerializedName("date")
        private String date;
        @SerializedName("description")
        private String description;
        /**
         * Kept as a string, so leading zeros survive that a number would drop.
         */
        @SerializedName("pinNo")
        private String pinNo;
        /**
         * A string, so any arithmetic needs parsing by the reader.
         */
        @SerializedName("remain")
        private String remain;
        @SerializedName("provider")
        private String provider;

        /**
         * date, description, pinNo, remain and provider have getters only, so only Gson fills
         * them.
         */
        public String getDate() {
            return date;
        }

        public String getDescription() {
            return description;
        }

        public String getPinNo() {
            return pinNo;
        }

        public String getRemain() {
            return remain;
        }

        public String getProvider() {
            return provider;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAffiliate() {
            return affiliate;
        }

        public void setAffiliate(String affiliate) {
            this.affiliate = affiliate;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getExpiredAt() {
            return expiredAt;
        }

        public void setExpiredAt(String expiredAt) {
            this.expiredAt = expiredAt;
        }
    }
}
