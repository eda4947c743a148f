/*
 * Shows the live viewer count, visible only when the count text is non-empty, the stream is live
 * and scaleBias is at least 1. bind sets the text on each combined emission of count and live
 * flag, then recomputes visibility. Changes to scaleBias recompute visibility as well. After
 * unbind, updateVisibility returns early and leaves the view as it was.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.combineSubscribe

open class LiveUserCountTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), PrismPlayerUi {

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.liveUserCount.combineSubscribe(uiContext.isLive) {
            text = it.first
            updateVisibility()
        }
        uiContext.scaleBias.subscribe {
            updateVisibility()
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    private fun updateVisibility() {
        val uiContext = this.uiContext ?: return

        isVisible = when {
            // For example, a scaleBias of 0.8 hides the view even with a count and a live stream.
            uiContext.liveUserCount.value.isNotEmpty() && uiContext.isLive.value && uiContext.scaleBias.value >= 1f -> true
            else -> false
        }
    }
}
