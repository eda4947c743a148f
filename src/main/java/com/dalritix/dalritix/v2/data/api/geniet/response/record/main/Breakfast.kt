/*
 * Holds one breakfast entry of a record response as immutable values.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record.main

import com.google.gson.annotations.SerializedName

/**
 * Gson's SerializedName reads the JSON keys filter_type and time_unit into these camel-case
 * fields; every other field uses its own name as the key.
 */
data class Breakfast(
    val certifyShotTime: String,
    val comment: String,
    val fasting: Int,
    val filterImgUrl: String,
    @SerializedName("filter_type")
    val filterType: String,
    val imgUrl: String,
    val kcal: Int,
    val showTypes: Int,
    val thumbUrl: String,
    val time: String,
    @SerializedName("time_unit")
    val timeUnit: String
)
