/*
 * Maps audio metadata into the mini-player display model.
 */
@file:JvmName("MiniPlayerInfoKt")

package com.dalritix.dalritix.v2.data.model.mindkey.player

import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata

fun AudioMetadata.toMiniPlayerInfo(): MiniPlayerInfo {
    // Arguments are positional, so artist becomes channelName.
    return MiniPlayerInfo(isPlaying, title, artist)
}
