/*
 * Holds a decoded shop-category reply. Gson fills result and error from the keys named in
 * @SerializedName, and callers read them through the two getters, since the outer class has no
 * setters. GoodsInfo is used both as a decoded goods row and as a list row whose fields the
 * setters can rewrite.
 */
package com.dalritix.dalritix.util.retrofit.model;

import com.dalritix.util.network.model.Error;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The goods of a shop category, each with its brand (affiliate); the category screen groups them by brand. */
public class BrandInfo {
    /**
     * Null when the reply has no result key, because Gson leaves missing fields unset.
     */
    @SerializedName("result")
    private ArrayList<GoodsInfo> result;
    @SerializedName("error")
    private Error error;

    public ArrayList<GoodsInfo> getResult() {
        return result;
    }

    public Error getError() {
        return error;
    }

    /** A goods row, or (headerType 1) a brand's header row; headerType 2 is a goods row under its brand. */
    public static class GoodsInfo {
        private int headerType;
        @SerializedName("goodsId")
        private String goodsId;
        @SerializedName("affiliate")
        private String affiliate;
        private String brandName;
        @SerializedName("title")
        private String title;
        @SerializedName("imageUrl")
        private String imageUrl;
        /**
         * Kept as the text the server sent, so parse it before doing any arithmetic.
         */
        @SerializedName("price")
        private String price;

        public int getHeaderType() {
            return headerType;
        }

        public void setHeaderType(int headerType) {
            this.headerType = headerType;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getAffiliate() {
            return affiliate;
        }

        public void setAffiliate(String affiliate) {
            this.affiliate = affiliate;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
