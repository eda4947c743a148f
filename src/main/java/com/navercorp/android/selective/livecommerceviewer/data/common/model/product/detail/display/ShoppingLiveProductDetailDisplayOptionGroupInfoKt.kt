/*
 * Tells whether an option group has a selected value, judged only by non-null.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display

internal fun ShoppingLiveProductDetailDisplayOptionGroupInfo.hasSelectedOptionValue(): Boolean {
    return selectedOptionValue != null
}
