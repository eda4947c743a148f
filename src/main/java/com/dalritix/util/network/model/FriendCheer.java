/*
 * Maps a cheer reply: an Error, one FriendCheerResult as result, a mogitokVersion, and a friends
 * list of the same FriendCheerResult type. Each FriendCheerResult is a topic plus a long date.
 * Unlike in FriendAlarm, result here is a single object rather than a list. friends is typed, so
 * Gson builds FriendCheerResult entries instead of maps.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class FriendCheer implements Serializable {
    @SerializedName("error")
    private Error error;
    /**
     * Null when the key is missing. It is mapped independently of the friends list, so either can
     * be present without the other.
     */
    @SerializedName("result")
    private FriendCheerResult result;
    @SerializedName("mogitokVersion")
    private int mogitokVersion;
    @SerializedName("friends")
    private ArrayList<FriendCheerResult> friends;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public FriendCheerResult getResult() {
        return result;
    }

    public void setResult(FriendCheerResult result) {
        this.result = result;
    }

    public int getMogitokVersion() {
        return mogitokVersion;
    }

    public void setMogitokVersion(int mogitokVersion) {
        this.mogitokVersion = mogitokVersion;
    }

    public ArrayList<FriendCheerResult> getFriends() {
        return friends;
    }

    public void setFriends(ArrayList<FriendCheerResult> friends) {
        this.friends = friends;
    }

    public static class FriendCheerResult implements Serializable {
        @SerializedName("date")
        private long date;
        @SerializedName("topic")
        private String topic;

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }
    }
}
