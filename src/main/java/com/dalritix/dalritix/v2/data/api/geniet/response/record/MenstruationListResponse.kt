/*
 * Gson model whose result is the list of recorded periods itself, or null when the field is
 * missing.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class MenstruationListResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("result")
    val result: List<NewMenstruation>? = null
) : BaseResponse()
