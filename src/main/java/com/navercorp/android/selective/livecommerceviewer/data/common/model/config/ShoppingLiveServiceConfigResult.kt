/*
 * Wraps a raw authAccountType string and tests it against each
 * ShoppingLiveServiceConfigAuthAccountType name, ignoring case, so "naver" matches NAVER.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

data class ShoppingLiveServiceConfigResult(
    val authAccountType: String?,
) {
    fun isExternalAuthAccountType(): Boolean {
        // A null authAccountType makes all three checks return false, and so does any value
        // outside the enum.
        return authAccountType.equals(
            ShoppingLiveServiceConfigAuthAccountType.EXTERNAL.name,
            ignoreCase = true
        )
    }

    fun isNaverAuthAccountType(): Boolean {
        return authAccountType.equals(
            ShoppingLiveServiceConfigAuthAccountType.NAVER.name,
            ignoreCase = true
        )
    }

    fun isNoneAuthAccountType(): Boolean {
        return authAccountType.equals(
            ShoppingLiveServiceConfigAuthAccountType.NONE.name,
            ignoreCase = true
        )
    }
}
