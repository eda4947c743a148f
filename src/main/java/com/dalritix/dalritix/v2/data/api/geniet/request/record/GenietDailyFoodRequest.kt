/*
 * Daily food record body; date, type and contents each default to null, so partial bodies are
 * allowed.
 */
package com.dalritix.dalritix.v2.data.api.geniet.request.record

import com.google.gson.annotations.SerializedName

data class GenietDailyFoodRequest(
    @SerializedName("date") val date: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("contents") val contents: String? = null,
)
