/*
 * Wraps a Boolean source as a Flow of Unit?, collecting it through InitShowCouponBannerCollector
 * so that true arrives as Unit and false arrives as null.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitShowCouponBannerFlow(private val source: Flow<Boolean>) : Flow<Unit?> {
    override suspend fun collect(collector: FlowCollector<Unit?>) {
        source.collect(InitShowCouponBannerCollector(collector))
    }
}
