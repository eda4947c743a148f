/*
 * Shows this layout only while the bound context reports a finished player and a next-video finish
 * behavior, and hides it otherwise. Binding stores the context and re-evaluates visibility
 * whenever either the player state or the finish behavior changes. Unbinding hides the layout and
 * clears the stored context, so any later evaluation falls back to invisible.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.VideoFinishBehavior

/**
 * Layout to contain videos on next exclusively.
 *
 * It is [View.VISIBLE] only when the player state is [PrismPlayer.State.FINISHED] and
 * [VideoFinishBehavior] is [VideoFinishBehavior.NEXT_VIDEO]; otherwise it is [View.INVISIBLE].
 */
open class NextVideoLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PrismPlayerUi {

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.subscribe { updateVisibility() }
        uiContext.videoFinishBehavior.subscribe { updateVisibility() }
    }

    override fun unbind(uiContext: PrismUiContext) {
        visibility = View.INVISIBLE
        this.uiContext = null
    }

    private fun updateVisibility() {
        // With no bound context the layout is hidden, so a callback that arrives after unbind
        // cannot make it visible.
        val uiContext = uiContext ?: run {
            visibility = View.INVISIBLE
            return
        }

        if (uiContext.playerState.value != PrismPlayer.State.FINISHED) {
            visibility = View.INVISIBLE
            return
        }

        visibility = when (uiContext.videoFinishBehavior.value) {
            VideoFinishBehavior.NEXT_VIDEO -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }

}
