/*
 * Carries only a channel's notification preference string, extending BaseResponse.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.reponse

import com.dalritix.dalritix.v2.base.BaseResponse

data class SubscribedChannelNotifyResponse (
    val notificationPreference : String?
) : BaseResponse()
