/*
 * Exposes the view model's product list column count as a function, reading it anew on each call.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

internal class OtherProductListColumnCountReference(
    private val receiver: ShoppingLiveViewerShortClipProductViewModel
) : Function0<Int> {
    override fun invoke(): Int {
        return receiver.productListColumnCount
    }
}
