/*
 * Picks a banner's target URL and decides whether a banner can be shown. Both results depend on
 * whether ShoppingLiveViewerSdkConfigsManager reports an external viewer.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager

/**
 * In an external viewer, a blank externalLink falls back to link: externalLink "" with link "a"
 * gives "a". A null receiver gives null.
 */
internal fun ShoppingLiveViewerShortClipBannerResult?.getUrlByViewerType(): String? {
    return when {
        this == null -> null
        ShoppingLiveViewerSdkConfigsManager.isExternalViewer() ->
            externalLink?.takeUnless(String?::isNullOrBlank) ?: link
        else -> link
    }
}

// An external viewer accepts either link; otherwise the regular link is required.
internal fun ShoppingLiveViewerShortClipBannerResult?.isValidBanner(): Boolean {
    return when {
        this == null -> false
        (this.image == null && this.link == null && this.subTitle == null && this.title == null) -> false
        ShoppingLiveViewerSdkConfigsManager.isExternalViewer() ->
            !(externalLink.isNullOrBlank() && this.link.isNullOrBlank())
        else -> !this.link.isNullOrBlank()
    }
}
