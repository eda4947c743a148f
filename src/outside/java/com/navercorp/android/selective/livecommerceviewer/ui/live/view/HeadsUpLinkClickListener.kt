/*
 * Acts as a (String) -> Unit: with closeHeader set it hides the chat header, otherwise it forwards
 * the URL to the shared Ref's handler.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import kotlin.jvm.internal.Ref

internal class HeadsUpLinkClickListener(
    private val closeHeader: Boolean,
    private val controller: ShoppingLiveViewerLiveViewController,
    private val callback: Ref.ObjectRef<((url: String) -> Unit)>,
) : ((url: String) -> Unit) {

    fun handleLinkClick(linkUrl: String) {
        if (closeHeader) {
            controller.liveChatViewModel.setHeaderVisible(false)
        } else {
            // The element is read at click time, so the handler can be set or swapped after
            // construction.
            callback.element?.invoke(linkUrl)
        }
    }

    override fun invoke(p1: String) {
        handleLinkClick(p1)
    }
}
