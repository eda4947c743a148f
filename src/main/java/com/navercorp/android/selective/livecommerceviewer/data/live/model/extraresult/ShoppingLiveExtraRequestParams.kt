/*
 * Immutable set of flags and identifiers for one extra-data request. Every flag defaults to false
 * except polling. When a caller omits viewerServiceId, the default expression reads it from the
 * SDK config manager each time an instance is built.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager

data class ShoppingLiveExtraRequestParams(
    val type: ShoppingLiveExtraRequestParamsType = ShoppingLiveExtraRequestParamsType.DEFAULT,
    val statUniqueId: String = "",
    val extraAuthority: Boolean = false,
    val extraCount: Boolean = false,
    val hasBridge: Boolean = false,
    val recentNotice: Boolean = false,
    val rewardConfig: Boolean = false,
    val shareRebatePolicy: Boolean = false,
    val benefits: Boolean = false,
    val replyCommentCount: Boolean = false,
    val viewerServiceId: String = ShoppingLiveViewerSdkConfigsManager.getViewerServiceId(),
    val polling: Boolean = true,
    val tr: String = "lim",
)
