package com.dalritix.dalritix.v2.data.api.messenger.model

import com.dalritix.dalritix.v2.base.BaseResponse

/**
 * The messenger's ad orders, one entry per os, position and type.
 */
class MessengerAdOrderResponse(
    val result: List<Result>?
) : BaseResponse() {
    data class Result(
        val os: String?,
        val position: String?,
        val type: String?,
        val refresh: Int?,
        val timeout: Int?,
        val order: List<String>?
    )
}
