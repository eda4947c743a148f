/*
 * Wraps the required custom config as one non-null field.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

data class ShoppingLiveContentCustomConfigResult(
    val customConfig: ShoppingLiveCustomConfigResult,
)
