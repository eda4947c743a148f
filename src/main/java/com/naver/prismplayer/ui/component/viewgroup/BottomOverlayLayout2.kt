/*
 * A bottom overlay that shows or hides itself from the player state and the video finish behavior
 * held in a PrismUiContext. bind stores the context, publishes this view's layout height into
 * bottomOverlayHeight, and subscribes to both values so that any change reruns updateVisibility.
 * updateVisibility reads the current value of both, so either subscription sees the combined
 * result. After unbind the stored context is null, so updateVisibility returns without touching
 * visibility.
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

class BottomOverlayLayout2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PrismPlayerUi {

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Reads layoutParams at bind time, so the view needs layout params by then; the height may
        // also be a negative MATCH_PARENT or WRAP_CONTENT constant.
        uiContext.bottomOverlayHeight.set(layoutParams.height)
        // This can only turn the overlay visible; hiding is left to the subscriptions below.
        if (uiContext.player?.isPlaybackState == true) {
            visibility = View.VISIBLE
        }
        uiContext.playerState.subscribe {
            updateVisibility()
        }
        uiContext.videoFinishBehavior.subscribe {
            updateVisibility()
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    private fun updateVisibility() {
        val uiContext = uiContext ?: return
        // States not listed, such as BUFFERING, leave visibility as it was.
        when (uiContext.playerState.value) {
            PrismPlayer.State.LOADING,
            PrismPlayer.State.INITIAL_BUFFERING,
            PrismPlayer.State.PLAYING,
            PrismPlayer.State.PAUSED -> {
                visibility = View.VISIBLE
            }
            PrismPlayer.State.ERROR -> {
                visibility = View.GONE
            }
            PrismPlayer.State.FINISHED -> {
                // For example, FINISHED with NEXT_VIDEO gives INVISIBLE, which keeps the overlay's
                // space in the layout, unlike GONE.
                visibility = when (uiContext.videoFinishBehavior.value) {
                    VideoFinishBehavior.REPLAY_VIEW -> {
                        View.VISIBLE
                    }
                    VideoFinishBehavior.NEXT_VIDEO -> {
                        View.INVISIBLE
                    }
                }
            }
            else -> {
            }
        }
    }
}
