/*
 * Wraps one product entry info so that it can be serialized through the toJsonObject extension.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.urlmaker

import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject

internal data class ShoppingLiveProductEntryInfoRequestParam(
    val entryInfo: ShoppingLiveProductEntryInfo,
) {
    /**
     * A getter with no backing field, so each read serializes again.
     */
    val jsonString: String
        get() = this.toJsonObject().toString()
}
