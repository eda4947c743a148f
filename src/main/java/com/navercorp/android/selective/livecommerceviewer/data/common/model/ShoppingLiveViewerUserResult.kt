/*
 * Holds the user's account fields, all nullable, and adds a check for external login.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText

data class ShoppingLiveViewerUserResult(
    val accountType: String?,
    val id: String?,
    val userId: String?,
    val validNickName: String?,
    val nickName: String?,
) {
    /**
     * Returns true only when accountType equals EXTERNAL exactly and hasText holds for both id and
     * userId.
     */
    fun isExternalLoggedIn(): Boolean {
        return accountType == "EXTERNAL" && id.hasText() && userId.hasText()
    }
}
