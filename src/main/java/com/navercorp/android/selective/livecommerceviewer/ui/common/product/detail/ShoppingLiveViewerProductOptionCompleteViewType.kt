/*
 * Two completed option row layouts; adapters use their ordinals as view types.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

internal enum class ShoppingLiveViewerProductOptionCompleteViewType {
    NORMAL,
    SIMPLE
}
