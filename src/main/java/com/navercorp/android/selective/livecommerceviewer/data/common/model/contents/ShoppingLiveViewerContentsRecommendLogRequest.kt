/*
 * Carries a recommendation log entry; only section and actionType are required, and the rest may
 * be null.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.contents

data class ShoppingLiveViewerContentsRecommendLogRequest(
    val section: String,
    val actionType: String,
    val recommendReason: String?,
    val sourceType: String?,
    val sourceId: String?,
    val productComponentType: String?,
    val productKey: String?,
)
