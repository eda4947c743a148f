/*
 * Holds the nullable screen template type and subscription type of a subscription detail block,
 * with no logic of its own.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailSubscriptionType

data class ShoppingLiveProductDetailSubscriptionDetailContentResult(
    // 화면 구성 템플릿 타입
    val templateType: String?,

    // 구독 타입
    val subscriptionType: ShoppingLiveProductDetailSubscriptionType?,
)
