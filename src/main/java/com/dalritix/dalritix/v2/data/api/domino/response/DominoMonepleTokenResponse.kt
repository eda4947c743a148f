/*
 * Gson model for the token reply; monepleToken is null when the token field is absent.
 */
package com.dalritix.dalritix.v2.data.api.domino.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class DominoMonepleTokenResponse(
    @SerializedName("token")
    val monepleToken: String?
) : BaseResponse()
