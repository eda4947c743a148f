/*
 * Pairs an option group name and option name with optional image information.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

data class ShoppingLiveProductDetailOptionStandardResult(
    val optionGroupName: String?,
    val optionName: String?,
    val imageInfo: ShoppingLiveProductDetailOptionImageInfoResult?,
)
