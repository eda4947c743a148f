/*
 * Fires a one-shot callback once playback of non-ad content reaches the given offset. While the
 * player is PLAYING and not playing an ad, a main-thread interval checks the current position
 * every second. Any other state cancels that polling. Seeks outside ads check the seek target
 * directly. An atomic flag stops the callback from firing twice. dispose stops polling, detaches
 * the listener and clears the flag.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class PlayerAlarm(private val player: PrismPlayer?, private val offset: Long, private var trigger: () -> Unit) {
    private var pollingDispose: Disposable? = null
    private val triggerAlarm = AtomicBoolean(false)
    private val eventListener = object : EventListener {
        override fun onStateChanged(state: PrismPlayer.State) {
            when (state) {
                PrismPlayer.State.PLAYING -> if (player?.isPlayingAd != true) startTimer()
                else -> resetTimer()
            }
        }

        override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
            if (player?.isPlayingAd != true) maybeTrigger(targetPosition)
        }
    }

    init {
        player?.addEventListener(eventListener)
    }

    private fun resetTimer() {
        pollingDispose?.dispose()
        pollingDispose = null
    }

    private fun startTimer() {
        resetTimer()
        pollingDispose = Observable
                .interval(0, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { player?.apply { maybeTrigger(currentPosition) } }
    }

    private fun maybeTrigger(position: Long) {
        // Position 0 never fires. With offset 5000, the first poll or seek target at 5000 or more
        // fires it, and later positions are ignored.
        if (position > 0 && offset <= position && !triggerAlarm.get()) {
            trigger()
            triggerAlarm.set(true)
        }
    }

    fun dispose() {
        resetTimer()
        player?.removeEventListener(eventListener)
        triggerAlarm.set(false)
    }
}
