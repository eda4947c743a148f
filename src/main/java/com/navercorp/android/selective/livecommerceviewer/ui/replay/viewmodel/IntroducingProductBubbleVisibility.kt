/*
 * Decides whether the introducing-product bubble shows: true only when products are exposed and
 * the bubble is enabled.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

internal class IntroducingProductBubbleVisibility : suspend (Boolean, Boolean) -> Boolean {
    override suspend operator fun invoke(
        isProductsExposed: Boolean,
        isBubbleEnabled: Boolean,
    ): Boolean = isProductsExposed && isBubbleEnabled
}
