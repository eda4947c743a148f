/*
 * Tells whether a URL uses the shoppingliveinfo scheme by passing it to
 * CommonSchemeHelper.isValidScheme.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import com.navercorp.android.selective.livecommerceviewer.tools.scheme.CommonSchemeHelper

internal object ShoppingLiveStatisticsManager {
    private const val scheme = "shoppingliveinfo"
    fun isShoppingLiveInfo(url: String): Boolean {
        return CommonSchemeHelper.isValidScheme(url, scheme)
    }
}
