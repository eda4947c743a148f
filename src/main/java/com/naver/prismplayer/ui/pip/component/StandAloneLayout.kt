/*
 * Shows or hides this layout to follow the overlay visibility flag, fading over the UI context's
 * duration when animation is enabled. A second subscription on player state makes it visible at
 * once whenever a player exists, is outside its playback state, and the overlay is shown.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.extensions.fade

class StandAloneLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PrismPlayerUi {

    override fun bind(uiContext: PrismUiContext) {
        uiContext.isOverlayVisible.subscribe { isVisible ->
            if (isVisible && uiContext.playerState.value != PrismPlayer.State.FINISHED) {
                // The fade is animated only when the layout is not already visible, so re-showing
                // a visible layout uses duration 0.
                fade(View.VISIBLE,
                    if (uiContext.isOverlayAnimate && visibility != View.VISIBLE) {
                        uiContext.overlayAnimateDurationMs
                    } else {
                        0L
                    }
                )

            } else if (visibility == View.VISIBLE) {
                fade(View.GONE,
                    if (uiContext.isOverlayAnimate) {
                        uiContext.overlayAnimateDurationMs
                    } else {
                        0L
                    }
                )
            }
        }

        uiContext.playerState.subscribe {
            val player = uiContext.player
            if ((player != null &&
                        !player.isPlaybackState &&
                        uiContext.isOverlayVisible.value)) {
                // Set directly, without a fade.
                visibility = View.VISIBLE
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
