package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.SharedFlow

/**
 * The replay coupon view model's side of the data store: the replay's data and the coupon requests.
 */
interface IShoppingLiveViewerReplayCouponProducer : IShoppingLiveViewerReplayDataStore, IShoppingLiveViewerFullTypeCommonCouponProducer {
    /**
     * Whether the channel's alarm is on (the coupon banner is not offered to subscribers).
     */
    val isAlarmOn: LiveData<Boolean?>

    /**
     * The alarm turned on from the coupon modal (true) or elsewhere.
     */
    val couponModalSharedFlow: SharedFlow<Boolean>
}
