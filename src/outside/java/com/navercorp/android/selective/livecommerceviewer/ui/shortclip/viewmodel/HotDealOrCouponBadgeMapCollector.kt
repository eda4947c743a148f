/*
 * Maps each short clip result to a hot deal badge or to null, and passes it to the wrapped
 * collector. A badge is built only when the isNullOrFalse check gives false both for the status's
 * hot deal badge visibility and for the result's hotDeal, and the SDK config's solution external
 * product flag is false. In every other case null is emitted.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse

import kotlinx.coroutines.flow.FlowCollector

@Suppress("SimpleRedundantLet")
internal class HotDealOrCouponBadgeMapCollector(
    private val collector: FlowCollector<ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo?>
) : FlowCollector<ShoppingLiveViewerShortClipResult?> {
    override suspend fun emit(value: ShoppingLiveViewerShortClipResult?) = run {
        val badgeInfo = value?.status?.let { status -> status.isHotDealBadgeVisible }
            .isNullOrFalse()
            .takeIf { !it }
            ?.let {
                value?.hotDeal
            }
            .isNullOrFalse()
            .takeIf { !it }
            ?.let {
                // solution 일 때는 hot deal badge 미노출
                ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose.takeIf { !it }
            }
            ?.let {
                // The resource ids are fixed, and endAt is taken from hotDealEndAt of the same
                // result.
                ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo(
                    iconResId = R.color.shopping_live_viewer_red_100,
                    isHotDeal = true,
                    textResId = R.string.shopping_live_viewer_short_clip_hot_deal,
                    endAt = value?.hotDealEndAt
                )
            }

        // Null is forwarded as well and is not filtered out, so each incoming result produces
        // exactly one downstream emission.
        collector.emit(badgeInfo)
    }
}
