/*
 * Holds a news reply parsed by Gson: an error part, a Tab description, a list of article entries
 * and a separate ranked list. Each part comes from its own JSON key, so any of them may be null on
 * its own. Tab keeps its data as parallel lists read by position. The int fields are primitives,
 * so they read as 0 when their key is missing. The lists keep the order they had in the JSON.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class ZumNews implements Serializable {
    @SerializedName("error")
    private Error error;
    /**
     * Null when the reply has no tab key, and each of Tab's three lists can also be null on its
     * own.
     */
    @SerializedName("tab")
    private Tab tab;
    /**
     * Null, not empty, when the reply has no result key, so check it before iterating.
     */
    @SerializedName("result")
    private ArrayList<Result> result;
    /**
     * Parsed independently of result, so either list may be present without the other.
     */
    @SerializedName("bestNews")
    private ArrayList<BestResult> bestNews;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public Tab getTab() {
        return tab;
    }

    public void setTab(Tab tab) {
        this.tab = tab;
    }

    public ArrayList<Result> getResult() {
        return result;
    }

    public void setResult(ArrayList<Result> result) {
        this.result = result;
    }

    public ArrayList<BestResult> getBestNews() {
        return bestNews;
    }

    public void setBestNews(ArrayList<BestResult> bestNews) {
        this.bestNews = bestNews;
    }

    /**
     * One article entry. order, maxPoint and pointReceivableCount are primitives, so a missing key
     * reads as 0 and can't be told apart from a zero that was actually sent.
     */
    public static class Result implements Serializable {
        @SerializedName("newsId")
        private String newsId;
        @SerializedName("title")
        private String title;
        @SerializedName("url")
        private String url;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("author")
        private String author;
        @SerializedName("category")
        private String category;
        /**
         * Kept as received; nothing here sorts result by it.
         */
        @SerializedName("order")
        private int order;
        @SerializedName("maxPoint")
        private int maxPoint;
        @SerializedName("pointReceivableCount")
        private int pointReceivableCount;

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getMaxPoint() {
            return maxPoint;
        }

        public void setMaxPoint(int maxPoint) {
            this.maxPoint = maxPoint;
        }

        public int getPointReceivableCount() {
            return pointReceivableCount;
        }

        public void setPointReceivableCount(int pointReceivableCount) {
            this.pointReceivableCount = pointReceivableCount;
        }
    }

    /** The drawer's tabs: names, values (the categories each shows) and images, one entry per tab; the first is selected. */
    public static class Tab implements Serializable {
        /**
         * Entry i of name, value and image describes the same tab, but nothing here checks that
         * the three sizes agree, so indexing one list by another's size can go out of bounds.
         */
        @SerializedName("name")
        private ArrayList<String> name;
        @SerializedName("value")
        private ArrayList<String> value;
        @SerializedName("image")
        private ArrayList<String> image;

        public ArrayList<String> getName() {
            return name;
        }

        public void setName(ArrayList<String> name) {
            this.name = name;
        }

        public ArrayList<String> getValue() {
            return value;
        }

        public void setValue(ArrayList<String> value) {
            this.value = value;
        }

        public ArrayList<String> getImage() {
            return image;
        }

        public void setImage(ArrayList<String> image) {
            this.image = image;
        }
    }

    /**
     * One ranked entry. author, viewCount, sourceIconUrl and thumbnailUrl have only getters, so
     * only Gson fills them, while id, rank, title and newsUrl can also be set in code.
     */
    public static class BestResult implements Serializable {
        @SerializedName("id")
        private String id;
        /**
         * A missing rank reads as 0, and the list keeps JSON order, which need not follow rank.
         */
        @SerializedName("rank")
        private int rank;
        @SerializedName("title")
        private String title;
        @SerializedName("newsUrl")
        private String newsUrl;
        @SerializedName("author")
        private String author;
        /**
         * An int, so a count beyond the int range, or one with a fractional part, makes Gson
         * reject the whole reply rather than clip the value.
         */
        @SerializedName("viewCount")
        private int viewCount;
        @SerializedName("sourceIconUrl")
        private String sourceIconUrl;
        @SerializedName("thumbnailUrl")
        private String thumbnailUrl;

        public String getAuthor() {
            return author;
        }

        public int getViewCount() {
            return viewCount;
        }

        public String getSourceIconUrl() {
            return sourceIconUrl;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNewsUrl() {
            return newsUrl;
        }

        public void setNewsUrl(String newsUrl) {
            this.newsUrl = newsUrl;
        }
    }
}
