/*
 * Writes the coupon id, which may be null, and suspends while coupons are requested or refreshed.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

interface IShoppingLiveViewerFullTypeCommonCouponProducer {
    fun setCouponId(value: Long?)

    suspend fun requestAllCoupons(
        requestChannelAllCoupons: () -> Unit,
    )

    suspend fun refreshCoupons()
}
