/*
 * Ties a playback session to player focus. initialize asks for focus at the given priority, and
 * each focus callback stores the PlayerFocus and adds or removes this session as the player's
 * event listener. release hands the focus back, either at once or, with a positive keep-alive
 * timeout, by moving it to the keep-alive priority or the group's minimum, and then leaves the
 * foreground.
 */
package com.naver.prismplayer.service

import android.os.Bundle

import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer

open class PlayerFocusSession(service: PlaybackService,
                              sessionId: Int,
                              val priority: Int)
    : PlaybackService.Session(service, sessionId), EventListener {

    protected open val keepAlivePriority: Int
        get() = Int.MAX_VALUE

    @Deprecated("2.8.0 만료")
    protected open val prevMediaLoader: MediaLoader? = null

    @Deprecated("2.8.0 만료")
    protected open val currentMediaLoader: MediaLoader? = null

    @Deprecated("2.8.0 만료")
    protected open val nextMediaLoader: MediaLoader? = null

    /**
     * Set from the focus callback and cleared by release, so player reads null once the session is
     * released.
     */
    protected var playerFocus: PlayerFocus? = null
        private set

    protected val player: PrismPlayer?
        get() = playerFocus?.player

    override fun initialize(): Boolean {
        Logger.d(TAG, "initialize : currentState = ${PlayerFocus.currentFocus?.player?.state}")
        // Each time the callback runs, onLostFocus comes before onPlayerFocusChanged and
        // onGotFocus after it, so the listener is removed before subclasses react to losing focus
        // and is added after they react to gaining it.
        PlayerFocus.take(priority) { playerFocus, hasFocus, player ->
            this.playerFocus = playerFocus
            if (!hasFocus) {
                onLostFocus(player)
            }
            onPlayerFocusChanged(hasFocus, player)
            if (hasFocus) {
                onGotFocus(player)
            }
        }
        // Always reports success, so the session is kept even before focus is granted.
        return true
    }

    override fun release(keepAliveTimeoutMs: Long, extra: Bundle?) {
        playerFocus?.let {
            // Cleared before onRelease so a second release finds no focus to hand back.
            this.playerFocus = null
            onRelease(it, keepAliveTimeoutMs, extra)
        }
        stopForeground()
    }

    protected open fun onRelease(playerFocus: PlayerFocus, keepAliveTimeoutMs: Long, extra: Bundle?) {
        // Zero or a negative timeout, as stop and onDestroy pass, releases the focus at once.
        if (keepAliveTimeoutMs > 0) {
            // Int.MAX_VALUE means no keep-alive priority: fall back to the group's minimum
            playerFocus.move(keepAlivePriority.takeIf { it != Int.MAX_VALUE }
                ?: PlayerFocus.minPriorityOf(playerFocus.group))
                .releaseIf {
                    timeout(keepAliveTimeoutMs).or(lostFocus())
                }
        } else {
            playerFocus.release()
        }
    }

    open fun onPlayerFocusChanged(hasFocus: Boolean, player: PrismPlayer) {
    }

    protected open fun onGotFocus(player: PrismPlayer) {
        player.addEventListener(this)
    }

    protected open fun onLostFocus(player: PrismPlayer) {
        player.removeEventListener(this)
    }

    companion object {
        private const val TAG = "PlayerFocusSession"
    }
}
