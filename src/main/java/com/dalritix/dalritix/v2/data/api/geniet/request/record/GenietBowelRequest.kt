/*
 * Bowel record body; both the date and the integer pee value are required.
 */
package com.dalritix.dalritix.v2.data.api.geniet.request.record

import com.google.gson.annotations.SerializedName

data class GenietBowelRequest(
    @SerializedName("date") val date: String,
    @SerializedName("pee") val pee: Int,
)
