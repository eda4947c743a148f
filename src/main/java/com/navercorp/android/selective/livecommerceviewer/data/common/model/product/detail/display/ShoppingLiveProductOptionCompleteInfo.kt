/*
 * Holds one chosen purchase line, with its option ids, names, values, quantity and prices. The
 * extension functions turn this into display text, purchase request items and totals.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductItemElementType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductItemType

/**
 * optionNames and optionValues pair with optionId by index. createAt defaults to the time the
 * object is built.
 */
data class ShoppingLiveProductOptionCompleteInfo(
    val optionId: List<Long>,
    val optionName: String,
    val quantity: Int,
    val price: Int,
    val optionPrice: Int,
    val todayDispatch: Boolean? = false,
    val createAt: Long = System.currentTimeMillis(),
    val isRemovable: Boolean = true,
    val optionNames: List<String> = mutableListOf(),
    val optionValues: List<String> = mutableListOf(),
    val optionElementsType: ShoppingLiveProductItemElementType,
    val itemType: ShoppingLiveProductItemType,
    val isSupportSupplements: Boolean = false,
)
