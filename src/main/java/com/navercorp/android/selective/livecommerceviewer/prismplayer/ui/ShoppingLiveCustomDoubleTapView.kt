/*
 * Shows a double-tap seek overlay for a video player: a tap on the left half seeks back and a tap
 * on the right half seeks forward by seekOffsetSecond. Each accepted tap lights an effect view and
 * queues a signed millisecond delta. The first tap of a session starts a background task that
 * waits for the previous seek to finish, sums all queued deltas and posts one clamped seekTo on
 * the main thread. The effect view's completion callback ends the session, and the loop exits once
 * the queue is drained. bind wires player UI streams to the enabled state and to resets.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.ui

import android.content.Context
import android.os.AsyncTask
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.scheduler.runOnMainThread
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.PrismplayerDoubleTapViewShoppingBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTouchInsideView
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

class ShoppingLiveCustomDoubleTapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), EventListener, PrismPlayerUi,
    VideoGestureDetector.VideoGestureListener {

    /**
     * Inflated lazily and attached to this view. Any access to an effect view, including the
     * seekOffsetSecond setter run from init, triggers inflation.
     */
    private val binding: PrismplayerDoubleTapViewShoppingBinding by lazy {
        PrismplayerDoubleTapViewShoppingBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val rightEffectView: ShoppingLiveCustomDoubleTapEffectView by lazy {
        binding.rightEffectView
    }

    private val leftEffectView: ShoppingLiveCustomDoubleTapEffectView by lazy {
        binding.leftEffectView
    }

    /**
     * Null before bind and after unbind, so player and both position getters then fall back to
     * null or 0.
     */
    private var uiContext: PrismUiContext? = null
    private var doubleTapTask: DoubleTapAsyncTask? = null
    /**
     * Written on the main thread and read by the background loop. It is set before the task starts
     * and cleared only in completeDoubleTap.
     */
    @Volatile
    private var doubleTapInProgress: Boolean = false
    /**
     * Cleared when a computed seek target falls outside 0..endPosition, which blocks further taps
     * until completeDoubleTap restores it.
     */
    private var gestureAllowed = true
    /**
     * False from the moment a seekTo is posted until onSeekFinished. The loop waits on it so seeks
     * never overlap.
     */
    @Volatile
    private var seekFinished = true
    /**
     * Filled with signed millisecond deltas by taps on the main thread and drained by the
     * background task.
     */
    private val seekDeltaQueue = ConcurrentLinkedQueue<Long>()

    /**
     * 좌,우 더블탭 각각 기준 탐색시간 (초)
     */
    private var seekOffsetSecond: Int = DEFAULT_SEEK_OFFSET_SECOND
        set(value) {
            // Keeps both effect views' displayed offset in step with the seek amount.
            field = value
            rightEffectView.seekOffsetSecond = value
            leftEffectView.seekOffsetSecond = value
        }

    /**
     * 더블탭 효과 진행 중 단일탭으로 탐색을 이어갈 수 있는지 여부
     *  - true : 효과 뷰를 탭하면 추가 탐색을 함 (진행 중 더블탭은 무시함)
     *  - false : 추가 탐색을 하지 않음 (기본값)
     */
    var continuousSingleTapEnabled: Boolean = false

    /**
     * 다시보기 여부 (다시보기인 경우, 재생 상태가 아니어도 더블탭 탐색을 허용함)
     */
    var isReplay: Boolean = false

    private val player: PrismPlayer?
        get() = uiContext?.player

    /**
     * In replay, a finished player reports contentDuration, so the position reads as the very end.
     * Without a player it is 0.
     */
    private val currentPosition: Long
        get() {
            return if (isReplay) {
                if (player?.state == PrismPlayer.State.FINISHED) {
                    player?.contentDuration ?: 0L
                } else {
                    player?.currentPosition ?: 0L
                }
            } else {
                player?.currentPosition ?: 0L
            }
        }

    /**
     * Upper clamp for seek targets and the "already at end" check for forward taps, following the
     * same replay rule as currentPosition.
     */
    private val endPosition: Long
        get() {
            return if (isReplay) {
                if (player?.state == PrismPlayer.State.FINISHED) {
                    player?.contentDuration ?: 0L
                } else {
                    player?.duration ?: 0L
                }
            } else {
                player?.duration ?: 0L
            }
        }

    init {
        // A property initializer does not run the custom setter. This assignment does, pushing the
        // offset to the effect views.
        seekOffsetSecond = DEFAULT_SEEK_OFFSET_SECOND
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Seekability toggles the view, except after playback finished, where the state is left as
        // is.
        uiContext.isSeekable.subscribe {
            if (uiContext.playerState.value != PrismPlayer.State.FINISHED) {
                applyEnabled(it)
            }
        }
        // When a live (non-replay) stream finishes, pending seeks are dropped and the effects
        // stopped.
        uiContext.playerState.subscribe {
            if (it == PrismPlayer.State.FINISHED && !isReplay) {
                resetDoubleTap()
            }
        }
        // An ad break notice disables seeking while shown. When hidden, replay always re-enables,
        // otherwise only when seekable and not finished.
        uiContext.isAdBreakNoticeVisible.subscribe {
            if (it) {
                if (uiContext.isSeekable.value) {
                    applyEnabled(false)
                }
            } else {
                if (isReplay) {
                    applyEnabled(true)
                } else {
                    if (uiContext.isSeekable.value &&
                        uiContext.playerState.value != PrismPlayer.State.FINISHED
                    ) {
                        applyEnabled(true)
                    }
                }
            }
        }
        // Showing the overlay cancels a running double-tap session.
        uiContext.isOverlayVisible.subscribe {
            if (it) {
                if (doubleTapInProgress) {
                    resetDoubleTap()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The cancelled task drains no more deltas, so they are dropped here and the next tap
        // starts a new task.
        seekDeltaQueue.clear()
        doubleTapTask?.cancel(true)
        doubleTapTask = null
    }

    /**
     * While a session runs with continuous single taps on, double taps are ignored because the
     * effect views' click listeners handle taps. Zooming blocks the gesture entirely.
     */
    override fun onDoubleTap(event: MotionEvent): Boolean {
        if (!doubleTapInProgress || !continuousSingleTapEnabled) {
            if (uiContext?.isZooming?.value == true) {
                return false
            }
            handleDoubleTap(event.x, event.y)
            return super.onDoubleTap(event)
        }
        return false
    }

    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
        seekFinished = true
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    /**
     * Reached through the effect views' completion listener. It removes the side highlight,
     * reopens gestures and lets the loop exit once the queue is empty.
     */
    private fun completeDoubleTap() {
        background = null
        doubleTapInProgress = false
        seekFinished = true
        gestureAllowed = true
        uiContext?.eventDispatcher?.forEach {
            it.onCompleteDoubleTap()
        }
    }

    /**
     * Stops both effects, discards unapplied deltas and cancels the seeking task.
     */
    private fun resetDoubleTap() {
        leftEffectView.finishEffect()
        rightEffectView.finishEffect()
        seekDeltaQueue.clear()
        doubleTapTask?.cancel(true)
        doubleTapTask = null
    }

    /**
     * Taps are accepted only inside the view, with a player, enabled, gestures allowed, no ad, no
     * related list and no popup mode. The side is chosen by x against half the width: with width
     * 1080, x = 500 goes left and queues -10000 ms at the default offset.
     */
    private fun handleDoubleTap(x: Float, y: Float) {
        val player = player
        if (isTouchInsideView(x.toInt(), y.toInt()) && player != null && isEnabled && gestureAllowed && !player.isPlayingAd) {
            if (uiContext?.isRelatedListVisible?.value == true) {
                return
            }
            if (uiContext?.isPopupMode?.value == true) {
                return
            }
            if (player.isPlaybackState || isReplay) {
                val playerState = uiContext?.playerState?.value
                if (x < width / 2f) {
                    // Nothing to rewind when not playing and already at or before 0.
                    if (playerState != PrismPlayer.State.PLAYING && currentPosition <= 0) {
                        return
                    }
                    setBackgroundResource(R.drawable.shape_rect_shopping_live_viewer_double_tap_left)
                    leftEffectView.startEffect()
                    leftEffectView.setOnDoubleTapEffectCompleteListener {
                        completeDoubleTap()
                    }
                    if (continuousSingleTapEnabled) {
                        leftEffectView.setOnClickListener { handleDoubleTap(x, y) }
                    }
                    // Only the first tap of a session starts the task. Later taps just add to the
                    // queue that the running loop drains.
                    if (seekDeltaQueue.isEmpty() && !doubleTapInProgress) {
                        startDoubleTapTask()
                    }
                    seekDeltaQueue.add(TimeUnit.SECONDS.toMillis(-seekOffsetSecond.toLong()))
                } else {
                    // Evaluates as (not playing and at or past the end) or at the live edge, so
                    // forward seeks at the live edge are always refused.
                    if (playerState != PrismPlayer.State.PLAYING &&
                        currentPosition >= endPosition || player.isPlayingInLiveEdge
                    ) {
                        return
                    }
                    setBackgroundResource(R.drawable.shape_rect_shopping_live_viewer_double_tap_right)
                    rightEffectView.startEffect()
                    rightEffectView.setOnDoubleTapEffectCompleteListener {
                        completeDoubleTap()
                    }
                    if (continuousSingleTapEnabled) {
                        rightEffectView.setOnClickListener { handleDoubleTap(x, y) }
                    }
                    if (seekDeltaQueue.isEmpty() && !doubleTapInProgress) {
                        startDoubleTapTask()
                    }
                    seekDeltaQueue.add(TimeUnit.SECONDS.toMillis(seekOffsetSecond.toLong()))
                }
                // Listeners hear about every accepted tap, with the side recomputed from the same
                // x.
                uiContext?.eventDispatcher?.forEach {
                    it.onStartDoubleTap(
                        if (x < width / 2f) DoubleTapAction.LEFT else DoubleTapAction.RIGHT,
                        x
                    )
                }
            }
        }
    }

    /**
     * The flag is set before execute so the loop condition holds even though the first delta is
     * queued just after this call.
     */
    private fun startDoubleTapTask() {
        doubleTapInProgress = true
        doubleTapTask?.cancel(true)
        doubleTapTask = DoubleTapAsyncTask()
        doubleTapTask?.execute(null)
    }

    private fun applyEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    /**
     * Inner class, so it reads the view's flags, queue and positions directly.
     */
    private inner class DoubleTapAsyncTask : AsyncTask<Void, Void, Void>() {
        // 쌓인 탐색량을 합산해 직전 탐색이 끝난 뒤 메인 스레드에서 한 번에 이동함
        override fun doInBackground(vararg params: Void): Void? {
            // Runs until the session has ended and the queue is empty, or until cancelled. Each
            // continue spins again without sleeping.
            while ((doubleTapInProgress || seekDeltaQueue.isNotEmpty()) && !isCancelled) {
                if (seekDeltaQueue.isEmpty()) {
                    continue
                }
                if (!seekFinished) {
                    continue
                }
                if (player?.state == PrismPlayer.State.BUFFERING) {
                    continue
                }
                // Deltas that arrive during one seek are merged: three right taps at 10 s give a
                // single +30000 ms seek.
                var delta: Long = 0
                while (seekDeltaQueue.isNotEmpty()) {
                    delta += seekDeltaQueue.poll() ?: 0L
                }
                player?.let {
                    runOnMainThread {
                        // The target is computed on the main thread from the position at that
                        // moment. For example, 5000 + (-10000) = -5000 is below 0, so gestures are
                        // blocked and the target is clamped to 0.
                        var destination: Long = currentPosition + delta
                        if (destination >= endPosition || destination < 0) {
                            gestureAllowed = false
                        }
                        destination = destination.coerceAtLeast(0L)
                        destination = destination.coerceAtMost(endPosition)
                        it.seekTo(destination)
                        // Holds the loop until onSeekFinished reports this seek done.
                        seekFinished = false
                    }
                }
            }
            return null
        }
    }

    companion object {
        /**
         * Used for both directions unless seekOffsetSecond is changed.
         */
        const val DEFAULT_SEEK_OFFSET_SECOND = 10
    }
}
