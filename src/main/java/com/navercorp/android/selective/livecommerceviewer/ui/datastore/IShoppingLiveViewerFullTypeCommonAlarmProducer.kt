/*
 * Writes alarm state for the full viewer; showAlarm suspends.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

interface IShoppingLiveViewerFullTypeCommonAlarmProducer {
    fun setAlarmEnabled(value: Boolean?)
    suspend fun showAlarm(isFromCouponModal: Boolean)
}
