/*
 * Gson-read reply for an image upload, holding a key, an uploadUrl and an objectUrl. All three are
 * nullable and default to null when built in Kotlin.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class HealthCareEyesBodyUploadUrlResponse(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("uploadUrl")
    val uploadUrl: String? = null,
    @SerializedName("objectUrl")
    val objectUrl: String? = null
): BaseResponse()
