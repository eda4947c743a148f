/*
 * Reads one shop item reply. error and result come from their keys, and Result holds the item's
 * identifier, title, affiliate, image URL, price, delay, goods text, validity and description.
 * Every value stays as sent: price and delay are plain ints and validity is a raw string. No
 * parsing, rounding or checking happens in these classes.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ShopItemInfo implements Serializable {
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
         * Kept as a string. Gson also accepts a JSON number here and stores its text, so an id of
         * 123 arrives as "123".
         */
        @SerializedName("goodsId")
        private String goodsId;
        @SerializedName("title")
        private String title;
        @SerializedName("affiliate")
        private String affiliate;
        @SerializedName("imageUrl")
        private String imageUrl;
        /**
         * An int, so a fractional JSON value such as 1.5 makes Gson fail with a syntax error
         * instead of rounding. An absent key reads as 0.
         */
        @SerializedName("price")
        private int price;
        /**
         * Also an int that reads as 0 when absent. This class fixes no unit for it.
         */
        @SerializedName("delay")
        private int delay;
        @SerializedName("goodsText")
        private String goodsText;
        /**
         * Raw text; nothing in this class parses or compares it.
         */
        @SerializedName("validity")
        private String validity;
        @SerializedName("description")
        private String description;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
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

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getDelay() {
            return delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public String getGoodsText() {
            return goodsText;
        }

        public void setGoodsText(String goodsText) {
            this.goodsText = goodsText;
        }

        public String getValidity() {
            return validity;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
