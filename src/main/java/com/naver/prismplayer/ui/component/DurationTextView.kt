/*
 * Shows a formatted duration and hides itself on streams where it should not appear. Binding
 * stores the context and subscribes to the combined stream type and player state. Each change sets
 * the visibility, and on FINISHED it also shows the content duration. Between those changes,
 * seek-bar updates refresh the text while the player reports a playback state. Unbinding only
 * drops the stored context, after which onUpdateSeekBar stops changing the text.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.extensions.compareAndSetText
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.MediaTimeFormatter

/**
 * 플레이어 재생 시간(전체 길이) [android.widget.TextView]
 */
class DurationTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), PrismPlayerUi, UiEventListener {

    companion object {
        /**
         * True when the stream is neither seekable nor fake on-air, or when it is time machine;
         * for example, a non-seekable stream that is not fake on-air gives true, so the view is
         * GONE unless the stream type is AD.
         */
        private fun shouldDisposed(uiContext: PrismUiContext) =
                (!uiContext.isSeekable.value && !uiContext.isFakeOnAir.value)
                        || uiContext.isTimeMachine.value
    }

    private val mediaTimeFormatter = MediaTimeFormatter()

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.streamType.combineSubscribe(uiContext.playerState) { (type, state) ->
            visibility = if (type == StreamType.AD || !shouldDisposed(uiContext)) View.VISIBLE else View.GONE
            if (state == PrismPlayer.State.FINISHED) {
                // With no player, this formats 0L.
                compareAndSetText(mediaTimeFormatter.format(uiContext.player?.contentDuration
                        ?: 0L))
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onUpdateSeekBar(currentPosition: Long, duration: Long) {
        // Comparing with true makes a null context or player count as not playing.
        if (uiContext?.player?.isPlaybackState == true) {
            compareAndSetText(mediaTimeFormatter.format(duration))
        }
    }
}
