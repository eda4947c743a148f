/*
 * Gson model for a measurement response: JSON "result" is read into measureData, next to an
 * optional Error. MeasureData holds a trainer, thumbnail and image URLs, a profile, advice text
 * and a quest count; every field except the count is a string.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

public class CashInbodyMeasureData {

    public CashInbodyMeasureData() {
    }

    public CashInbodyMeasureData(MeasureData measureData, Error error) {
        this.measureData = measureData;
        this.error = error;
    }

    /**
     * The key "result" maps to measureData, so the accessors are getMeasureData and
     * setMeasureData.
     */
    @SerializedName("result")
    private MeasureData measureData;

    /**
     * Null when the server reports no error.
     */
    @SerializedName("error")
    private Error error;

    public MeasureData getMeasureData() {
        return measureData;
    }

    public void setMeasureData(MeasureData measureData) {
        this.measureData = measureData;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * Inner, non-static class, so building one with new needs an enclosing CashInbodyMeasureData
     * instance.
     */
    public class MeasureData{

        public MeasureData() {
        }

        public MeasureData(String trainer, String thumbnailUrl, String imageUrl, String profile, String advice, int questCount) {
            this.trainer = trainer;
            this.thumbnailUrl = thumbnailUrl;
            this.imageUrl = imageUrl;
            this.profile = profile;
            this.advice = advice;
            this.questCount = questCount;
        }

        @SerializedName("trainer")
        private String trainer;

        /**
         * The URL strings are kept exactly as received; nothing here checks their format.
         */
        @SerializedName("thumbnailUrl")
        private String thumbnailUrl;

        @SerializedName("imageUrl")
        private String imageUrl;

        @SerializedName("profile")
        private String profile;

        @SerializedName("advice")
        private String advice;

        /**
         * Primitive int, so an absent "questCount" reads as 0 rather than null.
         */
        @SerializedName("questCount")
        private int questCount;

        public String getTrainer() {
            return trainer;
        }

        public void setTrainer(String trainer) {
            this.trainer = trainer;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getAdvice() {
            return advice;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }

        public int getQuestCount() {
            return questCount;
        }

        public void setQuestCount(int questCount) {
            this.questCount = questCount;
        }
    }
}
