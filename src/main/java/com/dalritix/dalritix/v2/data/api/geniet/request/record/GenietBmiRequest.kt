/*
 * Nullable BMI record body; each field defaults to null, so callers may set any subset.
 */
package com.dalritix.dalritix.v2.data.api.geniet.request.record

import com.google.gson.annotations.SerializedName

data class GenietBmiRequest(
    @SerializedName("date") val date: String? = null,
    @SerializedName("height") val height: Double? = null,
    @SerializedName("weight") val weight: Double? = null,
)
