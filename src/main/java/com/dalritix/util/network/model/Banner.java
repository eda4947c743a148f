/*
 * Gson-mapped response for a list of banners: either a top-level error object or a result list.
 * Each banner carries a display order, image fields, link fields and a link type. Serializable, so
 * instances can go through Java serialization.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class Banner implements Serializable {
    /**
     * Non-null only when the JSON carried an error object; a missing key leaves it null.
     */
    @SerializedName("error")
    private Error error;
    /**
     * Null, not empty, when the key is absent.
     */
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
        /**
         * Like drawable and linkType, this int reads 0 when the key is missing, which cannot be
         * told apart from a real 0.
         */
        @SerializedName("order")
        private int order;
        @SerializedName("image")
        private String image;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("url")
        private String url;
        /**
         * storeUrl, webViewLink and drawable have no setters, so only Gson fills them.
         */
        @SerializedName("storeUrl")
        private String storeUrl;
        @SerializedName("webViewLink")
        private String webViewLink;
        @SerializedName("drawable")
        private int drawable;
        @SerializedName("linkType")
        private int linkType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getStoreUrl() {
            return storeUrl;
        }

        public String getWebViewLink() {
            return webViewLink;
        }

        public int getDrawable() {
            return drawable;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }
    }
}
