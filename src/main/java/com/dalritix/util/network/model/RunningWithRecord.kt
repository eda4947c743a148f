/*
 * Models a Gson-parsed ranking response: the top-level record carries an optional result and
 * error, and the result nests Ranking entries for the current list and for this and last month's
 * own records.
 */
package com.dalritix.util.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both fields default to null, so callers must check each before use.
 */
data class RunningWithRecord(

    @SerializedName("result")
    val result: Result? = null,

    @SerializedName("error")
    val error: Error? = null

) : Serializable {

    /**
     * Every field has a default, so Kotlin also emits a no-argument constructor.
     */
    data class Result(
        /**
         * 총 참가 수
         */
        @SerializedName("totalParticipantCount")
        val totalParticipantCount: Int = 0,

        /**
         * 현재 순위 목록
         */
        @SerializedName("currentRanking")
        val currentRanking: ArrayList<Ranking> = arrayListOf(),

        /**
         * 이번 달 내 기록
         */
        @SerializedName("myThisMonthRanking")
        val myThisMonthRanking: Ranking? = null,
        /**
         * 지난 달 내 기록
         */
        @SerializedName("myLastMonthRanking")
        val myLastMonthRanking: Ranking? = null

    ) : Serializable

    /**
     * Unlike Result, rank and distance have no defaults, so code building a Ranking must pass
     * both.
     */
    data class Ranking(
        /**
         * 내 랭킹
         */
        @SerializedName("myPosition")
        val myPosition: Int = 0,
        /**
         * 기록 소유자
         */
        @SerializedName("owner")
        val owner: String = "",
        /**
         * 응원 여부
         */
        @SerializedName("checkCheering")
        val checkCheering: Int = 0,
        /**
         * 순위
         */
        @SerializedName("rank")
        val rank: Int,

        /**
         * 기록 거리
         */
        @SerializedName("distance")
        val distance: Double
    ) : Serializable
}
