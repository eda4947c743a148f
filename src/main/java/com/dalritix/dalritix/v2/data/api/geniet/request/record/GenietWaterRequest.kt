/*
 * Water record body; the date and the integer water amount are both required, with no defaults.
 */
package com.dalritix.dalritix.v2.data.api.geniet.request.record

import com.google.gson.annotations.SerializedName

data class GenietWaterRequest(
    @SerializedName("date") val date: String,
    @SerializedName("water") val water: Int,
)
