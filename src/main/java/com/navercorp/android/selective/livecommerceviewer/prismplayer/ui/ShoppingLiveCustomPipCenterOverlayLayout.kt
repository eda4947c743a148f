/*
 * Drives this center overlay's visibility from two streams on the bound context, and nothing else
 * sets it. A buffering signal hides it. Player states show it while loading or initially
 * buffering, and hide it on error. PLAYING or PAUSED show it unless the stream is flagged fake on
 * air. Any other state leaves visibility as it was, and unbind only clears the stored context.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.component.viewgroup.CenterOverlayLayout

class ShoppingLiveCustomPipCenterOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CenterOverlayLayout(context, attrs, defStyleAttr) {
    
    private var uiContext: PrismUiContext? = null
    
    @SuppressLint("CheckResult")
    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Only a true value acts here; false does not show the overlay again, so that waits for
        // the next player state event.
        uiContext.isBufferingViewVisible.subscribe {
            if (it) {
                visibility = GONE
            }
        }
        uiContext.playerState.subscribe { state ->
            when (state) {
                PrismPlayer.State.LOADING -> {
                    visibility = VISIBLE
                }
                PrismPlayer.State.INITIAL_BUFFERING -> {
                    visibility = VISIBLE
                }
                PrismPlayer.State.PLAYING, PrismPlayer.State.PAUSED -> {
                    // A null flag counts as not fake, so the overlay shows; only true keeps the
                    // current visibility.
                    if (uiContext.isFakeOnAir.value != true) {
                        visibility = VISIBLE
                    }
                }
                PrismPlayer.State.ERROR -> {
                    visibility = GONE
                }
                else -> Unit
            }
        }
    }
    
    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }
}
