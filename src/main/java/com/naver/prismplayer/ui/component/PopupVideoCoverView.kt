/*
 * Makes the cover follow the popup offset: the offset becomes its alpha, and the view accepts
 * clicks only while the offset is nonzero, so at 0f it is transparent and not clickable.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext

class PopupVideoCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoCoverView(context, attrs, defStyleAttr), PrismPlayerUi {

    override fun bind(uiContext: PrismUiContext) {
        super.bind(uiContext)

        uiContext.popupOffset.subscribe { offset ->
            alpha = offset
            isClickable = offset != 0f
        }
    }
}
