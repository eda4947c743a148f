/*
 * Suspend lambda that yields true only when the product UI is visible and a product is being
 * introduced.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

internal val isIntroducingProductBubbleVisible: suspend (Boolean, Boolean) -> Boolean =
    { isProductUiVisible, isIntroducingProduct ->
        isProductUiVisible && isIntroducingProduct
    }
