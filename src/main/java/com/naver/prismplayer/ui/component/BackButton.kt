/*
 * Back button that reports each click to the event dispatcher with id -1 before normal click
 * handling. It hides itself only when playback has FINISHED and the finish behavior is NEXT_VIDEO.
 * The player-state and finish-behavior subscriptions both call the same check, and that check
 * reads the current value of each, so a change to either one re-evaluates the pair.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.VideoFinishBehavior

open class BackButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), PrismPlayerUi {

    private var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        with(uiContext) {
            playerState.subscribe {
                updateVisibility()
            }
            videoFinishBehavior.subscribe {
                updateVisibility()
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    /**
     * When unbound, uiContext is null and visibility stays as it was. Example: FINISHED with any
     * other finish behavior keeps the button VISIBLE.
     */
    private fun updateVisibility() {
        uiContext?.apply {
            visibility = if (
                playerState.value == PrismPlayer.State.FINISHED &&
                videoFinishBehavior.value === VideoFinishBehavior.NEXT_VIDEO
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    override fun performClick(): Boolean {
        uiContext?.eventDispatcher?.onClick(this, -1)
        return super.performClick()
    }
}
