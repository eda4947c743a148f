/*
 * A bottom overlay layout that hides itself while an ad stream plays and shows itself for any
 * other stream type.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.component.viewgroup.BottomOverlayLayout

open class PipBottomOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomOverlayLayout(context, attrs, defStyleAttr) {
    override fun bind(uiContext: PrismUiContext) {
        // The base binding runs first, so this subscription's visibility is applied on top of it.
        super.bind(uiContext)
        // Each stream-type emission sets visibility: AD gives GONE, and anything else gives
        // VISIBLE.
        uiContext.streamType.subscribe { streamType ->
            visibility = if (streamType != StreamType.AD) View.VISIBLE else View.GONE
        }
    }
}
