package com.naver.prismplayer.ui.component.viewgroup

import com.naver.prismplayer.ui.PrismUiContext

/**
 * Listener that receives the [PrismUiContext] when it is bound to or released from a view.
 */
interface OnBindStateChangeListener {

    /**
     * Called with [bind] == `true` when the [PrismUiContext] is bound and `false` when it is released.
     * Does nothing by default.
     *
     * @param uiContext the bound [PrismUiContext].
     * @param bind whether the context is bound.
     */
    fun onBindStateChanged(uiContext: PrismUiContext, bind: Boolean) {
    }
}
