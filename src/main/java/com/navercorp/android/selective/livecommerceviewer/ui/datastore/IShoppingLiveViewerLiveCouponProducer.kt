package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import kotlinx.coroutines.flow.SharedFlow

/**
 * The live coupon view model's side of the data store: the live's data and the coupon requests.
 */
interface IShoppingLiveViewerLiveCouponProducer : IShoppingLiveViewerLiveDataStore, IShoppingLiveViewerFullTypeCommonCouponProducer {
    /**
     * The alarm turned on from the coupon modal (true) or elsewhere.
     */
    val couponModalSharedFlow: SharedFlow<Boolean>
}
