/*
 * Pairs an on/off flag with a login rule for one feature and merges both over a base value.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

import com.navercorp.android.selective.livecommerceviewer.tools.extension.orDefault
import com.navercorp.android.selective.livecommerceviewer.tools.extension.orIfBlank

data class ShoppingLiveLoginTypeUseFeatureResult(
    val useFeature: Boolean?,
    val loginType: String?,
) {

    /**
     * The match ignores case, so the lowercase "login" used in the NAVER defaults counts, and a
     * null loginType gives false.
     */
    fun needToLogin(): Boolean {
        return loginType.equals("LOGIN", ignoreCase = true)
    }

    /**
     * The String and Boolean fields use separate fallback helpers.
     */
    fun createByContentCustomConfig(initValue: ShoppingLiveLoginTypeUseFeatureResult?): ShoppingLiveLoginTypeUseFeatureResult {
        return ShoppingLiveLoginTypeUseFeatureResult(
            useFeature = useFeature.orDefault(initValue?.useFeature),
            loginType = loginType.orIfBlank(initValue?.loginType),
        )
    }
}
