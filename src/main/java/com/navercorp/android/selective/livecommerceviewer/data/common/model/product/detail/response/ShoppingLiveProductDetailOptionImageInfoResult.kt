/*
 * Holds an option's image URLs with a color value and its type; every field is nullable, so
 * readers must handle missing data.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailColorType

data class ShoppingLiveProductDetailOptionImageInfoResult(
    val imageUrls: List<String>?,
    val colorValue: String?,
    val colorType: ShoppingLiveProductDetailColorType?
)
