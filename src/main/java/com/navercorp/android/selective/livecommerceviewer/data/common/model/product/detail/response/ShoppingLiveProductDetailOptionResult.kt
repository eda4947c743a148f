/*
 * Describes one product option: its id, type, group name, display name and a today-dispatch flag,
 * each possibly null in the response.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailOptionType

data class ShoppingLiveProductDetailOptionResult(
    val id: Long?,
    val optionType: ShoppingLiveProductDetailOptionType?,
    val groupName: String?,
    val name: String?,
    val todayDispatch: Boolean?
)
