/*
 * Shows an initial cover image taken from the context's shared initialCoverImageDrawable value and
 * clears that value once playback starts without an ad. The player-state subscription and unbind
 * both write to that shared value. Its own subscription is the only place the image is set, so
 * every change reaches the view through it.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.ui.Null
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.extensions.fade
import com.naver.prismplayer.ui.listener.UiEventListener
import java.lang.ref.WeakReference

internal open class InitialCoverImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(
    context,
    attrs,
    defStyleAttr
), PrismPlayerUi, UiEventListener {

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext.apply {
            playerState.subscribe {
                // A null player fails both checks, so the cover is only cleared once a real
                // playback state with no ad playing is seen.
                if (player?.isPlaybackState == true && player?.isPlayingAd == false) {
                    initialCoverImageDrawable.set(WeakReference(Null.drawable))
                }
            }
            initialCoverImageDrawable.subscribe { drawable ->
                if (this@InitialCoverImageView.drawable == null && drawable.get() != null) {
                    fade(0, 150L)
                }
                setImageDrawable(drawable.get())
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // Resets the shared cover value on the context being unbound before dropping the
        // reference.
        uiContext.initialCoverImageDrawable.set(WeakReference(Null.drawable))
        this.uiContext = null
    }
}
