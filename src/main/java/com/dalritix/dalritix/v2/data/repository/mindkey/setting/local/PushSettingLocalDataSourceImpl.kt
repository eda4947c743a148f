/*
 * Stores each push preference under its own fixed string key in SSP. Writes go through edit()
 * followed by apply(), and reads pass a default that is returned when the key was never written.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.setting.local

import com.dalritix.preference.SSP

class PushSettingLocalDataSourceImpl: PushSettingLocalDataSource {

    override fun putSummaryPushSetting(isSetting: Boolean) {
        // The setter and getter must use the identical key string; a typo in either would make
        // reads silently fall back to the default.
        SSP.edit().putBoolean("MIND_KEY_IS_SUMMARY_PUSH_SETTING", isSetting).apply()
    }

    override fun isSummaryPushSetting(): Boolean {
        // Unwritten toggles read as false, so every push category appears off until something
        // stores a value.
        return SSP.getBoolean("MIND_KEY_IS_SUMMARY_PUSH_SETTING", false)
    }

    override fun putSummaryPushTime(time: Long) {
        SSP.edit().putLong("MIND_KEY_SUMMARY_PUSH_SETTING_TIME", time).apply()
    }

    override fun getSummaryPushTime(): Long {
        // Returns 0 when no time has been stored, so callers see 0 rather than a missing value.
        return SSP.getLong("MIND_KEY_SUMMARY_PUSH_SETTING_TIME", 0)
    }

    override fun putChannelPushSetting(isSetting: Boolean) {
        SSP.edit().putBoolean("MIND_KEY_IS_CHANNEL_PUSH_SETTING", isSetting).apply()
    }

    override fun isChannelPushSetting(): Boolean {
        return SSP.getBoolean("MIND_KEY_IS_CHANNEL_PUSH_SETTING", false)
    }

    override fun putMyActivePushSetting(isSetting: Boolean) {
        SSP.edit().putBoolean("MIND_KEY_IS_MY_ACTIVE_PUSH_SETTING", isSetting).apply()
    }

    override fun isMyActivePushSetting(): Boolean {
        return SSP.getBoolean("MIND_KEY_IS_MY_ACTIVE_PUSH_SETTING", false)
    }

    override fun putCommunityPushSetting(isSetting: Boolean) {
        SSP.edit().putBoolean("MIND_KEY_IS_COMMUNITY_PUSH_SETTING", isSetting).apply()
    }

    override fun isCommunityPushSetting(): Boolean {
        return SSP.getBoolean("MIND_KEY_IS_COMMUNITY_PUSH_SETTING", false)
    }

    override fun putNotificationSettingDate(date: Long) {
        SSP.edit().putLong("MIND_KEY_GET_NOTIFICATION_SETTING_DATE", date).apply()
    }

    override fun getNotificationSettingDate(): Long {
        return SSP.getLong("MIND_KEY_GET_NOTIFICATION_SETTING_DATE", 0)
    }

}
