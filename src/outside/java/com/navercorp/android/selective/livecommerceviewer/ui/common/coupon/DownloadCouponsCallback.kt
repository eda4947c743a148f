/*
 * Wraps the helper's requestCoupons() as a () -> Unit, so it can be handed out as a plain
 * callback.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

internal class DownloadCouponsCallback(private val helper: ShoppingLiveViewerCouponViewModelHelper) :
    () -> Unit {
    fun downloadCoupons() {
        helper.requestCoupons()
    }

    override fun invoke() {
        downloadCoupons()
    }
}
