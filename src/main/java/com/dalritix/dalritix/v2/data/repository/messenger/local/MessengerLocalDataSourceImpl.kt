/*
 * Reads and writes the messenger settings through SSP, one fixed key per value; getters read on
 * every access, so nothing is cached here.
 */
package com.dalritix.dalritix.v2.data.repository.messenger.local

import com.dalritix.preference.SSP

class MessengerLocalDataSourceImpl : MessengerLocalDataSource {

    /**
     * Falls back to 10000 when the key is unset.
     */
    override val fullScreenAdTimeout: Long
        get() = SSP.getLong("REMOTE_CASHTALK_LUCKYBOX_VIDEO_TIMEOUT", 10000L)

    override fun getIsCashTalkOfficialChannelSync(): Boolean {
        return SSP.getBoolean("MESSENGER_IS_OFFICIAL_SYNC", false)
    }

    override fun setIsCashTalkOfficialChannelSync(isSync: Boolean) {
        SSP.edit().putBoolean("MESSENGER_IS_OFFICIAL_SYNC", isSync).apply()
    }

    /**
     * Defaults to true, so the check runs until a caller stores false.
     */
    override val shouldCheckLuckyCashHistory: Boolean
        get() = SSP.getBoolean("PREF_SHOULD_CHECK_CASHTALK_TOOLTIP_API", true)

    override fun updateShouldCheckLuckyCashHistory(value: Boolean) {
        SSP.edit().putBoolean("PREF_SHOULD_CHECK_CASHTALK_TOOLTIP_API", value).apply()
    }
}
