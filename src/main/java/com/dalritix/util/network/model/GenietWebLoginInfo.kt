/*
 * Describes the JSON body of a login reply as three nested Gson-mapped classes: the outer object
 * carries status values and a menu list, Result carries the token and points, and User carries the
 * profile. Gson fills each property from the key in its SerializedName annotation, so Kotlin names
 * can differ from the wire keys. Every property is a nullable var, so a key missing from the reply
 * leaves null and callers must null-check each level.
 */
package com.dalritix.util.network.model

import com.google.gson.annotations.SerializedName

/**
 * Top-level reply; result stays null when the reply has no result key, so reaching the user takes
 * result?.user.
 */
data class GenietWebLoginInfo(

    @SerializedName("result")
    var result: Result? = null,
    @SerializedName("snsCondition")
    var snsCondition: Int? = null,
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("beforeMenuCount")
    var beforeMenuCount: Int? = null,
    @SerializedName("menu")
    var menu: ArrayList<String>? = null


) {

    /**
     * The JSON key isNew fills the property new. shoppingLink has no default, so unlike the outer
     * and User classes this class gets no no-argument constructor and code that builds it must
     * pass that value.
     */
    data class Result(

        @SerializedName("user")
        var user: User? = null,
        @SerializedName("token")
        var token: String? = null,
        @SerializedName("point")
        var point: Int? = null,

        @SerializedName("isNew")
        var new: Boolean? = null,

        @SerializedName("invite_firends_link")
        var inviteFriendsLink: String? = null,
        @SerializedName("chargePointWhere")
        var chargePointWhere: Boolean? = null,
        @SerializedName("shopping_link")
        var shoppingLink: String?


    ) {

        /**
         * Weight, height and createdAt are kept as the strings received and birth as an Int, with
         * no parsing here.
         */
        data class User(

            @SerializedName("id")
            var id: String? = null,
            @SerializedName("nickname")
            var nickname: String? = null,
            @SerializedName("uid")
            var uid: String? = null,
            @SerializedName("profileUrl")
            var profileUrl: String? = null,
            @SerializedName("origin")
            var origin: String? = null,
            @SerializedName("code")
            var code: String? = null,
            @SerializedName("gender")
            var gender: String? = null,
            @SerializedName("phone")
            var phone: String? = null,
            @SerializedName("point")
            var point: Int? = null,

            @SerializedName("weight")
            var weight: String? = null,
            @SerializedName("weight_goal")
            var weightGoal: String? = null,
            @SerializedName("height")
            var height: String? = null,
            @SerializedName("birth")
            var birth: Int? = null,
            @SerializedName("blockedAt")
            var blockedAt: String? = null,
            @SerializedName("smsAuth")
            var smsAuth: Int? = null,
            @SerializedName("referral")
            var referral: Int? = null,
            @SerializedName("os")
            var os: String? = null,
            @SerializedName("createdAt")
            var createdAt: String? = null,
            @SerializedName("pushId")
            var pushId: String? = null,
            @SerializedName("kakao")
            var kakao: String? = null,
            @SerializedName("naver")
            var naver: String? = null,
            @SerializedName("pushRecv")
            var pushRecv: Int? = null,
            @SerializedName("adId")
            var adId: String? = null,
            @SerializedName("activeFactor")
            var activeFactor: String? = null

        )
    }


}
