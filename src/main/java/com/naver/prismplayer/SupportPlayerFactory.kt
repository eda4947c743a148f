/*
 * Builds a new EnterPlayer on every call with a fresh SupportPlaybackSession attached; the context
 * and extra arguments are not used.
 */
package com.naver.prismplayer

import android.content.Context

import com.naver.prismplayer.player.EnterPlayer
import com.naver.prismplayer.player.PrismPlayer

class SupportPlayerFactory : PrismPlayer.Factory {
    override fun create(context: Context, extra: Any?): PrismPlayer {
        return EnterPlayer().apply {
            session = SupportPlaybackSession()
        }
    }
}
