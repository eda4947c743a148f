/*
 * Maps a reply listing alarms sent by friends: an Error, a list of Alarm entries, a mogitokVersion
 * number and a friends list of untyped entries. Alarm has getters only, so its fields are set
 * solely by Gson through reflection.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class FriendAlarm implements Serializable {
    @SerializedName("error")
    private Error error;
    @SerializedName("result")
    private ArrayList<Alarm> result;
    /**
     * An int that reads 0 when the key is missing.
     */
    @SerializedName("mogitokVersion")
    private int mogitokVersion;
    @SerializedName("friends")
    private ArrayList<Object> friends;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public ArrayList<Alarm> getResult() {
        return result;
    }

    public void setResult(ArrayList<Alarm> result) {
        this.result = result;
    }

    public int getMogitokVersion() {
        return mogitokVersion;
    }

    public void setMogitokVersion(int mogitokVersion) {
        this.mogitokVersion = mogitokVersion;
    }

    public ArrayList<Object> getFriends() {
        return friends;
    }

    public void setFriends(ArrayList<Object> friends) {
        this.friends = friends;
    }

    /** One cheer a friend sent: who (sender id and nickname), on which topic, when (epoch millis). */
    public static class Alarm implements Serializable {
        @SerializedName("sender")
        private String sender;
        @SerializedName("topic")
        private String topic;
        @SerializedName("nickname")
        private String nickname;
        /**
         * A long, so millisecond values beyond the int range fit without overflow.
         */
        @SerializedName("date")
        private long date;

        public String getSender() {
            return sender;
        }

        public String getTopic() {
            return topic;
        }

        public String getNickname() {
            return nickname;
        }

        public long getDate() {
            return date;
        }
    }
}
