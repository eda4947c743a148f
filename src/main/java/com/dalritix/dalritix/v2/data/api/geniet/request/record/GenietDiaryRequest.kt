/*
 * Diary entry body with contents, date and emotion, each nullable and null when omitted.
 */
package com.dalritix.dalritix.v2.data.api.geniet.request.record

import com.google.gson.annotations.SerializedName

data class GenietDiaryRequest(
    @SerializedName("contents") val contents: String? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("emotion") val emotion: String? = null,
)
