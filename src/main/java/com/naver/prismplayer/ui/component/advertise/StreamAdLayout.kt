/*
 * Acts as the on-screen container for stream ads. While bound, it registers itself with the player
 * as the stream ad display container. It also slides by 41dp whenever the player overlay is shown
 * or hidden, using the overlay's animation duration. unbind() clears the registration.
 */
package com.naver.prismplayer.ui.component.advertise

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.extensions.translateY
import com.naver.prismplayer.videoadvertise.StreamDisplayContainer

class StreamAdLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr), PrismPlayerUi {

    override fun bind(uiContext: PrismUiContext) {
        uiContext.player?.streamAdDisplayContainer =
            StreamDisplayContainer(this)

        // Both branches pass the same 41dp offset and duration; only the first flag differs with
        // overlay visibility.
        uiContext.isOverlayVisible.subscribe { visible ->
            if (visible) {
                translateY(false,
                    resources.displayMetrics.dpToPx(41f).toFloat(),
                    uiContext.overlayAnimateDurationMs)
            } else {
                translateY(true,
                    resources.displayMetrics.dpToPx(41f).toFloat(),
                    uiContext.overlayAnimateDurationMs)
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // Clearing the container on unbind leaves the player no longer holding this view.
        uiContext.player?.streamAdDisplayContainer = null
    }
}
