/*
 * Maps each benefit unit kind to its display text, read once from string resources when the enum
 * initializes and fixed after that.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

enum class ShoppingLiveViewerBenefitUnitTypeResult(val str: String) {
    PERCENT(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_percent)),
    WON(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_won))
}
