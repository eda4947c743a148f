/*
 * Stores external access and refresh tokens with their expiry times; the access token and its
 * expiry are var, so they can be replaced in place.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.solution

import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText

data class ShoppingLiveViewerExternalTokenInfo(
    val esuk: String?,
    var accessToken: String?,
    var accessTokenExpireTimeMillis: Long?,
    val refreshToken: String?,
    val refreshTokenExpireTimeMillis: Long?,
) {
    /**
     * A null or blank esuk marks the token as anonymous.
     */
    val isExternalAnonymousTypeToken get() = esuk.isNullOrBlank()
    val isExternalUserTypeToken get() = esuk.hasText()
}
