/*
 * Models an access response whose optional result holds profile and device fields. Every field is
 * nullable, so when Gson parses this, a key absent from the payload comes through as null instead
 * of failing.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class GenietAccessResponse(
        val result: Result?)
    : BaseResponse() {
    data class Result(
            val deviceId: String?,
            val weight: Int?,
            val height: Int?,
            @SerializedName("weight_goal")
            val weightGoal: Int?,
            val gender: String?,
            val nickname: String?,
            val type: String?,
            val phone: String?,
            val birth: String?,
            val pushId: String?,
            val adId: String?,
            val activeFactor: String?,
            val id: String?,
            val deviceOs: String?,
            val code: String?
    ) : BaseResponse()
}
