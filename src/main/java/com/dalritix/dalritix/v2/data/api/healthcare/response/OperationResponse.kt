/*
 * Holds only a non-null integer code, read from the JSON "code" key.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class OperationResponse(
    @SerializedName("code") val code: Int
): BaseResponse()
