/*
 * Shows how far playback sits behind the live edge during time-machine playback, as a time
 * prefixed with "-", and can jump back to real time when tapped. bind keeps the context and sets
 * visibility from each stream-type change. onUpdateSeekBar recomputes the text and visibility on
 * each seek bar update. performClick seeks and may resume playback. All three depend on
 * isTimeShiftPlayback, so after unbind the text is no longer updated and taps no longer seek.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.seekToDefault
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.extensions.compareAndSetText
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.MediaTimeFormatter
import java.util.Locale

open class TimeMachinePositionTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr), PrismPlayerUi, UiEventListener {

    private var uiContext: PrismUiContext? = null
    private val mediaTimeFormatter = MediaTimeFormatter()
    private var isClickableRealTime = false
    private var liveRealTimeAutoPlay = false

    init {
        // Both flags default to false when the attribute is absent; the TypedArray is recycled
        // once `also` returns it.
        context.obtainStyledAttributes(attrs, R.styleable.TimeMachinePositionTextView).also {
            isClickableRealTime = it.getBoolean(R.styleable.TimeMachinePositionTextView_prismplayer_clickable_realtime, isClickableRealTime)
            liveRealTimeAutoPlay = it.getBoolean(R.styleable.TimeMachinePositionTextView_prismplayer_live_real_time_auto_play, liveRealTimeAutoPlay)
        }.recycle()

        // Taps reach performClick only when clickable_realtime is set.
        isClickable = isClickableRealTime
    }

    /**
     * True only for CONTENT streams with time machine on, seekable, and not at the live edge. With
     * no bound context, the stream type is null, so the result is false.
     */
    private fun isTimeShiftPlayback(isPlayingContent: Boolean = uiContext?.streamType?.value == StreamType.CONTENT): Boolean {
        return isPlayingContent
                && uiContext?.isTimeMachine?.value == true
                && uiContext?.isSeekable?.value == true
                && uiContext?.isPlayingInLiveEdge() == false
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.streamType.subscribe {
            // Passes the emitted value rather than re-reading the stream type from the context.
            visibility = if (isTimeShiftPlayback(it == StreamType.CONTENT)) View.VISIBLE else View.GONE
        }
    }

    open override fun performClick(): Boolean {
        if (isTimeShiftPlayback()) {
            uiContext?.player?.seekToDefault()
            // Resumes only when auto-play is enabled and the player was PAUSED; other states are
            // left as they are.
            if (liveRealTimeAutoPlay && uiContext?.playerState?.value == PrismPlayer.State.PAUSED) {
                uiContext?.player?.play()
            }
        }
        return super.performClick()
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onUpdateSeekBar(currentPosition: Long, duration: Long) {
        val uiContext = uiContext ?: return
        visibility = when {
            isTimeShiftPlayback() -> {
                // Clamps timeShift to at least 1000 and then at most maxTimeMachineDuration, so
                // 300 becomes 1000. When the player or timeShift is null, the value is 0.
                val diff =
                    (uiContext.player?.timeShift?.coerceAtLeast(1000L)?.coerceAtMost(uiContext.maxTimeMachineDuration) ?: 0L)
                // A fixed locale keeps the minus prefix and formatting independent of device
                // settings.
                compareAndSetText(String.format(Locale.US, "-%s", mediaTimeFormatter.format(diff)))
                View.VISIBLE
            }
            else -> View.GONE
        }
    }
}
