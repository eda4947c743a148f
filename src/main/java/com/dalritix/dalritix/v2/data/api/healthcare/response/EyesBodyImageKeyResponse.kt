/*
 * Response that adds a nullable key, read from the JSON field named key, to BaseResponse.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class EyesBodyImageKeyResponse(
    @SerializedName("key")
    val key: String?,
) : BaseResponse()
