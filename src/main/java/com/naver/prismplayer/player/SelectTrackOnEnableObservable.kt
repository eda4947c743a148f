/*
 * Property delegate that, when the flag turns from false to true, reselects the text track id
 * stored at index 2 of the player's current track map.
 */
package com.naver.prismplayer.player

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

private class SelectTrackOnEnableObservable(
    initialValue: Boolean,
    val player: OxePlayer
) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        // Turning the flag off, or assigning true again, triggers no selection.
        if (oldValue != newValue && newValue) {
            val textTrackId = player.currentTrackMap[2]
            player.selectTrack(2, textTrackId)
        }
    }
}
