/*
 * Exposes the coupon-result source as a Flow of Booleans, mapping each element through
 * InitIsCouponDownloadBtnEnabledCollector.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponListResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitIsCouponDownloadBtnEnabledFlow(private val source: Flow<ShoppingLiveViewerCouponListResult?>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Nothing runs until collected, and each collector triggers its own separate collection of
        // the source.
        source.collect(InitIsCouponDownloadBtnEnabledCollector(collector))
    }
}
