/*
 * Gson binding for a live broadcast reply. Its result is LiveInfo, which extends LiveBroadcast and
 * adds view, remaining cash and participate values plus type, URL, date and status strings. Gson
 * also binds fields declared in superclasses, so one JSON object fills both LiveBroadcast's fields
 * and the ones here. The added strings have getters only and no constructor sets them, so
 * deserialization is the only way they get values.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

public class LiveBroadcastCurrently {

    /**
     * Null when the result key is absent; every broadcast value is reached through it.
     */
    @SerializedName("result")
    private LiveInfo result;

    @SerializedName("error")
    private Error error;

    public LiveBroadcastCurrently() {
    }

    public LiveBroadcastCurrently(LiveInfo result, Error error) {
        this.result = result;
        this.error = error;
    }

    public LiveInfo getResult() {
        return result;
    }

    public void setResult(LiveInfo result) {
        this.result = result;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * Gson rejects a class whose own and inherited fields declare the same JSON name, so a key
     * added here must not repeat one that LiveBroadcast declares.
     */
    public class LiveInfo extends LiveBroadcast {

        /**
         * view and remainingCash are long, so values past the int range still fit; missing keys
         * read as 0.
         */
        @SerializedName("view")
        private long view;

        @SerializedName("remainingCash")
        private long remainingCash;

        @SerializedName("participate")
        private int participate;
        /**
         * From type through status, the fields have no setters and stay null unless the payload
         * carries their keys.
         */
        @SerializedName("type")
        private String type;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("jamImageUrl")
        private String jamImageUrl;
        @SerializedName("url")
        private String url;
        @SerializedName("shoppingLiveUrl")
        private String shoppingLiveUrl;
        @SerializedName("broadcastTime")
        private String broadcastTime;
        @SerializedName("endDate")
        private String endDate;
        @SerializedName("jamEpisodeId")
        private String jamEpisodeId;
        @SerializedName("status")
        private String status;

        public LiveInfo() {
        }

        /**
         * Sets only the three counters; the superclass is built by its no-argument constructor,
         * which Java calls implicitly here.
         */
        public LiveInfo(long view, long remainingCash, int participate) {
            this.view = view;
            this.remainingCash = remainingCash;
            this.participate = participate;
        }

        public LiveInfo(String id, String parentsId, String title, long begin, long end, String copyrightImage,
                        int delayImage, int live, String channelInfo, String pcChannelInfo, String videoServer,
                        String videoNodeUrl, String signatureUrl, String signatureNodeUrl, String signatureExt,
                        String signatureYoutubeUrl,
                        String chat, String chatReadonly, String chatYoutubeUrl, String quiz, String quizYoutubeUrl,
                        String winner, String giftcard, String mission,
                        long view, long remainingCash, int participate) {

            // Passes the first 24 arguments to LiveBroadcast in the same order, then keeps the
            // last three here; the string fields from type onward stay null on this path too.
            super(id, parentsId, title, begin, end, copyrightImage, delayImage, live, channelInfo, pcChannelInfo,
                    videoServer, videoNodeUrl, signatureUrl, signatureNodeUrl, signatureExt, signatureYoutubeUrl, chat,
                    chatReadonly, chatYoutubeUrl, quiz, quizYoutubeUrl, winner, giftcard, mission);
            this.view = view;
            this.remainingCash = remainingCash;
            this.participate = participate;
        }

        public String getType() {
            return type;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJamImageUrl() {
            return jamImageUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getShoppingLiveUrl() {
            return shoppingLiveUrl;
        }

        public String getBroadcastTime() {
            return broadcastTime;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getJamEpisodeId() {
            return jamEpisodeId;
        }

        public String getStatus() {
            return status;
        }

        /**
         * view, remainingCash and participate are the only fields declared here that have setters,
         * so they are the only ones of this class that callers can change after parsing.
         */
        public long getView() {
            return view;
        }

        public void setView(long view) {
            this.view = view;
        }

        public long getRemainingCash() {
            return remainingCash;
        }

        public void setRemainingCash(long remainingCash) {
            this.remainingCash = remainingCash;
        }

        public int getParticipate() {
            return participate;
        }

        public void setParticipate(int participate) {
            this.participate = participate;
        }
    }
}
