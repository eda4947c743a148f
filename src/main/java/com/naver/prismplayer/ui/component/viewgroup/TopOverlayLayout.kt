/*
 * Shows or hides an overlay that tracks the player state, the configured finish behavior and
 * seek-bar dragging. Both bound streams funnel into one recompute that reads the stored context's
 * current values. Seek-bar callbacks override the result directly, until the next emission from
 * either stream.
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
import com.naver.prismplayer.ui.listener.UiEventListener

open class TopOverlayLayout : ConstraintLayout, PrismPlayerUi, UiEventListener {
    /**
     * Held only between bind and unbind. Once it is cleared, later emissions make updateVisibility
     * return early.
     */
    private var uiContext: PrismUiContext? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.subscribe {
            updateVisibility()
        }
        // Subscribing here as well means that changing the finish behavior while FINISHED updates
        // the overlay without waiting for a new player state.
        uiContext.videoFinishBehavior.subscribe {
            updateVisibility()
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onStartTrackingSeekBar() {
        visibility = View.GONE
    }

    override fun onStopTrackingSeekBar() {
        // Restores VISIBLE unconditionally, even in a state where updateVisibility would have
        // hidden the overlay.
        visibility = View.VISIBLE
    }

    private fun updateVisibility() {
        val context = uiContext ?: return

        // Any state not listed here leaves visibility untouched, so the overlay keeps whatever the
        // last callback set.
        when (context.playerState.value) {
            PrismPlayer.State.LOADING,
            PrismPlayer.State.INITIAL_BUFFERING,
            PrismPlayer.State.PLAYING,
            PrismPlayer.State.PAUSED
            -> visibility = View.VISIBLE
            PrismPlayer.State.FINISHED -> when (context.videoFinishBehavior.value) {
                VideoFinishBehavior.REPLAY_VIEW -> visibility = View.VISIBLE
                VideoFinishBehavior.NEXT_VIDEO -> visibility = View.GONE
            }

            else -> {
            }
        }
    }
}
