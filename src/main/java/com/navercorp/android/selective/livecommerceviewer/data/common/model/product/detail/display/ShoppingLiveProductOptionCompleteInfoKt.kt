/*
 * Turns chosen purchase lines into what the viewer shows and sends. It builds the option label,
 * maps each line to a ShoppingProductItemCreate according to its itemType, and computes a line
 * total. The itemType decides the item number, whether price or optionPrice is used, and how
 * option ids become elements.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display

import android.text.SpannableStringBuilder
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductItemType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.request.ShoppingProductItemCreate
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.request.ShoppingProductItemElementCreate
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyColorSpan
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

internal fun ShoppingLiveProductOptionCompleteInfo.getDisplayOptionName(): SpannableStringBuilder {
    val displayName = SpannableStringBuilder()
    // A null todayDispatch is treated like false, so only an explicit true adds the prefix.
    if (todayDispatch == true) {
        val todayDispatchText = ResourceUtils.getString(R.string.shopping_live_viewer_product_today_dispatch)
        displayName.append("$todayDispatchText ")
        displayName.append(optionName)
        // The colour covers only the prefix text, from 0 up to its length, and leaves the space
        // and the option name uncoloured.
        displayName.applyColorSpan(
            stringColor = R.color.shopping_live_viewer_secondary_lounge_01ac40,
            startIndex = 0,
            endIndex = todayDispatchText.length,
        )
    } else {
        displayName.append(optionName)
    }
    return displayName
}

internal fun List<ShoppingLiveProductOptionCompleteInfo>?.getRequestPurchaseBody(productNo: Long): List<ShoppingProductItemCreate> {
    // A null list gives an empty list; otherwise there is one request item per line, in the same
    // order.
    return this?.map { information ->
        when (information.itemType) {
            // A single item uses the product number and its price, with no elements.
            ShoppingLiveProductItemType.SINGLE ->
                ShoppingProductItemCreate(
                    itemNo = productNo,
                    itemType = information.itemType,
                    quantity = information.quantity.toLong(),
                    price = information.price,
                    elements = mutableListOf(),
                )

            ShoppingLiveProductItemType.OPTIONAL ->
                ShoppingProductItemCreate(
                    itemNo = productNo,
                    itemType = information.itemType,
                    quantity = information.quantity.toLong(),
                    price = information.price,
                    elements =
                        information.optionId.mapIndexed { index, optionId ->
                            ShoppingProductItemElementCreate(
                                id = optionId,
                                type = information.optionElementsType,
                                groupNames = listOf(information.optionNames.getOrNull(index) ?: ""),
                                values = listOf(information.optionValues.getOrNull(index) ?: ""),
                            )
                        },
                )

            // The first option id, or 0 when there is none, serves as both the item number and the
            // only element id. That single element carries the whole names and values lists, and
            // optionPrice replaces price.
            ShoppingLiveProductItemType.PRICING_OPTIONAL ->
                with(information) {
                    ShoppingProductItemCreate(
                        itemNo = information.optionId.getOrNull(0) ?: 0,
                        itemType = information.itemType,
                        quantity = information.quantity.toLong(),
                        price = information.optionPrice,
                        elements =
                        listOf(
                            ShoppingProductItemElementCreate(
                                id = information.optionId.getOrNull(0) ?: 0,
                                type = information.optionElementsType,
                                groupNames = information.optionNames,
                                values = information.optionValues,
                            ),
                        ),
                    )
                }

            // Elements are built per id as for OPTIONAL, but the item number is the first option
            // id and optionPrice is charged.
            ShoppingLiveProductItemType.SUPPLEMENTED ->
                ShoppingProductItemCreate(
                    itemNo = information.optionId.getOrNull(0) ?: 0,
                    itemType = ShoppingLiveProductItemType.SUPPLEMENTED,
                    quantity = information.quantity.toLong(),
                    price = information.optionPrice,
                    elements =
                        information.optionId.mapIndexed { index, optionId ->
                            ShoppingProductItemElementCreate(
                                id = optionId,
                                type = information.optionElementsType,
                                groupNames = listOf(information.optionNames.getOrNull(index) ?: ""),
                                values = listOf(information.optionValues.getOrNull(index) ?: ""),
                            )
                        },
                )
            // A branch line is sent with zero quantity and zero price, whatever it holds.
            ShoppingLiveProductItemType.BRANCH ->
                ShoppingProductItemCreate(
                    itemNo = productNo,
                    itemType = ShoppingLiveProductItemType.BRANCH,
                    quantity = 0,
                    price = 0,
                    elements = mutableListOf(),
                )
        }
    } ?: mutableListOf()
}

/**
 * Builds the same one-element shape as the PRICING_OPTIONAL case, but keeps this.itemType as it is
 * instead of branching on it.
 */
internal fun ShoppingLiveProductOptionCompleteInfo.getSupplementShoppingProductItemCreate(): ShoppingProductItemCreate {
    val optionId = this.optionId.getOrNull(0) ?: 0L
    return ShoppingProductItemCreate(
        itemNo = optionId,
        itemType = this.itemType,
        quantity = this.quantity.toLong(),
        price = this.optionPrice,
        elements =
        listOf(
            ShoppingProductItemElementCreate(
                id = optionId,
                type = this.optionElementsType,
                groupNames = this.optionNames,
                values = this.optionValues,
            ),
        ),
    )
}

internal fun ShoppingLiveProductOptionCompleteInfo.getTotalPriceByItemType(): Long {
    return when (this.itemType) {
        ShoppingLiveProductItemType.SINGLE,
        ShoppingLiveProductItemType.OPTIONAL,
        ShoppingLiveProductItemType.PRICING_OPTIONAL,
        -> {
            // Converting to Long before multiplying keeps large totals exact. For example, a price
            // of 1,500,000 times a quantity of 2,000 gives 3,000,000,000, which is beyond the Int
            // range.
            this.price.toLong() * this.quantity
        }

        ShoppingLiveProductItemType.SUPPLEMENTED -> {
            this.optionPrice.toLong() * this.quantity
        }

        ShoppingLiveProductItemType.BRANCH -> {
            // This is always 0, so branch lines add nothing to a sum.
            0L * this.quantity
        }
    }
}

internal fun ShoppingLiveProductOptionCompleteInfo.isTodayDispatchUnavailable(): Boolean {
    // A null todayDispatch gives false here, and supplement lines never count as unavailable.
    return this.todayDispatch == false && this.itemType != ShoppingLiveProductItemType.SUPPLEMENTED
}
