/*
 * Gson model for the quiz list reply. It holds a nullable list of quiz entries and a nullable next
 * quiz start time, kept as the raw string from the reply.
 */
package com.dalritix.dalritix.v2.data.api.cpq

import com.google.gson.annotations.SerializedName

data class QuizResponse(
    @SerializedName("quizList")
    val quizList: List<Result>?,
    @SerializedName("nextQuizStartTime")
    val nextQuizStartTime: String?
) {
    /**
     * Every field is nullable and defaults to null, so any field may be missing from an entry and
     * callers must check each one.
     */
    data class Result(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("beginDate")
        val beginDate: String? = null,
        @SerializedName("show")
        val show: Int? = null,
        @SerializedName("lock")
        val lock: Int? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("iconImageUrl")
        val iconImageUrl: String? = null,
        @SerializedName("winner")
        val winner: Int? = null,
        @SerializedName("point")
        val point: Int? = null,
    )
}
