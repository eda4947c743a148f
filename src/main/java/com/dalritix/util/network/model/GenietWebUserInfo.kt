/*
 * Describes a user-info response that Gson deserializes: a top-level object with a nullable result
 * holding profile fields and a nullable error, all mutable so they can be set after parsing.
 */
package com.dalritix.util.network.model

import com.google.gson.annotations.SerializedName

/**
 * The field target puts SerializedName on the backing field, which is what Gson reads by
 * reflection. Because every parameter has a default, Kotlin also generates a no-arg constructor,
 * so keys missing from the JSON stay null.
 */
data class GenietWebUserInfo(

    @field:SerializedName("result")
    var result: Result? = null,
    @field:SerializedName("error")
    var error: Error? = null
) {
    /**
     * Numeric fields such as point, weight and height are Int?, so a JSON number with a fraction
     * or outside Int range makes the Gson parse fail. Dates and times stay raw strings with no
     * format check, and weightGoal is mapped from weight_goal only by its annotation.
     */
    data class Result(
        @field:SerializedName("id")
        var id: String? = null,
        @field:SerializedName("nickname")
        var nickname: String? = null,
        @field:SerializedName("uid")
        var uid: String? = null,
        @field:SerializedName("profileUrl")
        var profileUrl: String? = null,
        @field:SerializedName("origin")
        var origin: String? = null,
        @field:SerializedName("code")
        var code: String? = null,
        @field:SerializedName("gender")
        var gender: String? = null,
        @field:SerializedName("phone")
        var phone: String? = null,
        @field:SerializedName("point")
        var point: Int? = null,
        @field:SerializedName("weight")
        var weight: Int? = null,
        @field:SerializedName("weight_goal")
        var weightGoal: Int? = null,
        @field:SerializedName("height")
        var height: Int? = null,
        @field:SerializedName("timezone")
        var timezone: String? = null,
        @field:SerializedName("birth")
        var birth: String? = null,
        @field:SerializedName("blockedAt")
        var blockedAt: String? = null,
        @field:SerializedName("lastAccessAt")
        var lastAccessAt: String? = null,
        @field:SerializedName("smsAuth")
        var smsAuth: Int? = null,
        @field:SerializedName("referral")
        var referral: Int? = null,
        @field:SerializedName("os")
        var os: String? = null,
        @field:SerializedName("totalStep")
        var totalStep: Int? = null,
        @field:SerializedName("createdAt")
        var createdAt: String? = null,
        @field:SerializedName("pushId")
        var pushId: String? = null,
        @field:SerializedName("pushRecv")
        var pushRecv: Int? = null,
        @field:SerializedName("kakao")
        var kakao: String? = null,
        @field:SerializedName("naver")
        var naver: String? = null,
        @field:SerializedName("apple")
        var apple: String? = null,
        @field:SerializedName("adId")
        var adId: String? = null
    )
}
