/*
 * Callbacks the player bottom sheet calls to open album, channel, my-list and report screens.
 */
package com.dalritix.dalritix.v2.view.mindkey.player

interface MindKeyPlayerBottomSheetEventListener {
    fun startAddMyListActivity(soundId: String)

    fun startAlbumActivity(albumId: String)

    fun startChannelActivity(channelId: String)

    fun startReportActivity(channelName: String, soundName: String, soundId: String)
}
