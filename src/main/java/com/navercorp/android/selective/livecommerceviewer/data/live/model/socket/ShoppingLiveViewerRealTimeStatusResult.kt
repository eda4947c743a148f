/*
 * Wraps a real-time status message from the socket and its type, with checks that pair the type
 * with an SDK config flag.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.socket

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager

data class ShoppingLiveViewerRealTimeStatusResult(
    val message: String?,
    val messageType: ShoppingLiveRealTimeStatusType?
) {
    /**
     * 솔루션 상품 외부 노출 설정이
     * ON 이면서 viewerCount 가 아닐 때
     */
    fun isNotViewCountIfSolutionExternalProductExpose() =
        ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose &&
            messageType != ShoppingLiveRealTimeStatusType.VIEW_COUNT

    /**
     * Needs both fields to be non-null; an empty message still counts as valid.
     */
    val isValid: Boolean
        get() = messageType != null && message != null
}
