/*
 * Holds a product API error's type (timeout by default), whether to show the error layout, and an
 * optional retry callback.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display

data class ShoppingLiveProductApiErrorInfo(
    val errorType: ShoppingLiveProductErrorType = ShoppingLiveProductErrorType.TIMEOUT,
    val showErrorLayout: Boolean,
    val retryAction: (() -> Unit)? = null,
)
