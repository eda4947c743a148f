/*
 * Supplies the default player: every create call returns a new EnterPlayer and ignores both
 * context and extra.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer

import android.content.Context

import com.naver.prismplayer.SupportPlaybackSession
import com.naver.prismplayer.player.EnterPlayer
import com.naver.prismplayer.player.PrismPlayer

class DefaultPlayerFactory : PrismPlayer.Factory {
    override fun create(context: Context, extra: Any?): PrismPlayer {
        return EnterPlayer().apply {
            // Each player gets its own new session, not a shared one.
            session = SupportPlaybackSession()
        }
    }
}
