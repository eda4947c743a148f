/*
 * Holds a coupon's channel details as received; every field is nullable, so readers must handle
 * absent values.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon

data class ShoppingLiveViewerCouponChannelResult(
    val channelId: Long?,
    val channelNo: Long?,
    val nickname: String?,
    val profileUrl: String?,
    val broadcasterEndUrl: String?
)
