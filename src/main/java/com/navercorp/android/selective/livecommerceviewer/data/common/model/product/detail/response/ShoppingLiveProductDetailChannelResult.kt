/*
 * Pairs a nullable seller number with a nullable channel type, with equality and copying coming
 * from the data class.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailChannelType

data class ShoppingLiveProductDetailChannelResult(
    val naverPaySellerNo: Long?,
    val channelType: ShoppingLiveProductDetailChannelType?,
)
