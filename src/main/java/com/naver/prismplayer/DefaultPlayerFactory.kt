/*
 * Creates an EnterPlayer whose session is a new DefaultPlaybackSession; the context and extra
 * arguments are ignored.
 */
package com.naver.prismplayer

import android.content.Context
import com.naver.prismplayer.player.EnterPlayer
import com.naver.prismplayer.player.PrismPlayer

class DefaultPlayerFactory : PrismPlayer.Factory {
    override fun create(context: Context, extra: Any?): PrismPlayer {
        return EnterPlayer().apply {
            session = DefaultPlaybackSession()
        }
    }
}
