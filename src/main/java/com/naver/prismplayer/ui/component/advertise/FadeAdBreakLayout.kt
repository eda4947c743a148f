/*
 * Keeps the ad-break notice from overlapping the player overlay, using the UI context held between
 * bind and unbind. Showing the notice fades this layout in only when the overlay is known to be
 * hidden, then marks the notice visible. Later overlay changes fade it out while the overlay shows
 * and back in when it hides, but only while the notice is flagged visible.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.util.AttributeSet
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.extensions.fade

/**
 *  <pre>
 *
 *  Supported UiProperty
 *    ◉Optionals
 *      - value:[PrismUiContext.isAdBreakNoticeVisible]
 *              : Check the notice visibility on showing a overlay
 *      - value:[PrismUiContext.isOverlayVisible]
 *              : Check the overlay visibility on showing the notice
 *  </pre>
 */
class FadeAdBreakLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdBreakLayout(context, attrs, defStyleAttr) {

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        super.bind(uiContext)
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
        super.unbind(uiContext)
    }

    override fun showAdBreakNotice() {
        uiContext?.let {
            if (it.isOverlayVisible?.value == false) {
                // This is five times 200 ms, so 1000 ms. A null overlay flag counts as not hidden
                // and skips the fade.
                fade(VISIBLE, FADE_ANIMATE_DURATION * 5)
            }
        }
        uiContext?.isAdBreakNoticeVisible?.set(true)
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        uiContext?.let {
            if (it.isAdBreakNoticeVisible?.value == true) {
                fade(if (visible) GONE else VISIBLE, FADE_ANIMATE_DURATION)
            }
        }
    }

    companion object {
        private const val FADE_ANIMATE_DURATION: Long = 200
    }
}
