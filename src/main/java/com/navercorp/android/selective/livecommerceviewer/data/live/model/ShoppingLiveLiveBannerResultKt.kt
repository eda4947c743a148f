/*
 * Picks a live banner's link and checks its validity by whether the SDK runs as an external
 * viewer; in external mode either link counts, and externalLink wins when it is not blank.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager

/**
 * 환경에 따라서 다르게 리턴합니다.
 * Normal : link
 * Ext : externalLink 값이 있으면 externalLink 없으면 link
 */
fun ShoppingLiveLiveBannerResult?.getUrlByViewerType(): String? {
    if (this == null) {
        return null
    }
    return when(ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
        true -> {
            // A blank externalLink such as "" falls back to link, which may itself be null.
            if (this.externalLink.isNullOrBlank()) { this.link } else { externalLink }
        }
        else -> this.link
    }
}

fun ShoppingLiveLiveBannerResult?.isValidBanner(): Boolean {
    if (this == null) {
        return false
    }
    // Rejected here only when all four display fields are null; one non-null field passes this
    // step.
    if (this.broadcastId == null && this.image == null && this.subTitle == null && this.title == null) {
        return false
    }
    return if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
        !this.externalLink.isNullOrBlank() || !this.link.isNullOrBlank()
    } else {
        !this.link.isNullOrBlank()
    }
}
