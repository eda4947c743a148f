/*
 * Holds the notification on/off switches, plus the daily summary push time in epoch milliseconds.
 */
package com.dalritix.dalritix.v2.data.model.mindkey.setting

data class NotificationSettings(
    val isSummaryPushSetting: Boolean,
    val summaryPushTime: Long,
    val isChannelPushSetting: Boolean,
    val isMyActivePushSetting: Boolean,
    val isCommunityPushSetting: Boolean
)
