/*
 * Acts as a () -> Unit: with closeHeader set it hides the chat header through the controller,
 * otherwise it runs onAction when one exists.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

internal class HeadsUpClickListener(
    private val closeHeader: Boolean,
    private val controller: ShoppingLiveViewerLiveViewController,
    private val onAction: (() -> Unit)?,
) : (() -> Unit) {

    fun handleHeadsUpClick() {
        if (closeHeader) {
            controller.liveChatViewModel.setHeaderVisible(false)
        } else {
            onAction?.invoke()
        }
    }

    override fun invoke() {
        handleHeadsUpClick()
    }

}
