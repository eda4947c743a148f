/*
 * Deprecated Gson wrapper for recommended friends. The result key is kept as an untyped
 * JsonObject, while the nested Result and FriendRecommendResult classes describe three lists of
 * friend entries. Because the field is a JsonObject, parsing this wrapper never fills a Result, so
 * typed access needs a separate conversion from that object.
 */
package com.dalritix.util.network.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * @deprecated This class is deprecated.
 */
@Deprecated
public class FriendRecommend {

    /**
     * Held raw, so keys inside it are looked up by name at runtime, and a misspelled key shows up
     * only as a missing value.
     */
    @SerializedName("result")
    private JsonObject result;

    /**
     * Parsed on its own, next to the raw result.
     */
    @SerializedName("error")
    private Error error;

    public FriendRecommend() {
    }

    public FriendRecommend(JsonObject result, Error error) {
        this.result = result;
        this.error = error;
    }

    public JsonObject getResult() {
        return result;
    }

    public void setResult(JsonObject result) {
        this.result = result;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /*
     * 추천 친구 개별 정보를 저장하는 Model
     */
    private class FriendRecommendResult {

        /**
         * Kept as a String, so whatever form the id takes in the payload is stored without numeric
         * parsing.
         */
        @SerializedName("id")
        private String id;

        @SerializedName("profileUrl")
        private String profileUrl;

        @SerializedName("nickname")
        private String nickname;

        public FriendRecommendResult() {
        }

        /**
         * Copies the three strings in field order.
         */
        public FriendRecommendResult(String id, String profileUrl, String nickname) {
            this.id = id;
            this.profileUrl = profileUrl;
            this.nickname = nickname;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        public void setProfileUrl(String profileUrl) {
            this.profileUrl = profileUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    /*
     * 추천 친구 정보 리스트를 저장하는 Model
     * ArrayList 는 FriendRecommendResult 클래스 형태를 가지고 있음
     */
    public class Result {

        /**
         * The JSON keys fb, kakao and phone map to listFacebook, listKakao and listPhone. Parsing
         * goes by the annotation, so renaming a Java field leaves parsing unchanged, while editing
         * an annotation changes which key is read.
         */
        @SerializedName("fb")
        private ArrayList<FriendRecommendResult> listFacebook;

        @SerializedName("kakao")
        private ArrayList<FriendRecommendResult> listKakao;

        @SerializedName("phone")
        private ArrayList<FriendRecommendResult> listPhone;

        public Result() {
        }

        /**
         * Takes the three lists in fb, kakao, phone order; any of them may be null.
         */
        public Result(ArrayList<FriendRecommendResult> listFacebook, ArrayList<FriendRecommendResult> listKakao, ArrayList<FriendRecommendResult> listPhone) {
            this.listFacebook = listFacebook;
            this.listKakao = listKakao;
            this.listPhone = listPhone;
        }

        public ArrayList<FriendRecommendResult> getListFacebook() {
            return listFacebook;
        }

        public void setListFacebook(ArrayList<FriendRecommendResult> listFacebook) {
            this.listFacebook = listFacebook;
        }

        public ArrayList<FriendRecommendResult> getListKakao() {
            return listKakao;
        }

        public void setListKakao(ArrayList<FriendRecommendResult> listKakao) {
            this.listKakao = listKakao;
        }

        public ArrayList<FriendRecommendResult> getListPhone() {
            return listPhone;
        }

        public void setListPhone(ArrayList<FriendRecommendResult> listPhone) {
            this.listPhone = listPhone;
        }
    }
}
