/*
 * Carries the like feature's login rule and merges it over a base value.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

import com.navercorp.android.selective.livecommerceviewer.tools.extension.orIfBlank

data class ShoppingLiveLikeResult(
    val loginType: String?,
) {

    fun needToLogin(): Boolean {
        // A null loginType gives false, while "login" in any case gives true.
        return loginType.equals("LOGIN", ignoreCase = true)
    }

    fun createByContentCustomConfig(initValue: ShoppingLiveLikeResult?): ShoppingLiveLikeResult {
        return ShoppingLiveLikeResult(
            loginType = loginType.orIfBlank(initValue?.loginType),
        )
    }
}
