/*
 * Declares messenger settings kept on the device: an ad timeout plus two read-write flags.
 */
package com.dalritix.dalritix.v2.data.repository.messenger.local

interface MessengerLocalDataSource {

    val fullScreenAdTimeout: Long

    fun getIsCashTalkOfficialChannelSync(): Boolean

    fun setIsCashTalkOfficialChannelSync(isSync: Boolean)

    val shouldCheckLuckyCashHistory: Boolean

    fun updateShouldCheckLuckyCashHistory(value: Boolean)
}
