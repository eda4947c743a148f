/*
 * Holds chat settings, merges them with a base instance, and answers whether chat or its report
 * action requires login.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

import com.navercorp.android.selective.livecommerceviewer.tools.extension.orDefault
import com.navercorp.android.selective.livecommerceviewer.tools.extension.orIfBlank

data class ShoppingLiveChatResult(
    val useFeature: Boolean?,
    val loginType: String?,
    val report: ShoppingLiveLoginTypeUseFeatureResult?,
) {
    /**
     * Flags use orDefault and the login type uses orIfBlank; the nested report merges with the
     * base's report, or is replaced by it when this report is null.
     */
    fun createByContentCustomConfig(initValue: ShoppingLiveChatResult?): ShoppingLiveChatResult {
        return ShoppingLiveChatResult(
            useFeature = useFeature orDefault initValue?.useFeature,
            loginType = loginType orIfBlank initValue?.loginType,
            report = report?.createByContentCustomConfig(initValue?.report) ?: initValue?.report,
        )
    }

    fun needToLogin(): Boolean {
        // The match ignores case; a null loginType compares unequal and yields false.
        return loginType.equals("LOGIN", true)
    }

    fun reportNeedToLogin(): Boolean {
        // A null report yields false.
        return report?.needToLogin() == true
    }
}
