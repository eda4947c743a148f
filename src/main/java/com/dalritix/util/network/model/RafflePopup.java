/*
 * Maps a raffle popup response from JSON through Gson: an error part, a Result that wraps a single
 * Prize, and the prize's id, point value and image address. Reading a prize takes
 * getResult().getPrize(), and either step can return null when its key is absent.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RafflePopup implements Serializable {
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

    /**
     * Result holds nothing but prize, so a JSON result without a prize key decodes to a non-null
     * Result whose getPrize() is null.
     */
    public static class Result implements Serializable {
        @SerializedName("prize")
        private Prize prize;

        public Prize getPrize() {
            return prize;
        }

        public void setPrize(Prize prize) {
            this.prize = prize;
        }
    }

    public static class Prize implements Serializable {
        @SerializedName("id")
        private String id;
        /**
         * point is a primitive int, so an absent key reads as 0 rather than null.
         */
        @SerializedName("point")
        private int point;
        @SerializedName("imageUrl")
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }
    }
}
