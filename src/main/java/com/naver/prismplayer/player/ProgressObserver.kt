/*
 * Fires a callback once, when playback reaches a position window. Player state changes start or
 * stop a 100 ms poll on the main thread: PLAYING and PAUSED poll, other states stop it, and IDLE,
 * ERROR or FINISHED end the observer for good. Each tick builds the window if needed, reads the
 * current position, and on a hit calls back and removes itself from the player. The player is held
 * only weakly, so the observer does not keep it alive.
 */
package com.naver.prismplayer.player

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

internal class ProgressObserver(
    player: PrismPlayer,
    private val offset: Long,
    private val tolerance: Long,
    private val callback: () -> Unit
) : EventListener {

    companion object {
        val POLLABLE_STATES = setOf(PrismPlayer.State.PLAYING, PrismPlayer.State.PAUSED)

        val DISPOSABLE_STATES = setOf(PrismPlayer.State.IDLE, PrismPlayer.State.ERROR, PrismPlayer.State.FINISHED)
    }

    private val playerRef = WeakReference(player)
    private var pollDisposable: Disposable? = null
    private var disposed = false
    /**
     * Stays empty until the first tick, so a negative offset uses the duration known at that time.
     */
    private var range = LongRange.EMPTY

    init {
        subscribeOrNot(player.state)
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        subscribeOrNot(state)
    }

    private fun subscribeOrNot(state: PrismPlayer.State) {
        if (state in POLLABLE_STATES) {
            poll()
        } else {
            pollDisposable?.dispose()
            pollDisposable = null
            if (state in DISPOSABLE_STATES) {
                dispose()
            }
        }
    }

    private fun poll() {
        // Keeps a second interval from stacking when PLAYING and PAUSED alternate.
        if (pollDisposable != null) return
        pollDisposable = Observable.interval(0L, 100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe { checkProgress() }
    }

    private fun checkProgress() {
        val player = playerRef.get() ?: return
        if (range.isEmpty()) {
            // a negative offset is measured back from the end of the media
            range = if (offset < 0) {
                // For example, duration 60000, offset -5000 and tolerance 1000 give the window
                // 55000..56000.
                val startMs = player.duration + offset
                LongRange(startMs, startMs + tolerance)
            } else {
                LongRange(offset, offset + tolerance)
            }
        }
        val rangeStartMs = range.first
        val endStartMs = range.last
        val positionMs = player.currentPosition
        if (positionMs in rangeStartMs..endStartMs) {
            callback()
            dispose()
        }
    }

    private fun dispose() {
        pollDisposable?.dispose()
        pollDisposable = null
        // Polling stops on every call, but listener removal runs only once.
        if (disposed) return
        disposed = true

        val player = playerRef.get()
        if (player != null) {
            player.removeEventListener(this)
            playerRef.clear()
        }
    }
}
