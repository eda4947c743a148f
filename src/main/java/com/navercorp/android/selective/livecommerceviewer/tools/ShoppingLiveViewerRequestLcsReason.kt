/*
 * Names the three causes for which an Lcs request is made.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

/**
 * Lcs 요청 사유
 */
enum class ShoppingLiveViewerRequestLcsReason {
    PAGE_SELECTED,
    FROM_PIP_TO_FULL_VIEWER,
    FROM_BG_TO_FG
}
