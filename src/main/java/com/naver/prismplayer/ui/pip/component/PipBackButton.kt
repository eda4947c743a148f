/*
 * An image button for picture-in-picture that reports each click to the bound context's event
 * dispatcher before normal click handling. The context is held only between bind and unbind.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext

open class PipBackButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), PrismPlayerUi {
    protected var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun performClick(): Boolean {
        // This runs before super, so the dispatcher sees the click before any click listener does.
        // It does nothing when unbound.
        uiContext?.eventDispatcher?.onClick(this, -1)
        return super.performClick()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }
}
