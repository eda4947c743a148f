/*
 * Holds a short-form banner's image, title, subtitle and link, any of which may be null.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform

data class ShoppingLiveViewerShortFormBannerResult(
    val image: String?,
    val title: String?,
    val subTitle: String?,
    val link: String?,
)
