/*
 * Builds a new list adapter wired to the short-clip category item's click handler, and can be
 * passed wherever a no-argument adapter factory function is expected.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerListAdapter
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.categories.ShoppingLiveViewerShortClipCategoryItem

internal object CategoriesAdapterFactory : () -> ShoppingLiveViewerListAdapter {
    override fun invoke(): ShoppingLiveViewerListAdapter {
        return ShoppingLiveViewerListAdapter(ShoppingLiveViewerShortClipCategoryItem.clickHandler)
    }
}
