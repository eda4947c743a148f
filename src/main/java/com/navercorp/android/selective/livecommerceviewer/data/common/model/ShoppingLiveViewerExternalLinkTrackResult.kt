/*
 * Holds a link-tracking expiry and context. isExpired compares the parsed expiry with now,
 * counting an equal time as expired, while isValid needs at least one field non-blank.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil

data class ShoppingLiveViewerExternalLinkTrackResult(
    val expiredAt: String?,
    val slCtx: String?,
) {
    fun isExpired(): Boolean =
        ShoppingLiveViewerDateUtil.parseDate(
            expiredAt ?: "",
        ).time <= System.currentTimeMillis()

    fun isValid(): Boolean = !expiredAt.isNullOrBlank() || !slCtx.isNullOrBlank()
}
