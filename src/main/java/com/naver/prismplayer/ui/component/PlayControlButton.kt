/*
 * Toggles playback from one image button whose selected state mirrors whether the bound player is
 * playing. bind stores the context, seeds the selected state from the player's current state, and
 * subscribes to state changes. performClick then reads that selected state to choose between
 * pause, play or a replay request.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.listener.ReplayButtonType

/**
 * PlayControl Button
 *
 * Player State 에 따라 버튼의 Selected State 를 설정함
 *
 *
 */
open class PlayControlButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), PrismPlayerUi {

    init {
        isClickable = true
    }

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        isSelected = uiContext.player?.state == PrismPlayer.State.PLAYING

        // Only PLAYING and PAUSED change the selection; any other state leaves it as it was.
        uiContext.playerState.subscribe { state ->
            isSelected = when (state) {
                PrismPlayer.State.PLAYING -> true
                PrismPlayer.State.PAUSED -> false
                else -> isSelected
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.eventDispatcher?.onClick(this, -11)

        when {
            isSelected -> uiContext?.player?.pause()
            !isSelected -> when (uiContext?.playerState?.value) {
                // An IDLE player gets no play call; instead the video-requested flag is set and
                // listeners are asked for a replay.
                PrismPlayer.State.IDLE -> {
                    uiContext?.isVideoRequested?.set(true)
                    uiContext?.dispatch { this.onRequestReplay(true, ReplayButtonType.REPLAY) }
                }
                else -> uiContext?.player?.play()
            }
        }

        return super.performClick()
    }
}
