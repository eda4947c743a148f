package com.dalritix.dalritix.v2.data.api.messenger.model

import com.dalritix.dalritix.v2.base.BaseResponse

/**
 * The number of messages the user has not read yet.
 */
class MessengerUnreadCountResponse(
    val result: Int?
) : BaseResponse()
