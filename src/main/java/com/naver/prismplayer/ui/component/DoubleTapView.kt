/*
 * Turns double taps on the left or right half of the player into backward or forward seeks,
 * drawing an effect view on the tapped side. Each tap adds a signed millisecond offset to a
 * concurrent queue. A background AsyncTask sums the queued offsets into one seekTo, which it posts
 * to the main thread. The isSeekProceed flag, set again by onSeekFinished, lets only one batched
 * seek be in flight at a time. The effect view's completion callback ends the session, and the
 * bound PrismUiContext streams enable, disable or cancel it.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.scheduler.runOnMainThread
import android.content.Context
import android.os.AsyncTask
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.extensions.isInbound
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

/**
 * Acts as the gesture listener that receives double taps, as the EventListener that hears seek
 * completion, and as a PrismPlayerUi that binds to a context.
 */
class DoubleTapView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), EventListener, PrismPlayerUi, VideoGestureDetector.VideoGestureListener {

    private var uiContext: PrismUiContext? = null

    private val rightEffectView by lazy {
        findViewById<DoubleTapEffectView>(R.id.rightEffectView)
    }

    private val leftEffectView by lazy {
        findViewById<DoubleTapEffectView>(R.id.leftEffectView)
    }

    /**
     * Each tap queues this many seconds, so with 10 a left tap queues -10000 ms and a right tap
     * queues 10000 ms. The setter passes the value to both effect views.
     */
    var seekOffsetSecond: Int = SEEK_OFFSET_SECOND
        set(second) {
            field = second
            rightEffectView.seekOffsetSecond = second
            leftEffectView.seekOffsetSecond = second
        }

    /**
     * When true, taps on a visible effect view repeat the seek, and onDoubleTap declines while a
     * seek session runs.
     */
    var continuousSingleTapEnabled = true

    var leftBackgroundImageScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
        set(value) {
            if (field != value) {
                field = value
                leftEffectView.backgroundView.scaleType = value
            }
        }

    var rightBackgroundImageScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
        set(value) {
            if (field != value) {
                field = value
                rightEffectView.backgroundView.scaleType = value
            }
        }
    private var doubleTapSeekAsyncTask: DoubleTapAsyncTask? = null

    /**
     * The main thread adds to this queue and the background task drains it, so it needs to be
     * concurrent.
     */
    private val doubleTapPendingQueue = ConcurrentLinkedQueue<Long>()
    /**
     * True from executeDoubleTapSeek until completeDoubleTap. While true, the background loop
     * keeps polling even when the queue is empty.
     */
    @Volatile
    private var isDoubleTapSeekExecuting = false
    /**
     * Cleared just before a batched seek is posted. It is set again by onSeekFinished or
     * completeDoubleTap, and that lets the next batch run.
     */
    @Volatile
    private var isSeekProceed = true
    /**
     * Turned off once a batched seek lands outside 0..duration. This blocks further taps until the
     * effect completes.
     */
    private var canDoubleTap = true

    private val player: PrismPlayer?
        get() = uiContext?.player

    init {
        // The layout must be inflated before the setters below touch the lazily found effect
        // views.
        LayoutInflater.from(context).inflate(R.layout.prismplayer_double_tap_view, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DoubleTapView)

        seekOffsetSecond = typedArray.getInt(
                R.styleable.DoubleTapView_prismplayer_seek_offset_second,
                SEEK_OFFSET_SECOND
        )

        continuousSingleTapEnabled = typedArray.getBoolean(
                R.styleable.DoubleTapView_prismplayer_continuous_single_tap_enabled,
                true
        )
        rightEffectView.setBackgroundDrawable(typedArray.getResourceId(
                R.styleable.DoubleTapView_prismplayer_right_effect_background,
                R.drawable.prismplayer_double_tap_background_right
        ))

        leftEffectView.setBackgroundDrawable(typedArray.getResourceId(
                R.styleable.DoubleTapView_prismplayer_left_effect_background,
                R.drawable.prismplayer_double_tap_background_left
        ))

        typedArray.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // The FINISHED check keeps a change in seekability from re-enabling the view after
        // playback ends.
        uiContext.isSeekable.subscribe { isSeekable ->
            if (uiContext.playerState.value != PrismPlayer.State.FINISHED) {
                isEnabled = isSeekable
            }
        }

        uiContext.playerState.subscribe { state ->
            if (state == PrismPlayer.State.FINISHED) {
                // Ending playback drops any queued offsets and cancels the task.
                stopDoubleTap()
            }
        }

        uiContext.isAdBreakNoticeVisible.subscribe { isAdBreakNoticeVisible ->
            if (isAdBreakNoticeVisible) {
                if (uiContext.isSeekable.value) {
                    // Only a seekable view is disabled here, so the else branch can restore it
                    // under the same conditions.
                    isEnabled = false
                }
            } else if (uiContext.isSeekable.value &&
                    uiContext.playerState.value != PrismPlayer.State.FINISHED) {
                isEnabled = true
            }
        }

        uiContext.isOverlayVisible.subscribe { isOverlayVisible ->
            // cancel temporary stored seek action
            if (isOverlayVisible) {
                // Showing the overlay mid-session discards the offsets that have not been applied
                // yet.
                if (isDoubleTapSeekExecuting) {
                    stopDoubleTap()
                }
            }
        }

    }

    override fun unbind(uiContext: PrismUiContext) {
        // With the context gone, player becomes null, so doubleTap ignores every later tap.
        this.uiContext = null
    }

