/*
 * Gson model for a banner response: a Position result holding four named banner lists, plus an
 * optional Error. Each list holds Result entries that describe one banner's link type, sort order,
 * id, target URL, image and web-view link. Getters return the stored list references, so a change
 * made to a returned list also shows in this object.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BannerList {

    public BannerList() {
    }

    public BannerList(Position result, Error error) {
        this.result = result;
        this.error = error;
    }

    /**
     * Maps the JSON key "result"; stays null when the key is absent.
     */
    @SerializedName("result")
    private Position result;

    /**
     * Null when the response carries no error object.
     */
    @SerializedName("error")
    private Error error;

    public Position getResult() {
        return result;
    }

    public void setResult(Position result) {
        this.result = result;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * Position and Result are inner, non-static classes, so creating one with new needs an
     * enclosing BannerList instance, for example banner.new Position().
     */
    public class Position{

        public Position() {
        }

        public Position(ArrayList<Result> movigame, ArrayList<Result> gamen, ArrayList<Result> yeogiya, ArrayList<Result> news) {
            this.movigame = movigame;
            this.gamen = gamen;
            this.yeogiya = yeogiya;
            this.news = news;
        }

        /**
         * Each of the four lists is null, not empty, when its key is missing from the JSON.
         */
        @SerializedName("movigame")
        private ArrayList<Result> movigame;

        @SerializedName("gamen")
        private ArrayList<Result> gamen;

        @SerializedName("yeogiya")
        private ArrayList<Result> yeogiya;

        @SerializedName("news")
        private ArrayList<Result> news;

        public ArrayList<Result> getMovigame() {
            return movigame;
        }

        public void setMovigame(ArrayList<Result> movigame) {
            this.movigame = movigame;
        }

        public ArrayList<Result> getGamen() {
            return gamen;
        }

        public void setGamen(ArrayList<Result> gamen) {
            this.gamen = gamen;
        }

        public ArrayList<Result> getYeogiya() {
            return yeogiya;
        }

        public void setYeogiya(ArrayList<Result> yeogiya) {
            this.yeogiya = yeogiya;
        }

        public ArrayList<Result> getNews() {
            return news;
        }

        public void setNews(ArrayList<Result> news) {
            this.news = news;
        }
    }

    public class Result{

        /**
         * Starts linkType at -1, the same value getLinkType reports when the link type is missing.
         */
        public Result() {
            this.linkType = -1;
        }

        public Result(int linkType, int order, String id, String url, String image, String webViewLink) {
            this.linkType = linkType;
            this.order = order;
            this.id = id;
            this.url = url;
            this.image = image;
            this.webViewLink = webViewLink;
        }

        /**
         * Boxed Integer, so an absent or JSON-null value stays null instead of becoming 0;
         * getLinkType turns that case into -1.
         */
        @SerializedName("linkType")
        private Integer linkType;

        /**
         * Primitive int, so a missing "order" reads as 0.
         */
        @SerializedName("order")
        private int order;

        @SerializedName("id")
        private String id;

        @SerializedName("url")
        private String url;

        @SerializedName("image")
        private String image;

        @SerializedName("webViewLink")
        private String webViewLink;

        /**
         * Unboxes with a -1 fallback: a null linkType gives -1 and a stored 4 gives 4.
         */
        public int getLinkType() {
            return linkType != null ? linkType : -1;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getWebViewLink() {
            return webViewLink;
        }

        public void setWebViewLink(String webViewLink) {
            this.webViewLink = webViewLink;
        }
    }
}
