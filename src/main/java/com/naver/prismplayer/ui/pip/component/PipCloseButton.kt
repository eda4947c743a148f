/*
 * Image button that forwards each click to the bound context's event dispatcher with the value
 * -10, after which normal click handling runs.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageButton

import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext

open class PipCloseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), PrismPlayerUi {
    private var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // uiContext is null between unbind and the next bind, so those clicks reach only the
        // superclass.
        uiContext?.eventDispatcher?.onClick(this, -10)
        return super.performClick()
    }
}
