/*
 * Supplies a new empty adapter list per call; the mutable list is returned under the read-only
 * List type.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerListAdapter

internal object ExhibitionShortClipAdaptersSupplier : () -> List<ShoppingLiveViewerListAdapter> {

    override fun invoke(): List<ShoppingLiveViewerListAdapter> = mutableListOf()
}
