/*
 * Gson model for the community token reply, where the JSON key "token" fills monepleToken, which
 * may be null.
 */
package com.dalritix.dalritix.v2.data.api.moneple.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class CommunityMonepleTokenResponse(
    @SerializedName("token")
    val monepleToken: String?,
) : BaseResponse()
