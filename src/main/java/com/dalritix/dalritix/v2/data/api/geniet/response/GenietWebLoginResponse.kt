/*
 * Describes the JSON body of a web login reply as nested Gson-mapped data classes: the top level
 * carries counts and a menu list, Result wraps the token, points and links, and User carries the
 * profile. Every property is nullable, so callers must null-check each one.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The top-level code is an Int while User's code is a String; they are separate fields at
 * different nesting depths.
 */
data class GenietWebLoginResponse (
        val result: Result?,
        val snsCondition: Int?,
        val code: Int?,
        val beforeMenuCount: Int?,
        val menu : ArrayList<String>?
) : BaseResponse() {
    /**
     * Gson matches the two annotated properties by their SerializedName strings, so renaming the
     * Kotlin property is harmless but changing the string breaks the mapping.
     */
    data class Result (
            val user: User?,
            val token: String?,
            val point: Int?,
            val isNew: Boolean?,
            @SerializedName("invite_firends_link")
            var inviteFriendsLink: String?,
            val chargePointWhere: Boolean?,
            @SerializedName("shopping_link")
            var shoppingLink: String?
    ) : BaseResponse() {

        /**
         * weight, height and weightGoal arrive as strings while birth and point are Int, so
         * numeric use of the former needs parsing.
         */
        data class User(
                val id: String?,
                val nickname: String?,
                val uid: String?,
                val profileUrl: String?,
                val origin: String?,
                val code: String?,
                val gender: String?,
                val phone: String?,
                val point: Int?,
                val weight: String?,
                @SerializedName("weight_goal")
                val weightGoal : String?,
                val height: String?,
                val birth: Int?,
                val blockedAt: String?,
                val smsAuth: Int?,
                val referral : Int?,
                val os: String?,
                val createdAt: String?,
                val pushId: String?,
                val kakao: String?,
                val naver: String?,
                val pushRecv: Int?,
                val adId: String?,
                val activeFactor: String?
        ) : BaseResponse()

    }
}
