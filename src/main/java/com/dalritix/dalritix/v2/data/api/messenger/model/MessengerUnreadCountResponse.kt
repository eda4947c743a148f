package com.dalritix.dalritix.v2.data.api.messenger.model

import com.dalritix.dalritix.v2.base.BaseResponse

/**
 * The number of messages the user has not read yet, and when the server counted them.
 */
class MessengerUnreadCountResponse(
    val result: UnreadCount?
) : BaseResponse() {
    class UnreadCount(
        val unreadCount: Int,
        val ts: String
    )
}
