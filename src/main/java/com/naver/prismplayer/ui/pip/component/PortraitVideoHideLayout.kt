/*
 * Frame layout shown only while the render view's first size value exceeds the second. For
 * example, (1920, 1080) shows it, while (1080, 1920) or a square size hides it.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext

internal open class PortraitVideoHideLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), PrismPlayerUi {

    override fun bind(uiContext: PrismUiContext) {
        uiContext.renderViewSize.subscribe { size ->
            setVisibility(if (size.first > size.second) View.VISIBLE else View.GONE)
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
