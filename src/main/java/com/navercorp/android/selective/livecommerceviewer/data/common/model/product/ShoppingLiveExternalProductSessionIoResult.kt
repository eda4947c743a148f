/*
 * Holds an optional list of external products plus an optional emptiness flag.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product

data class ShoppingLiveExternalProductSessionIoResult(
    val externalProducts: List<ShoppingLiveExternalProductResult>?,
    val empty: Boolean?
)
