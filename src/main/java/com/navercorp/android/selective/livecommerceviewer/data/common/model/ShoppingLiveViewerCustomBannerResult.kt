/*
 * Holds custom banner fields, all optional; isImageType reports an image banner whenever imageUrl
 * has text, whatever the title or description hold.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText

data class ShoppingLiveViewerCustomBannerResult(
    val title: String? = null,
    val titleColor: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val linkUrl: String? = null,
) {
    fun isImageType(): Boolean = imageUrl.hasText()
}
