/*
 * Paging state for the coupon list; another page may load only when a cursor exists and no load is
 * running.
 */
package com.dalritix.dalritix.view.main.coupon

import com.dalritix.util.network.model.Coupon

data class CouponPagingState(
    val isNextPageLoading: Boolean = false,
    val nextPageCursor: String? = null,
    val couponList: List<Coupon.Result>? = null
) {
    fun canLoadNextPage(): Boolean = nextPageCursor != null && isNextPageLoading.not()

    fun isLoadedAtLeastOnce(): Boolean = couponList?.isNotEmpty() ?: false
}
