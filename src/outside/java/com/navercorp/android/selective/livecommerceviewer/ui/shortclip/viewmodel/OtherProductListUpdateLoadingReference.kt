/*
 * Adapts the view model's loading view visibility update to a Boolean function, passing the flag
 * straight through.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

internal class OtherProductListUpdateLoadingReference(
    private val receiver: ShoppingLiveViewerShortClipProductViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        receiver.updateLoadingViewVisibility(visible)
    }
}
