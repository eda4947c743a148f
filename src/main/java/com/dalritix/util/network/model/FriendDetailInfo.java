/*
 * Maps a friend detail reply: an Error, a list of Info profile entries, a mogitokVersion and an
 * untyped friends list. The outer shape matches FriendAlarm and FriendRequestInfo and differs only
 * in what result holds. Info exposes getters only, so its values come solely from parsing.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class FriendDetailInfo implements Serializable {
    @SerializedName("error")
    private Error error;
    /**
     * A list that is null when the key is absent. Callers must check it for null and for emptiness
     * before reading an entry.
     */
    @SerializedName("result")
    private ArrayList<Info> result;
    @SerializedName("mogitokVersion")
    private int mogitokVersion;
    /**
     * Untyped, so Gson fills it with maps and Doubles rather than model objects.
     */
    @SerializedName("friends")
    private ArrayList<Object> friends;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public ArrayList<Info> getResult() {
        return result;
    }

    public void setResult(ArrayList<Info> result) {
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

    /** A user's profile card: pictures, nickname, friend count, team and the friend status with the viewer. */
    public static class Info implements Serializable {
        @SerializedName("bgImageUrl")
        private String bgImageUrl;
        @SerializedName("profileUrl")
        private String profileUrl;
        /**
         * An int that reads 0 when absent, which looks the same as a real zero count.
         */
        @SerializedName("count")
        private int count;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("teamName")
        private String teamName;
        @SerializedName("team")
        private String team;
        /** "Y" friends, "FR" they asked the viewer, "MR" the viewer asked them. */
        @SerializedName("status")
        private String status;

        public String getBgImageUrl() {
            return bgImageUrl;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        public int getCount() {
            return count;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getTeam() {
            return team;
        }

        /**
         * Returns the raw status code. Compare it with equals, and expect null when the key is
         * missing.
         */
        public String getStatus() {
            return status;
        }
    }
}
