/*
 * Coupon issue states; isIssued holds only for ISSUE, never NOT_ISSUE or INVALID.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon

enum class ShoppingLiveViewerCouponIssueStatusTypeResult {
    NOT_ISSUE,
    ISSUE,
    INVALID;

    val isIssued: Boolean
        get() = this === ISSUE
}
