/*
 * Holds a link's display text and target URL, either possibly null.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.contents

data class ShoppingLiveViewerContentsLinkResult(
    val text: String?,
    val linkUrl: String?
)
