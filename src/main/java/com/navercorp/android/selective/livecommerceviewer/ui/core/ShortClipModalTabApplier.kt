/*
 * Shows the full-type viewer's modal pager on the given tab by calling showModalPager directly.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerTab

internal suspend fun applyModalPagerTab(
    tab: ShoppingLiveViewerModalPagerTab,
    view: ShoppingLiveViewerFullTypeView
) {
    view.showModalPager(tab)
}
