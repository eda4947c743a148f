/*
 * Builds a new ShoppingLiveViewerListAdapter on every call from
 * ShoppingLiveViewerContentsCategoryItem.factories, so each caller owns a separate adapter
 * instance.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerListAdapter

internal object CategoriesAdapterSupplier : () -> ShoppingLiveViewerListAdapter {

    override fun invoke(): ShoppingLiveViewerListAdapter = ShoppingLiveViewerListAdapter(
        factories = ShoppingLiveViewerContentsCategoryItem.factories,
    )
}
