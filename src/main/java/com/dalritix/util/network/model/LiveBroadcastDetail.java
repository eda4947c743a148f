/*
 * Gson binding for one live broadcast's detail. Its result is DetailInfo, which extends
 * LiveBroadcast and adds a notification int, several display strings and a list of winners, each
 * with an owner, a nickname, cash and a profile URL. Inherited and declared fields are filled from
 * the same JSON object. Of DetailInfo's own fields, only notification and winnerList have setters
 * and constructor parameters; the strings are set only by deserialization.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LiveBroadcastDetail {

    /**
     * Null when result is absent, in which case neither the broadcast fields nor the winner list
     * can be read.
     */
    @SerializedName("result")
    private DetailInfo result;

    @SerializedName("error")
    private Error error;

    public LiveBroadcastDetail() {
    }

    public LiveBroadcastDetail(DetailInfo result, Error error) {
        this.result = result;
        this.error = error;
    }

    public DetailInfo getResult() {
        return result;
    }

    public void setResult(DetailInfo result) {
        this.result = result;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * As with any Gson type that extends another, none of these keys may repeat a JSON name
     * declared in LiveBroadcast, or Gson refuses the class.
     */
    public class DetailInfo extends LiveBroadcast {

        /**
         * An int, so an absent notification key reads as 0.
         */
        @SerializedName("notification")
        private int notification;
        /**
         * These strings have getters but no setters, and they stay null when their keys are
         * missing.
         */
        @SerializedName("type")
        private String type;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("jamImageUrl")
        private String jamImageUrl;
        @SerializedName("description")
        private String description;
        @SerializedName("jamDescription")
        private String jamDescription;
        @SerializedName("status")
        private String status;

        public String getStatus() {
            return status;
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

        public String getDescription() {
            return description;
        }

        public String getJamDescription() {
            return jamDescription;
        }

        /**
         * Declared after the getters; Gson maps it by its annotation, so where it sits in the
         * class makes no difference.
         */
        @SerializedName("winnerList")
        private ArrayList<LiveBroadcastWinner> winnerList;

        public DetailInfo() {
        }

        /**
         * Fills only notification and winnerList; the superclass comes from its implicit
         * no-argument constructor, and the string fields stay null.
         */
        public DetailInfo(int notification, ArrayList<LiveBroadcastWinner> winnerList) {
            this.notification = notification;
            this.winnerList = winnerList;
        }

        public DetailInfo(String id, String parentsId, String title, long begin, long end, String copyrightImage,
                          int delayImage, int live, String channelInfo, String pcChannelInfo, String videoServer,
                          String videoNodeUrl, String signatureUrl, String signatureNodeUrl, String signatureExt,
                          String signatureYoutubeUrl,
                          String chat, String chatReadonly, String chatYoutubeUrl, String quiz, String quizYoutubeUrl,
                          String winner, String giftcard, String mission,
                          int notification, ArrayList<LiveBroadcastWinner> winnerList) {

            // Hands the same 24 arguments to LiveBroadcast as LiveInfo's full constructor does,
            // then sets the two detail fields.
            super(id, parentsId, title, begin, end, copyrightImage, delayImage, live, channelInfo, pcChannelInfo,
                    videoServer, videoNodeUrl, signatureUrl, signatureNodeUrl, signatureExt, signatureYoutubeUrl, chat,
                    chatReadonly, chatYoutubeUrl, quiz, quizYoutubeUrl, winner, giftcard, mission);
            this.notification = notification;
            this.winnerList = winnerList;
        }

        public int getNotification() {
            return notification;
        }

        public void setNotification(int notification) {
            this.notification = notification;
        }

        public ArrayList<LiveBroadcastWinner> getWinnerList() {
            return winnerList;
        }

        public void setWinnerList(ArrayList<LiveBroadcastWinner> winnerList) {
            this.winnerList = winnerList;
        }
    }

    /**
     * Winner record for winnerList. It shares the owner, nickname and profileUrl keys with
     * CpqQuizDetail.Winner but carries a long cash in place of an int point, so the two types
     * cannot be used for one another.
     */
    public class LiveBroadcastWinner {

        @SerializedName("owner")
        private String owner;

        @SerializedName("nickname")
        private String nickname;

        /**
         * A long, so a missing cash key parses as 0.
         */
        @SerializedName("cash")
        private long cash;

        @SerializedName("profileUrl")
        private String profileUrl;

        public LiveBroadcastWinner() {
        }

        /**
         * Copies the four values in field order with no checks.
         */
        public LiveBroadcastWinner(String owner, String nickname, long cash, String profileUrl) {
            this.owner = owner;
            this.nickname = nickname;
            this.cash = cash;
            this.profileUrl = profileUrl;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public long getCash() {
            return cash;
        }

        public void setCash(long cash) {
            this.cash = cash;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        public void setProfileUrl(String profileUrl) {
            this.profileUrl = profileUrl;
        }
    }
}
