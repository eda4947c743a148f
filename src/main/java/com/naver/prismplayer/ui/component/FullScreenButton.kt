/*
 * Shows a clickable image button whose enabled, visible and activated states follow streams on the
 * bound PrismUiContext. Clicks are forwarded to that context's event dispatcher. Clicks are
 * reported only between bind and unbind; at other times only the base click handling runs.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.combineSubscribe

internal class FullScreenButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(
    context,
    attrs,
    defStyleAttr
), PrismPlayerUi {
    private var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext.apply {
            isFakeOnAir.subscribe {
                isEnabled = !it
            }
            streamType.combineSubscribe(playerState) { (streamType, state) ->
                visibility = when {
                    // Hidden only while an ad stream has not finished. For example, AD with
                    // FINISHED shows the button, and so does any non-ad stream in any state.
                    streamType == StreamType.AD && state != PrismPlayer.State.FINISHED -> View.GONE
                    else -> View.VISIBLE
                }
            }
            scaleBias.subscribe {
                // Activated exactly when the scale bias, converted to float, equals 1.0; a bias of
                // 0.5 leaves it not activated.
                isActivated = it.toFloat() == 1.0f
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // Reports the click with the value -2 before the base handling runs. This is skipped when
        // unbound.
        uiContext?.eventDispatcher?.onClick(this, -2)
        return super.performClick()
    }
}
