/*
 * An image button that is shown only while the player is in a playback state and the stream is
 * regular content, and that reports its clicks to the bound UI context. bind stores the context
 * and recomputes visibility whenever playerState or streamType changes. unbind clears the context,
 * so later clicks run only the default handling.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.combineSubscribe

open class PipButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), PrismPlayerUi {

    private var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.combineSubscribe(uiContext.streamType) { (_, streamType) ->
            visibility = if (uiContext.player?.isPlaybackState == true && streamType == StreamType.CONTENT) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // -5 is the click id reported for the PiP button
        uiContext?.eventDispatcher?.onClick(this, -5)
        return super.performClick()
    }
}
