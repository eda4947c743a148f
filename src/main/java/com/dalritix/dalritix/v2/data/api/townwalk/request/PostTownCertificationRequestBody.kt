/*
 * POST body for town certification, which Gson serializes as three string fields: "location",
 * "locationProvider" and "type". No format is checked here, so each value is sent exactly as
 * given.
 */
package com.dalritix.dalritix.v2.data.api.townwalk.request

import com.google.gson.annotations.SerializedName

data class PostTownCertificationRequestBody(
    @SerializedName("location")
    val location: String,
    @SerializedName("locationProvider")
    val locationProvider: String,
    @SerializedName("type")
    val type: String
)
