/*
 * Drives the visibility of the player's center overlay from the player state, the buffering-view
 * flag and seek-bar dragging. bind stores the context and subscribes to both streams. Dragging
 * sets a flag that blocks re-showing in PLAYING or PAUSED. Releasing the seek bar re-applies the
 * same show conditions.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.component.viewgroup.CenterOverlayLayout

internal class ShoppingLiveCustomCenterOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CenterOverlayLayout(context, attrs, defStyleAttr) {

    private var uiContext: PrismUiContext? = null
    private var trackingSeekBar = false

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.subscribe { state ->
            when (state) {
                PrismPlayer.State.LOADING,
                PrismPlayer.State.INITIAL_BUFFERING -> {
                    visibility = View.VISIBLE
                }
                PrismPlayer.State.PLAYING,
                PrismPlayer.State.PAUSED -> {
                    // In PLAYING or PAUSED the overlay is only shown, never hidden, and only when
                    // the stream is not fake on air and no drag is in progress.
                    if (uiContext.isFakeOnAir.value.not() && trackingSeekBar.not()) {
                        visibility = View.VISIBLE
                    }
                }
                PrismPlayer.State.ERROR -> {
                    visibility = View.GONE
                }
                PrismPlayer.State.FINISHED -> {
                    visibility = View.VISIBLE
                }
                else -> Unit
            }
        }

        // A visible buffering view only hides the overlay; it reappears on a later state change or
        // seek-bar release.
        uiContext.isBufferingViewVisible.subscribe { visible ->
            if (visible) {
                visibility = View.GONE
            }
        }
    }

    override fun onStartTrackingSeekBar() {
        trackingSeekBar = true
    }

    override fun onStopTrackingSeekBar() {
        trackingSeekBar = false
        val triggerState = arrayOf(PrismPlayer.State.PAUSED, PrismPlayer.State.PLAYING)
        // Mirrors the PLAYING/PAUSED rule in bind, and also stays hidden while the buffering view
        // shows.
        if (triggerState.contains(uiContext?.playerState?.get())) {
            if (uiContext?.isFakeOnAir?.get() == true) return
            if (uiContext?.isBufferingViewVisible?.get() == true) return
            visibility = View.VISIBLE
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // With the context cleared, the state check in onStopTrackingSeekBar fails, so a later
        // release no longer shows the overlay.
        this.uiContext = null
    }
}
