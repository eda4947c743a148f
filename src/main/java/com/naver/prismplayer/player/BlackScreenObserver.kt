/*
 * Redraws a paused video after the screen turns back on by detaching and reattaching the player's
 * SharedSurface. The init block registers a screen-on receiver and subscribes to the app
 * lifecycle, and dispose undoes both only once. A screen-on broadcast in the foreground redraws at
 * once; one in the background is only counted and handled when the app returns.
 */
package com.naver.prismplayer.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.naver.prismplayer.LifecycleObserver
import com.naver.prismplayer.ui.SharedSurface
import com.naver.prismplayer.utils.registerReceiverCompat
import io.reactivex.disposables.Disposable

internal class BlackScreenObserver(val context: Context, val player: PrismPlayer) : BroadcastReceiver(), Disposable {
    private val disposable: Disposable
    private var screenOnCount = 0L
    /**
     * Snapshot of screenOnCount taken on entering the background. For example, saved 3 and a
     * screen-on while backgrounded raises the count to 4, so on return 4 ≠ 3 triggers a redraw.
     */
    private var savedScreenOnCount = 0L
    private var disposed = false

    init {
        context.registerReceiverCompat(this, IntentFilter(Intent.ACTION_SCREEN_ON))
        disposable = LifecycleObserver.lifecycle.subscribe {
            if (it.isInBackground) {
                savedScreenOnCount = screenOnCount
            } else if (savedScreenOnCount != screenOnCount) {
                invalidateVideo()
            }
        }
    }

    // Re-attaches the shared surface so the paused frame gets drawn again.
    private fun invalidateVideo() {
        // Acts only on a paused player using a SharedSurface; a playing player redraws by itself.
        if (player.surface !is SharedSurface) {
            return
        }
        if (player.state != PrismPlayer.State.PAUSED) {
            return
        }
        val surface = player.surface
        // Setting null and then the same surface forces a detach and reattach, so the paused frame
        // is drawn again.
        player.surface = null
        player.surface = surface
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        screenOnCount++

        if (LifecycleObserver.currentLifecycle.isInBackground) {
            return
        }

        invalidateVideo()
    }

    override fun dispose() {
        // Repeat calls return early, so the receiver is not unregistered twice.
        if (disposed) {
            return
        }

        disposed = true
        disposable.dispose()

        try {
            // Exceptions thrown while unregistering are swallowed.
            context.unregisterReceiver(this)
        } catch (ignored: java.lang.Exception) {

        }
    }

    override fun isDisposed(): Boolean = disposed
}
