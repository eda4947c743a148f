/*
 * Shows this layout only when playback has finished, no new video has been requested, and the
 * finish behavior is the replay view. bind keeps the context and subscribes to player state and
 * finish behavior, and each change recomputes visibility from the current values. After unbind the
 * context is null, so later callbacks leave visibility as it is.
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
import com.naver.prismplayer.utils.ObservableData

class ReplayViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    PrismPlayerUi {

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        uiContext.run {
            this@ReplayViewLayout.uiContext = uiContext

            playerState.subscribe { updateVisibility() }
            videoFinishBehavior.subscribe { updateVisibility() }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    private fun updateVisibility() {
        uiContext?.run {
            // isVideoRequested is compared with false, so a null value also keeps the replay view
            // hidden.
            val isReplayShown = playerState.value == PrismPlayer.State.FINISHED
                    && isVideoRequested.value == false
                    && videoFinishBehavior.value == VideoFinishBehavior.REPLAY_VIEW

            // INVISIBLE keeps the layout's space in its parent, so hiding it does not shift
            // neighbouring views.
            visibility = if (isReplayShown) View.VISIBLE else View.INVISIBLE
        }
    }
}
