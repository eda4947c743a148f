/*
 * Stores a session id with its creation time; it stays valid while younger than 7,200,000 ms, that
 * is two hours.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import java.util.Date

internal data class ShoppingLiveViewerSlSessionIdInfo(
    val value: String,
    val createdAtMillis: Long
) {
    val isValid: Boolean
        get() = Date().time - Date(createdAtMillis).time < 7200_000
}
