/*
 * Frame layout whose visibility follows scaleBias. Values of 1 or more show it, and anything
 * smaller, such as 0.8, hides it. bind holds the only logic, and unbind does nothing in this
 * class.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext

@Deprecated(message = "Deprecated 2.11", replaceWith = ReplaceWith("ReactiveVisibilityLayout"))
internal open class PipSizeReactiveLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), PrismPlayerUi {

    override fun bind(uiContext: PrismUiContext) {
        uiContext.scaleBias.subscribe { scale ->
            setVisibility(if (scale >= 1f) View.VISIBLE else View.GONE)
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
