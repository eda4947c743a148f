/*
 * Image button that requests a replay of type ERROR when clicked. Bind and unbind also forward to
 * ReactiveImageButton and keep the context in between.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet

import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.listener.ReplayButtonType

open class ErrorRetryButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ReactiveImageButton(context, attrs, defStyleAttr), PrismPlayerUi {

    private var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        super.bind(uiContext)
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: PrismUiContext) {
        super.unbind(uiContext)
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // When unbound, no request is sent and only the default click handling runs.
        uiContext?.dispatch {
            onRequestReplay(true, ReplayButtonType.ERROR)
        }
        return super.performClick()
    }
}
