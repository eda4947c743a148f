/*
 * Holds one health entry's owner, date, state, time and integer value along with its creation and
 * update timestamps.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Gson reads each field from its annotated key, and every field is nullable with a null default,
 * so a key missing from the JSON leaves that field null.
 */
data class HealthCareUpsertResponse(
    @SerializedName("owner") val owner: String? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("time") val time: String? = null,
    @SerializedName("value") val value: Int? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("updatedAt") val updatedAt: String? = null
): BaseResponse()
