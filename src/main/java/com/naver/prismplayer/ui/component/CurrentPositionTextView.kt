/*
 * Shows the playback time as text. bind() subscribes to stream type and player state together to
 * set visibility and text color, and on FINISHED it shows the content duration. onUpdateSeekBar()
 * writes the formatted current position, or the player's live position for time-machine streams
 * when includeLivePosition is set. uiContext is held only between bind() and unbind(), so seek-bar
 * updates after unbind() change nothing.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.extensions.compareAndSetText
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.MediaTimeFormatter

/**
 * 현재 재생 위치를 표시한다.
 *
 * @see [PrismPlayer.livePosition]
 */
class CurrentPositionTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr), PrismPlayerUi, UiEventListener {

    /**
     * Starts as the CONTENT stream type's primary color; init replaces it if the styled attribute
     * is given.
     */
    private var contentPrimaryColor = ContextCompat.getColor(context, StreamType.CONTENT.getPrimaryColor())

    private val mediaTimeFormatter = MediaTimeFormatter()

    /**
     * 타임머신 재생 중일 때 [PrismPlayer.livePosition] 을 노출한다.
     */
    private var includeLivePosition = false

    private var uiContext: PrismUiContext? = null

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CurrentPositionTextView)
        contentPrimaryColor = array.getColor(R.styleable.CurrentPositionTextView_prismplayer_content_primary_color, contentPrimaryColor)
        // Defaults to false, so without the attribute time-machine streams hide this view (see
        // shouldDisposed).
        includeLivePosition = array.getBoolean(R.styleable.CurrentPositionTextView_prismplayer_include_live_position, includeLivePosition)
        // The typed array must be recycled only after both values are read.
        array.recycle()
    }

    /**
     * This view is hidden in following cases:
     *
     * 1. It's neither seekable nor fake on air.
     * 2. It's a timemachine stream and [includeLivePosition] is not set.
     */
    private fun shouldDisposed(uiContext: PrismUiContext) = ((!uiContext.isSeekable.value && !uiContext.isFakeOnAir.value)
            || (uiContext.isTimeMachine.value && !includeLivePosition))

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // Runs with the latest pair whenever either value changes; AD streams skip the
        // shouldDisposed check and stay visible.
        uiContext.streamType.combineSubscribe(uiContext.playerState) { (type, state) ->
            visibility = if (type != StreamType.AD && shouldDisposed(uiContext))
                View.GONE else View.VISIBLE

            // Duration falls back to 0 when no player is attached; only OUT_STREAM_AD keeps its
            // own color here, every other type (AD included) uses contentPrimaryColor.
            if (state == PrismPlayer.State.FINISHED) {
                /* 재생 종료일 때 전체 길이 노출*/
                compareAndSetText(mediaTimeFormatter.format(uiContext.player?.contentDuration ?: 0L))

                setTextColor(if (type == StreamType.OUT_STREAM_AD)
                    ContextCompat.getColor(context, type.getPrimaryColor())
                else contentPrimaryColor)
            } else {
                // Outside FINISHED only CONTENT uses the configured color; each ad type shows its
                // own primary color.
                setTextColor(if (type == StreamType.CONTENT) contentPrimaryColor
                else ContextCompat.getColor(context, type.getPrimaryColor()))
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onUpdateSeekBar(currentPosition: Long, duration: Long) {
        // Writes only while the player is in a playback state, so the duration set on FINISHED is
        // not overwritten by later seek updates.
        uiContext?.player?.takeIf { it.isPlaybackState }?.let {
            compareAndSetText(mediaTimeFormatter.format(
                    if (uiContext?.isTimeMachine?.value == true && includeLivePosition) {
                        uiContext?.player?.livePosition ?: 0L
                    } else currentPosition))
        }
    }
}
