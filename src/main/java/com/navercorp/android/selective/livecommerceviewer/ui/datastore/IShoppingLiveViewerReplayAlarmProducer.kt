package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import androidx.lifecycle.LiveData

/**
 * The replay alarm view model's side of the data store: the replay's data and the alarm setters.
 */
interface IShoppingLiveViewerReplayAlarmProducer : IShoppingLiveViewerReplayDataStore, IShoppingLiveViewerFullTypeCommonAlarmProducer {
    /**
     * Whether the channel's alarm is on: null until the subscribe status is known.
     */
    val isAlarmOn: LiveData<Boolean?>

    /**
     * The channel that the coupon modal's alarm subscribes to.
     */
    fun getPushTargetId(): Long?
    fun setPushTargetId(value: Long?)
    fun updateSmartNotificationAccepted(value: Boolean?)

    /**
     * The alarm was turned on from the alarm dialog (or the coupon modal's).
     */
    fun updateAlarmOnViaDialog(isFromCouponModal: Boolean)
}
