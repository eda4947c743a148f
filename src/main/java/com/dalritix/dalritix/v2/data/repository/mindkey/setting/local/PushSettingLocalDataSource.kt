/*
 * Declares read and write pairs for locally stored push-notification preferences: four on/off
 * toggles, the summary push time and a notification-setting date, each setter paired with a
 * matching getter.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.setting.local

interface PushSettingLocalDataSource {

    fun putSummaryPushSetting(isSetting: Boolean)
    fun isSummaryPushSetting(): Boolean
    fun putSummaryPushTime(time: Long)
    fun getSummaryPushTime(): Long

    fun putChannelPushSetting(isSetting: Boolean)
    fun isChannelPushSetting(): Boolean

    fun putMyActivePushSetting(isSetting: Boolean)
    fun isMyActivePushSetting(): Boolean

    fun putCommunityPushSetting(isSetting: Boolean)
    fun isCommunityPushSetting(): Boolean

    fun putNotificationSettingDate(date: Long)
    fun getNotificationSettingDate(): Long
}
