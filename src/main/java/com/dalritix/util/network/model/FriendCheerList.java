/*
 * Gson binding for a response whose result is a JSON array of cheer entries rather than an object.
 * Each entry carries a topic, a sender, a receiver, a numeric date, a profile URL and a nested
 * message object that holds text and a sticker URL. The error object is parsed next to the array.
 * Every level is plain fields with getters and setters.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FriendCheerList {

    /**
     * Typed directly as a list, so the result key must hold an array; when the key is missing the
     * field stays null.
     */
    @SerializedName("result")
    private ArrayList<FriendCheerListResult> result;

    /**
     * Filled separately from result, so a reply may carry both.
     */
    @SerializedName("error")
    private Error error;

    public FriendCheerList() {
    }

    public FriendCheerList(ArrayList<FriendCheerListResult> result, Error error) {
        this.result = result;
        this.error = error;
    }

    public ArrayList<FriendCheerListResult> getResult() {
        return result;
    }

    public void setResult(ArrayList<FriendCheerListResult> result) {
        this.result = result;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * Inner class, so outside Gson it can only be constructed through an enclosing FriendCheerList
     * instance.
     */
    public class FriendCheerListResult {

        @SerializedName("topic")
        private String topic;

        /**
         * Boxed Long rather than long, so a missing or null date stays null; unboxing it into a
         * long without a check throws NullPointerException.
         */
        @SerializedName("date")
        private Long date;

        /**
         * The message key holds an object, not a string; its text and stickerUrl are read through
         * StickerInfo below.
         */
        @SerializedName("message")
        private StickerInfo message;

        @SerializedName("sender")
        private String sender;

        @SerializedName("receiver")
        private String receiver;

        @SerializedName("profileUrl")
        private String profileUrl;

        public FriendCheerListResult() {
        }

        /**
         * Copies all six values in order with no checks; date may be passed as null here.
         */
        public FriendCheerListResult(String topic, Long date, StickerInfo message, String sender, String receiver, String profileUrl) {
            this.topic = topic;
            this.date = date;
            this.message = message;
            this.sender = sender;
            this.receiver = receiver;
            this.profileUrl = profileUrl;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public Long getDate() {
            return date;
        }

        public void setDate(Long date) {
            this.date = date;
        }

        public StickerInfo getMessage() {
            return message;
        }

        public void setMessage(StickerInfo message) {
            this.message = message;
        }

        public String getSender() {
            return sender;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        public void setProfileUrl(String profileUrl) {
            this.profileUrl = profileUrl;
        }

        /**
         * Nested two levels deep, so building one by hand needs an enclosing
         * FriendCheerListResult, which in turn needs a FriendCheerList.
         */
        public class StickerInfo {

            @SerializedName("text")
            private String text;

            @SerializedName("stickerUrl")
            private String stickerUrl;

            public StickerInfo() {
            }

            public StickerInfo(String text, String stickerUrl) {
                this.text = text;
                this.stickerUrl = stickerUrl;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getStickerUrl() {
                return stickerUrl;
            }

            public void setStickerUrl(String stickerUrl) {
                this.stickerUrl = stickerUrl;
            }
        }
    }
}
