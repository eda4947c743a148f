/*
 * Live banner data whose fields are all nullable; the extension functions check them before use.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model

data class ShoppingLiveLiveBannerResult(
    val broadcastId: Int?,
    val image: String?,
    val subTitle: String?,
    val title:String?,
    val link: String?,
    val externalLink: String?,
)
