/*
 * Carries a short clip banner's image, texts and two links, each of which may be null.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model

data class ShoppingLiveViewerShortClipBannerResult(
    val image: String?,
    val title: String?,
    val subTitle: String?,
    val link: String?,
    val externalLink: String?,
)
