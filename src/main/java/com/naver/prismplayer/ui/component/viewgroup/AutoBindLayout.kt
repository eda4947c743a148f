/*
 * Gives PrismPlayerUi views default bind and unbind that report true or false to an optional
 * listener; with no listener both do nothing.
 */
package com.naver.prismplayer.ui.component.viewgroup

import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext

interface AutoBindLayout : PrismPlayerUi {
    var bindStateChangeListener: OnBindStateChangeListener?

    override fun bind(uiContext: PrismUiContext) {
        bindStateChangeListener?.onBindStateChanged(uiContext, true)
    }

    override fun unbind(uiContext: PrismUiContext) {
        bindStateChangeListener?.onBindStateChanged(uiContext, false)
    }
}
