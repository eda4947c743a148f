/*
 * Lists the search result tabs, each with a display label taken from string resources.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.search

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

enum class ShoppingLiveViewerSearchTab(
    val tabName: String
) {
    /**
     * Labels are read once when the enum is first loaded and do not change afterwards.
     */
    LIVE(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_search_tab_live)),
    SHORT_CLIP(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_search_tab_short_clip))
}
