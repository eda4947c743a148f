/*
 * Gson-mapped response holding a list of member records under the "friends" key plus an "error"
 * block. Each TeamMemberResult carries string fields read from the JSON and one int, friendStatus,
 * which has no annotation and starts at a non-zero value. Nothing here filters or validates
 * entries, and Gson fills the list in the JSON array's order.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeamMember {

    /**
     * Null, not empty, when the JSON has no friends key; an empty JSON array gives an empty list.
     */
    @SerializedName("friends")
    private ArrayList<TeamMemberResult> friends;
    @SerializedName("error")
    private Error error;

    public TeamMember() {
    }

    public TeamMember(ArrayList<TeamMemberResult> friends, Error error) {
        this.friends = friends;
        this.error = error;
    }

    public ArrayList<TeamMemberResult> getFriends() {
        return friends;
    }

    public void setFriends(ArrayList<TeamMemberResult> friends) {
        this.friends = friends;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }


    public class TeamMemberResult {
        @SerializedName("id")
        private String id;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("profileUrl")
        private String profileUrl;
        @SerializedName("bgImageUrl")
        private String bgImageUrl;
        /**
         * status and type are free-form strings; no value is checked or mapped to a constant here.
         */
        @SerializedName("status")
        private String status;
        @SerializedName("type")
        private String type;
        private int friendStatus = -1;

        public TeamMemberResult() {
        }

        public TeamMemberResult(String id, String nickname, String profileUrl, String bgImageUrl, String status, String type, int friendStatus) {
            this.id = id;
            this.nickname = nickname;
            this.profileUrl = profileUrl;
            this.bgImageUrl = bgImageUrl;
            this.status = status;
            this.type = type;
            this.friendStatus = friendStatus;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        public void setProfileUrl(String profileUrl) {
            this.profileUrl = profileUrl;
        }

        public String getBgImageUrl() {
            return bgImageUrl;
        }

        public void setBgImageUrl(String bgImageUrl) {
            this.bgImageUrl = bgImageUrl;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getFriendStatus() {
            return friendStatus;
        }

        public void setFriendStatus(int friendStatus) {
            this.friendStatus = friendStatus;
        }
    }
}
