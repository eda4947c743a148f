/*
 * Wraps the view model's product list error handling as a no-argument function that can be passed
 * around.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

internal class OtherProductListHandleErrorReference(
    private val receiver: ShoppingLiveViewerShortClipProductViewModel
) : Function0<Unit> {
    override fun invoke() {
        receiver.handleProductListError()
    }
}
