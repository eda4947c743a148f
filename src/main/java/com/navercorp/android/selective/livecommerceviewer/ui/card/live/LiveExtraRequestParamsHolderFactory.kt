/*
 * Each invoke constructs a new ShoppingLiveExtraRequestParamsHolder with no arguments, giving
 * every caller its own holder instead of a shared one.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.live

import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParamsHolder

internal object LiveExtraRequestParamsHolderFactory : () -> ShoppingLiveExtraRequestParamsHolder {
    override fun invoke(): ShoppingLiveExtraRequestParamsHolder {
        return ShoppingLiveExtraRequestParamsHolder()
    }
}
