/*
 * Request body with three on/off flags, one for each notification category.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.request

data class NotificationSettingsBody (
    val notifySubscribedChannel: Boolean,
    val notifyMyActivity: Boolean,
    val notifyCommunity: Boolean,
)
