/*
 * Maps the server's notification-setting response to NotificationSettings. Every missing flag
 * becomes false, and the minute offset becomes a timestamp for today.
 */
package com.dalritix.dalritix.v2.data.model.mindkey.setting

import com.dalritix.dalritix.v2.data.api.mindkey.reponse.NotificationSettingResponse
import org.joda.time.DateTime
import org.joda.time.LocalDate

fun NotificationSettingResponse.toNotificationSettings(): NotificationSettings {
    val isSummaryPushSetting = this.notifyDailyNotificationSummary ?: false
    // An offset of 570 gives hour 9 and minute 30. A null offset yields 0L instead of a time.
    val summaryPushTime = this.dailyNotificationOffsetMinutes?.let { offset ->
        val hour = offset / 60
        val minute = offset % 60
        // The base is the start of today in the device's default zone, so calling this again on a
        // later day gives a later timestamp.
        DateTime(LocalDate.now().toDate().time).plusHours(hour).plusMinutes(minute).millis
    } ?: 0L
    val isChannelPushSetting = this.notifySubscribedChannel ?: false
    val isMyActivePushSetting = this.notifyMyActivity ?: false
    val isCommunityPushSetting = this.notifyCommunity ?: false

    return NotificationSettings(
        isSummaryPushSetting,
        summaryPushTime,
        isChannelPushSetting,
        isMyActivePushSetting,
        isCommunityPushSetting
    )
}
