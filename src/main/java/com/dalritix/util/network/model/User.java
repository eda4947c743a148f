package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import org.joda.time.DateTime;

public class User implements Serializable {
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

    public static class Result implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("uid")
        private String uid;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("phone")
        private String phone;
        @SerializedName("email")
        private String email;
        @SerializedName("gender")
        private String gender;
        @SerializedName("birthday")
        private String birthday;
        @SerializedName("city")
        private String city;
        @SerializedName("code")
        private String code;
        @SerializedName("friendCode")
        private String friendCode;
        @SerializedName("point")
        private int point;
        @SerializedName("height")
        private int height;
        @SerializedName("weight")
        private int weight;
        @SerializedName("isSmsAuth")
        private boolean isSmsAuth;
        @SerializedName("isPassAuth")
        private boolean isPassAuth;
        @SerializedName("kakaoUid")
        private String kakaoUid;
        @SerializedName("fbUid")
        private String fbUid;
        @SerializedName("anonymousId")
        private String anonymousId;
        @SerializedName("token")
        private String token;
        @SerializedName("profileUrl")
        private String profileUrl;
        @SerializedName("coachImageUrl")
        private String coachImageUrl;
        @SerializedName("bgImageUrl")
        private String bgImageUrl;
        @SerializedName("bgHomeImageUrl")
        private String bgHomeImageUrl;
        @SerializedName("countryCode")
        private String countryCode;
        @SerializedName("teamwalkRegionName")
        private String teamwalkRegionName;
        @SerializedName("teamwalkRegionCode")
        private String teamwalkRegionCode;
        @SerializedName("playerId")
        private String playerId;
        @SerializedName("requestCount")
        private int requestCount;
        @SerializedName("birthDateTime")
        private DateTime birthDateTime;
        @SerializedName("createdAtDateTime")
        private DateTime createdAtDateTime;
        @SerializedName("watchDateTime")
        private DateTime watchDateTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getFriendCode() {
            return friendCode;
        }

        public void setFriendCode(String friendCode) {
            this.friendCode = friendCode;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public boolean isSmsAuth() {
            return isSmsAuth;
        }

        public void setSmsAuth(boolean isSmsAuth) {
            this.isSmsAuth = isSmsAuth;
        }

        public boolean isPassAuth() {
            return isPassAuth;
        }

        public void setPassAuth(boolean isPassAuth) {
            this.isPassAuth = isPassAuth;
        }

        public String getKakaoUid() {
            return kakaoUid;
        }

        public void setKakaoUid(String kakaoUid) {
            this.kakaoUid = kakaoUid;
        }

        public String getFbUid() {
            return fbUid;
        }

        public void setFbUid(String fbUid) {
            this.fbUid = fbUid;
        }

        public String getAnonymousId() {
            return anonymousId;
        }

        public void setAnonymousId(String anonymousId) {
            this.anonymousId = anonymousId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        public void setProfileUrl(String profileUrl) {
            this.profileUrl = profileUrl;
        }

        public String getCoachImageUrl() {
            return coachImageUrl;
        }

        public void setCoachImageUrl(String coachImageUrl) {
            this.coachImageUrl = coachImageUrl;
        }

        public String getBgImageUrl() {
            return bgImageUrl;
        }

        public void setBgImageUrl(String bgImageUrl) {
            this.bgImageUrl = bgImageUrl;
        }

        public String getBgHomeImageUrl() {
            return bgHomeImageUrl;
        }

        public void setBgHomeImageUrl(String bgHomeImageUrl) {
            this.bgHomeImageUrl = bgHomeImageUrl;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getTeamwalkRegionName() {
            return teamwalkRegionName;
        }

        public void setTeamwalkRegionName(String teamwalkRegionName) {
            this.teamwalkRegionName = teamwalkRegionName;
        }

        public String getTeamwalkRegionCode() {
            return teamwalkRegionCode;
        }

        public void setTeamwalkRegionCode(String teamwalkRegionCode) {
            this.teamwalkRegionCode = teamwalkRegionCode;
        }

        public String getPlayerId() {
            return playerId;
        }

        public void setPlayerId(String playerId) {
            this.playerId = playerId;
        }

        public int getRequestCount() {
            return requestCount;
        }

        public void setRequestCount(int requestCount) {
            this.requestCount = requestCount;
        }

        public DateTime getBirthDateTime() {
            return birthDateTime;
        }

        public void setBirthDateTime(DateTime birthDateTime) {
            this.birthDateTime = birthDateTime;
        }

        public DateTime getCreatedAtDateTime() {
            return createdAtDateTime;
        }

        public void setCreatedAtDateTime(DateTime createdAtDateTime) {
            this.createdAtDateTime = createdAtDateTime;
        }

        public DateTime getWatchDateTime() {
            return watchDateTime;
        }

        public void setWatchDateTime(DateTime watchDateTime) {
            this.watchDateTime = watchDateTime;
        }
    }
}
