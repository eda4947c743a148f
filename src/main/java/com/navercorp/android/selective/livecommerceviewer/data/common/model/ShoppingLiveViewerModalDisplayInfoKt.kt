/*
 * Builds modal display info from a web view request, filling the ratios, title fields and drag
 * flag from the header and view types.
 */
@file:JvmName("ShoppingLiveViewerModalDisplayInfoKt")

package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo

/**
 * A missing title or profile URL becomes an empty string. The collapsed ratio is the fixed 0.52
 * default whatever the header type.
 */
internal fun ShoppingLiveViewerModalWebViewRequestInfo.convertToModalDisplayInfo(): ShoppingLiveViewerModalDisplayInfo {
    return ShoppingLiveViewerModalDisplayInfo(
        url,
        headerType,
        viewType.state,
        DEFAULT_COLLAPSED_VIEW_RATIO,
        headerType.halfViewRatio,
        headerType.headerTitle ?: "",
        headerType.headerBackgroundColor,
        headerType.headerProfileUrl ?: "",
        viewType.isDraggableType
    )
}

/**
 * isHalfViewRatioIsFullScreen compares against this value by exact equality.
 */
internal const val DEFAULT_FULL_VIEW_RATIO = 1.0f
internal const val DEFAULT_EXPANDED_VIEW_RATIO = 0.98f
internal const val DEFAULT_COLLAPSED_VIEW_RATIO = 0.52f
