/*
 * Carries a lounge lookup's nullable fields and derives membership and absence flags from them.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue

data class ShoppingLiveLoungeResult(
    val name: String?,
    val joinUrl: String?,
    val url: String?,
    val nickname: String?,
    val bannerLinkUrl: String?,
    val loungeMember: Boolean?,
) {
    val isLoungeRegistered: Boolean
        get() = loungeMember.isTrue()

    /**
     * Absent only when both name and nickname are null; the URL fields are not checked.
     */
    val isNotLounge: Boolean
        get() = name == null && nickname == null
}
