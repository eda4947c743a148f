/*
 * Holds a login type and can merge it over a base config. The merged copy feeds
 * externalProductDetailNeedToLogin, which checks the type against LOGIN.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

import com.navercorp.android.selective.livecommerceviewer.tools.extension.orIfBlank

data class ShoppingLiveProductItemsExternalResult(
    val loginType: String?,
) {
    fun createByContentCustomConfig(initValue: ShoppingLiveProductItemsExternalResult?): ShoppingLiveProductItemsExternalResult {
        return ShoppingLiveProductItemsExternalResult(
            loginType = loginType.orIfBlank(initValue?.loginType)
        )
    }

    fun externalProductDetailNeedToLogin(): Boolean {
        // The check ignores case, so "login" also counts; a null loginType gives false.
        return loginType.equals(
            "LOGIN",
            ignoreCase = true
        )
    }
}
