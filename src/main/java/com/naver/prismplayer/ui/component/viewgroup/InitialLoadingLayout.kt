/*
 * Shows this frame layout while the player is idle, loading or buffering for the first time. It is
 * hidden once the player plays, pauses, fails or finishes. Two subscriptions in bind and the live
 * status callback all set the same visibility, so the latest event wins.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext

class InitialLoadingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PrismPlayerUi, EventListener {

    override fun bind(uiContext: PrismUiContext) {
        uiContext.playerState.subscribe {
            when (it) {
                PrismPlayer.State.IDLE,
                PrismPlayer.State.LOADING,
                PrismPlayer.State.INITIAL_BUFFERING -> {
                    visibility = View.VISIBLE
                }

                PrismPlayer.State.PLAYING,
                PrismPlayer.State.PAUSED,
                PrismPlayer.State.ERROR,
                PrismPlayer.State.FINISHED -> {
                    visibility = View.GONE
                }

                else -> {
                    // other states leave the visibility unchanged
                }
            }
        }
        // A new video request shows the layout at once, without waiting for the state stream; a
        // false value leaves visibility as it is.
        uiContext.isVideoRequested.subscribe {
            if (it) {
                visibility = View.VISIBLE
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }

    /**
     * STARTED keeps the current visibility, and every other live status hides the layout.
     */
    override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) {
        if (status != LiveStatus.STARTED) {
            visibility = View.GONE
        }
    }
}
