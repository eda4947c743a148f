/*
 * A callable object whose invocation suspends on the helper's refreshCoupons() call and returns
 * when that call returns.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import kotlinx.coroutines.CoroutineScope

internal class SnackBarInfoRefresher(private val helper: ShoppingLiveViewerCouponViewModelHelper) {
    suspend operator fun invoke(scope: CoroutineScope) {
        helper.refreshCoupons()
    }
}
