/*
 * Drives a live stream into deep pause after it stays paused in the background. The three-state
 * machine AWAKE, DOZE, SLEEP is re-evaluated on every timeline, player-state, foreground and
 * background event. Entering DOZE schedules a timer that moves to SLEEP and sends DEEP_PAUSE true
 * to the player; losing the paused condition cancels that timer or sends DEEP_PAUSE false. The
 * player from onInit is held weakly, and onReset drops it, cancels the timer and returns to AWAKE.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.scheduler.millisecondsAfter
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

/**
 * dozeDuration is in milliseconds; with the default, the stream must stay paused for 10 seconds
 * before SLEEP.
 */
class LiveDeepPauseHelper(private val dozeDuration: Long = DEFAULT_DOZE_DURATION) : AnalyticsListener {
    companion object {
        const val DEFAULT_DOZE_DURATION = 10_000L
        private const val TAG = "LiveDeepPauseHelper"
    }

    /**
     * Deep Pause 진입 상태.
     */
    private enum class State {
        AWAKE, // 새 이벤트를 기다립니다.
        DOZE, // 곧 Deep Pause에 들어갈 예정입니다.
        SLEEP, // Deep Pause
    }

    /**
     * While the reference is null or cleared, player is null and sendAction calls are skipped.
     */
    private var playerRef: WeakReference<PrismPlayer>? = null
    private val player: PrismPlayer?
        get() = playerRef?.get()
    private var state = State.AWAKE
    /**
     * Holds the pending doze timer, so clear() cancels it before it fires.
     */
    private val disposables = CompositeDisposable()

    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
        playerRef = WeakReference(player)
    }

    override fun onReset(eventSnippet: EventSnippet) {
        playerRef = null
        disposables.clear()
        state = State.AWAKE
    }

    override fun onTimelineChanged(
        oldEventSnippet: EventSnippet,
        newEventSnippet: EventSnippet
    ) {
        // Drops any timer from the previous timeline before judging the new snippet from AWAKE.
        disposables.clear()
        state = State.AWAKE
        invalidate("onTimelineChanged", newEventSnippet)
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        exception: PrismPlayerException?
    ) {
        invalidate("onPlayerStateChanged: $state", eventSnippet)
    }

    override fun onForeground(eventSnippet: EventSnippet) {
        invalidate("onForeground", eventSnippet)
    }

    override fun onBackground(eventSnippet: EventSnippet) {
        invalidate("onBackground", eventSnippet)
    }

    /**
     * 상황에 따라 상태를 변경한다.
     *
     * @param reason 이벤트 이름
     * @param snapshot 이벤트 시점의 EventSnippet 객체
     */
    private fun invalidate(reason: String, snapshot: EventSnippet) {
        // 상황 정의
        val isMediaPause =
            Lifecycle.current.isInBackground &&
                    !snapshot.isAd &&
                    snapshot.contentMedia?.isLive == true &&
                    snapshot.playerState == PrismPlayer.State.PAUSED

        // Example: a paused live stream going to background moves AWAKE to DOZE; returning to
        // foreground within dozeDuration cancels the timer and goes back to AWAKE.
        when (state) {
            State.AWAKE -> {
                if (isMediaPause) {
                    Logger.i(TAG, "AWAKE -> DOZE: Sleep tight!")
                    state = State.DOZE

                    // The timer's disposable is added to disposables so every clear() call can
                    // cancel it.
                    disposables += dozeDuration.millisecondsAfter() {
                        Logger.i(TAG, "DOZE -> SLEEP: Zzz...")
                        state = State.SLEEP
                        player?.sendAction("DEEP_PAUSE", true)
                    }
                }
            }
            State.DOZE -> {
                if (!isMediaPause) {
                    Logger.i(TAG, "DOZE -> AWAKE: Wake up!")
                    state = State.AWAKE
                    disposables.clear()
                }
            }
            State.SLEEP -> {
                if (!isMediaPause) {
                    Logger.i(TAG, "SLEEP -> AWAKE: Wake up!")
                    state = State.AWAKE
                    disposables.clear()
                    // Tells the player to leave deep pause.
                    player?.sendAction("DEEP_PAUSE", false)
                }
            }
        }
    }
}
