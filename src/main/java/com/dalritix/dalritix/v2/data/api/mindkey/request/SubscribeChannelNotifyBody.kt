/*
 * Request body holding the channel notification preference as a plain string.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.request

data class SubscribeChannelNotifyBody (
    val notificationPreference: String,
)
