/*
 * Wraps a token pair that counts as invalid unless both tokens hold non-blank text.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.solution

data class ShoppingLiveViewerExternalTokenResult(
    var accessToken: String?,
    val refreshToken: String?,
) {
    val isInvalid get() = accessToken.isNullOrBlank() || refreshToken.isNullOrBlank()
}
