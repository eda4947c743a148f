/*
 * POST body for the place-interest call, which Gson serializes with one boolean "register" field.
 */
package com.dalritix.dalritix.v2.data.api.townwalk.request

import com.google.gson.annotations.SerializedName

data class PostHospitalInterestStatusRequestBody(
    @SerializedName("register")
    val register: Boolean
)
