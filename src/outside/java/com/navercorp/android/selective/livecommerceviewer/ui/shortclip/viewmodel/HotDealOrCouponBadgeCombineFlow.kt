/*
 * Merges several nullable Boolean flows into one Boolean flow through the kotlinx internal
 * combineInternal, which the file-level suppression makes reachable. Each combined update emits
 * true only when every source's latest value passes isTrue and coupons are enabled in the UI
 * config.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

internal class HotDealOrCouponBadgeCombineFlow(private vararg val flows: Flow<Boolean?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The array factory gives one nullable slot per source to hold that source's latest value.
        combineInternal(collector, flows, { arrayOfNulls<Boolean>(flows.size) }) {
            val isHotDeal = it.all { it.isTrue() }
            // coupon setting is only checked once every source is true
            val isCoupon = isHotDeal && ShoppingLiveViewerSdkUiConfigsManager.isCouponEnable
            emit(isCoupon)
        }
    }
}
