/*
 * Shows a live-edge indicator for live content: visible only when the stream type is CONTENT and
 * the stream is live, and selected while playback sits at the live edge. bind stores the context
 * and subscribes to stream type and seekability, and seek-bar updates from the UI event listener
 * also refresh the selection. When the XML attribute makes it clickable, a click during
 * time-shifted playback seeks to the default position and, if configured, resumes a paused player.
 * unbind drops the context, after which selection falls back to true.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.seekToDefault
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.listener.UiEventListener

open class LiveRealTimeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), PrismPlayerUi, UiEventListener {

    private var uiContext: PrismUiContext? = null

    private var isClickableRealTime = false
    private var liveRealTimeAutoPlay = false

    init {
        // Both flags default to false when the attributes are absent, and the typed array is
        // recycled once read.
        context.obtainStyledAttributes(attrs, R.styleable.LiveRealTimeTextView).apply {
            isClickableRealTime = getBoolean(R.styleable.LiveRealTimeTextView_prismplayer_clickable_realtime, isClickableRealTime)
            liveRealTimeAutoPlay = getBoolean(R.styleable.TimeMachinePositionTextView_prismplayer_live_real_time_auto_play, liveRealTimeAutoPlay)
            recycle()
        }
        // Clickability comes only from the attribute, so by default the view takes no clicks.
        isClickable = isClickableRealTime
    }

    /**
     * True only for CONTENT with time machine on, seekable, and not at the live edge; with no
     * bound context every check fails, so the result is false.
     */
    private fun isTimeShiftPlayback(isPlayingContent: Boolean = uiContext?.streamType?.value == StreamType.CONTENT) =
        isPlayingContent && uiContext?.isTimeMachine?.value == true && uiContext?.isSeekable?.value == true && uiContext?.isPlayingInLiveEdge() == false

    // region PrismPlayerUi Method
    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        isSelected = uiContext.isPlayingInLiveEdge()

        uiContext.streamType.subscribe {
            isVisible = when {
                // Any other stream type, or a non-live CONTENT stream, hides the view.
                it == StreamType.CONTENT && uiContext.isLive.value -> true
                else -> false
            }
        }

        uiContext.isSeekable.subscribe {
            updateSelected()
        }
    }

    override fun performClick(): Boolean {
        // At the live edge, or outside time-shifted playback, a click only runs the default
        // handling.
        if (isTimeShiftPlayback()) {
            uiContext?.player?.seekToDefault()
            // Playback is resumed only from PAUSED; any other state is left alone.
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
        updateSelected()
    }

    private fun updateSelected() {
        // With no bound context the view shows as selected, that is, as being at the live edge.
        isSelected = uiContext?.isPlayingInLiveEdge() ?: true
    }
}