    override fun onDoubleTap(event: MotionEvent): Boolean {
        // Returning false here sends further taps to the effect view's click listener instead.
        return if (isDoubleTapSeekExecuting && continuousSingleTapEnabled) {
            false
        } else {
            doubleTap(event.x, event.y)
            super.onDoubleTap(event)
        }
    }

    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
        isSeekProceed = true
    }

    private fun doubleTap(x: Float, y: Float) {
        // Taps count only inside the view, while it is enabled, not blocked, not during an ad, and
        // in a playback state.
        if (isInbound(x.toInt(), y.toInt()) && player != null && isEnabled && canDoubleTap && !player!!.isPlayingAd && player!!.isPlaybackState) {
            if (uiContext?.isRelatedListVisible?.value == true || uiContext?.isPopupMode?.value == true) {
                return
            }
            // The split is at half the width. For example, with a width of 1080, x = 500 is a left
            // tap.
            if (x < (width / 2.0f)) {
                // Rewinding is allowed while playing, or when paused anywhere but position 0.
                if (uiContext?.playerState?.value == PrismPlayer.State.PLAYING || player!!.currentPosition != 0L) {
                    leftEffectView.startDoubleTap()
                    leftEffectView.setOnDoubleTapEffectCompleteListener {
                        completeDoubleTap()
                    }
                    if (continuousSingleTapEnabled) {
                        leftEffectView.setOnClickListener {
                            doubleTap(x, y)
                        }
                    }
                    // A task starts only if none is running. The offset is queued right after, and
                    // the loop catches it because isDoubleTapSeekExecuting is already true.
                    if (doubleTapPendingQueue.isEmpty() && !isDoubleTapSeekExecuting) {
                        executeDoubleTapSeek()
                    }
                    doubleTapPendingQueue.add(TimeUnit.SECONDS.toMillis(-seekOffsetSecond.toLong()))
                } else {
                    return
                }
            } else {
                // Forwarding is allowed while playing, or when paused before the end.
                if (uiContext?.playerState?.value == PrismPlayer.State.PLAYING || player!!.currentPosition < player!!.duration) {
                    rightEffectView.startDoubleTap()
                    rightEffectView.setOnDoubleTapEffectCompleteListener {
                        completeDoubleTap()
                    }
                    if (continuousSingleTapEnabled) {
                        rightEffectView.setOnClickListener {
                            doubleTap(x, y)
                        }
                    }
                    if (doubleTapPendingQueue.isEmpty() && !isDoubleTapSeekExecuting) {
                        executeDoubleTapSeek()
                    }
                    doubleTapPendingQueue.add(TimeUnit.SECONDS.toMillis(seekOffsetSecond.toLong()))
                } else {
                    return
                }
            }

            // The side is recomputed with the same half-width test used above.
            uiContext?.dispatch { onStartDoubleTap(if (x < (width / 2.0f)) DoubleTapAction.LEFT else DoubleTapAction.RIGHT, x) }
        }
    }

    private fun stopDoubleTap() {
        leftEffectView.stopDoubleTap()
        rightEffectView.stopDoubleTap()

        doubleTapPendingQueue.clear()
        // Cancelling the task and dropping the reference lets executeDoubleTapSeek start a fresh
        // one later.
        doubleTapSeekAsyncTask?.cancel(true)
        doubleTapSeekAsyncTask = null
    }

    private fun completeDoubleTap() {
        // This is reached through the effect view's completion listener. Resetting all three flags
        // lets the background loop exit once the queue is empty.
        isDoubleTapSeekExecuting = false
        isSeekProceed = true
        canDoubleTap = true

        uiContext?.dispatch { onCompleteDoubleTap() }
    }

    private fun executeDoubleTapSeek() {
        isDoubleTapSeekExecuting = true

        // Any earlier task is cancelled before being replaced.
        doubleTapSeekAsyncTask?.cancel(true)
        doubleTapSeekAsyncTask = DoubleTapAsyncTask().apply { execute(null) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching cancels the pending background work.
        doubleTapSeekAsyncTask?.cancel(true)
        doubleTapSeekAsyncTask = null
    }

    inner class DoubleTapAsyncTask : AsyncTask<Void, Void, Void>() {

        override fun doInBackground(vararg params: Void?): Void? {
            // The loop runs while a session is active or offsets are still queued.
            while (isDoubleTapSeekExecuting || doubleTapPendingQueue.isNotEmpty()) {
                // A new batch is built only after the previous seek has been accepted.
                if (doubleTapPendingQueue.isNotEmpty() && isSeekProceed) {
                    if (player?.state == PrismPlayer.State.BUFFERING) {
                        // While buffering, the queued offsets are left in place to be applied
                        // later.
                        continue
                    }
                    // doubleTapPendingQueue 전체 시간 계산
                    var doubleTapSeekTime = 0L
                    // The whole queue is summed. For example, three right taps at 10 s add up to
                    // 30000 ms.
                    while (doubleTapPendingQueue.isNotEmpty()) {
                        doubleTapSeekTime += doubleTapPendingQueue.poll() ?: 0L
                    }
                    // Get player position on main thread
                    player?.let { player ->
                        isSeekProceed = false
                        // Player position and seeking are handled on the main thread.
                        runOnMainThread {
                            // 실제 seekTo 수행
                            val position = player.currentPosition + doubleTapSeekTime
                            // For example, a position of 5000 with -10000 queued gives -5000,
                            // which disables further taps, and the seek is clamped to 0.
                            if (position >= player.duration || position < 0L) {
                                canDoubleTap = false
                            }
                            player.seekTo(position.coerceAtLeast(0L).coerceAtMost(player.duration))
                            isSeekProceed = false
                        }
                    }
                }
            }
            return null
        }

    }

    companion object {
        /**
         * The default seek step is 10 seconds.
         */
        private const val SEEK_OFFSET_SECOND = 10
    }
}
