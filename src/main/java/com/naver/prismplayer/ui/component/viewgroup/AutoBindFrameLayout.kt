/*
 * A FrameLayout that binds itself to its PrismPlayerView when attached to a window and unbinds
 * when detached. The bind state then reaches bindStateChangeListener through the AutoBindLayout
 * defaults.
 */
package com.naver.prismplayer.ui.component.viewgroup

import com.naver.prismplayer.utils.findParent
import com.naver.prismplayer.utils.findView
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismLayout
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
class AutoBindFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AutoBindLayout {
    override var bindStateChangeListener: OnBindStateChangeListener? = null

    /**
     * Recomputed on every read: a PrismPlayerView ancestor wins, otherwise the nearest PrismLayout
     * ancestor is searched for one; null if neither exists.
     */
    private val prismPlayerView: PrismPlayerView?
        get() = this.findParent(PrismPlayerView::class.java) ?: this.findParent() {
            it is PrismLayout
        }?.let {
            it.findView(PrismPlayerView::class.java)
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Binds only when the player's UI context reports attached; a missing player or context
        // skips binding.
        if (prismPlayerView?.uiContext?.attached == true) {
            prismPlayerView?.bind(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unbinds whenever a player is found, even if no bind happened on attach.
        prismPlayerView?.unbind(this)
    }
}
