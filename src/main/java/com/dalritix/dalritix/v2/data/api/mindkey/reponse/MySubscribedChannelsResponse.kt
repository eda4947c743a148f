/*
 * Wraps a nullable list of subscribed-channel entries and a nullable afterCursor string.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.reponse

import com.dalritix.dalritix.v2.base.BaseResponse

data class MySubscribedChannelsResponse(
    val channels: List<SubscribeChannelsResponse>?,
    val afterCursor: String?
) : BaseResponse()
