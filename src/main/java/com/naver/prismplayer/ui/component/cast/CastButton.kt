/*
 * Shows or hides a cast button and marks it selected while casting. After bind, any change to
 * stream type, player state, finish behavior, live status or cast events recomputes visibility
 * from the current values. Cast events update the selected state first, because visibility depends
 * on it. Clicks are reported to the bound context's event dispatcher.
 */
package com.naver.prismplayer.ui.component.cast

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.player.cast.CastOn
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.VideoFinishBehavior

/**
 * Changes the visibility of button that can connect external device(s), appropriately.
 */
open class CastButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), PrismPlayerUi {

    private var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.streamType.subscribe {
            updateVisibility(uiContext)
        }
        uiContext.playerState.subscribe {
            updateVisibility(uiContext)
        }
        uiContext.videoFinishBehavior.subscribe {
            updateVisibility(uiContext)
        }
        uiContext.liveStatusModel.subscribe {
            updateVisibility(uiContext)
        }
        // Sets the selected state from the player so that visibility is right before any cast
        // event arrives.
        isSelected = CastOn.isCastPlaying(uiContext.player)
        uiContext.castEvent.subscribe(false) {
            when (it) {
                is CastEvent.Unselected -> isSelected = false
                is CastEvent.Connected -> isSelected = true
                is CastEvent.Disconnected -> isSelected = false
                else -> {}
            }
            // This runs after isSelected is updated, because a finished video keeps the button
            // only while it is selected.
            updateVisibility(uiContext)
        }
    }

    private fun updateVisibility(uiContext: PrismUiContext) {
        // The button is hidden when no cast devices are known, during an ad that has not finished,
        // after a video finishes if the next video follows or nothing is being cast, and on a live
        // stream that has not started. In every other case it is visible.
        visibility = if (CastOn.onDevices.isNullOrEmpty() ||
            (uiContext.streamType.value == StreamType.AD && uiContext.playerState.value != PrismPlayer.State.FINISHED) ||
            (uiContext.playerState.value == PrismPlayer.State.FINISHED && (uiContext.videoFinishBehavior.value == VideoFinishBehavior.NEXT_VIDEO || !isSelected)) ||
            (uiContext.isLive.value && uiContext.liveStatusModel.value.liveStatus != LiveStatus.STARTED)
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.eventDispatcher?.onClick(this, -16)
        return super.performClick()
    }
}
