/*
 * Holds the keyguard endpoint's nullable disableKeyGuard flag, read from the same-named JSON key,
 * on top of BaseResponse.
 */
package com.dalritix.dalritix.v2.data.api.everymain.model

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class EveryMainKeyguardResponse(
    @SerializedName("disableKeyGuard")
    val disableKeyGuard: Boolean?,
): BaseResponse()
