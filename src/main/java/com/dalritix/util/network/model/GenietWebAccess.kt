/*
 * Describes the JSON shape of an account response for Gson: a top-level result object carrying
 * profile and device fields, or an error object. Every property is nullable with a null default,
 * so any key missing from the JSON stays null and callers must check it before use.
 */
package com.dalritix.util.network.model

import com.google.gson.annotations.SerializedName

data class GenietWebAccess(
    @SerializedName("result")
    var result: Result? = null,
    @SerializedName("error")
    var error: Error? = null

    ) {

    /**
     * Profile payload, where property names match the JSON keys except weightGoal, which is read
     * from "weight_goal".
     */
    data class Result(
        @SerializedName("deviceId")
        var deviceId: String? = null,
        @SerializedName("weight")
        var weight: Int? = null,
        @SerializedName("height")
        var height: Int? = null,
        @SerializedName("weight_goal")
        var weightGoal: Int? = null,
        @SerializedName("gender")
        var gender: String? = null,
        @SerializedName("nickname")
        var nickname: String? = null,
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("phone")
        var phone: String? = null,
        @SerializedName("birth")
        var birth: String? = null,
        @SerializedName("pushId")
        var pushId: String? = null,
        @SerializedName("adId")
        var adId: String? = null,
        @SerializedName("activeFactor")
        var activeFactor: String? = null,
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("deviceOs")
        var deviceOs: String? = null,
        @SerializedName("code")
        var code: String? = null

    )


}
