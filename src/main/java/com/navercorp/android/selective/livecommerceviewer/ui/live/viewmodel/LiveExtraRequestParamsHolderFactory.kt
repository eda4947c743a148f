/*
 * Creates a fresh, empty ShoppingLiveExtraRequestParamsHolder on each call, so it can be passed
 * wherever a () -> holder function is expected.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParamsHolder

internal object LiveExtraRequestParamsHolderFactory : () -> ShoppingLiveExtraRequestParamsHolder {
    override operator fun invoke(): ShoppingLiveExtraRequestParamsHolder {
        return ShoppingLiveExtraRequestParamsHolder()
    }
}
