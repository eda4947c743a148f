/*
 * Contract for UI components that attach to and detach from a PrismUiContext.
 */
package com.naver.prismplayer.ui

interface PrismPlayerUi {
    fun bind(uiContext: PrismUiContext)
    fun unbind(uiContext: PrismUiContext)
}
