/*
 * Holds a banner's image, title and subtitle, each possibly absent.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.contents

data class ShoppingLiveViewerContentsBanner(
    val imageUrl: String?,
    val title: String?,
    val subTitle: String?
)
