/*
 * Gson model whose isKeyguardDisabled is read from the JSON key canSkip.
 */
package com.dalritix.dalritix.v2.data.api.messenger.model

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

class CashTalkKeyguardStatusResponse(
    @SerializedName("canSkip") val isKeyguardDisabled: Boolean?
) : BaseResponse()
