/*
 * Serializable Gson response model for the user's running profile. Result and error both default
 * to null, so either can be missing from the JSON.
 */
package com.dalritix.util.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RunningMyInfo(
    @SerializedName("result")
    val result: Result? = null,
    @SerializedName("error")
    val error: Error? = null
) : Serializable {

    /**
     * Result has no no-argument constructor, so Gson fills fields by reflection, and a missing
     * string key can still leave null in a non-null property.
     */
    data class Result(
        @SerializedName("id")
        val id: Int,
        @SerializedName("totalDistance")
        val totalDistance: Double, //누적거리
        @SerializedName("level")
        val level: String,
        @SerializedName("exp")
        val exp: Int, //누적 경험치
        @SerializedName("levelUpChecked")
        val levelUpChecked: Int, //레벨업 확인여부
        @SerializedName("lastMonthRanking")
        val lastMonthRanking: Int, //지난달 랭킹
        @SerializedName("nickname")
        val nickName: String,
    ) : Serializable

}
