/*
 * Weight record body; a required date and Double weight, unlike the all-nullable BMI body.
 */
package com.dalritix.dalritix.v2.data.api.geniet.request.record

import com.google.gson.annotations.SerializedName

data class GenietWeightRequest(
    @SerializedName("date") val date: String,
    @SerializedName("weight") val weight: Double,
)
