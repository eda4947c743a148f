/*
 * Lets each component result turn itself into a list of recycler view items, given a label flag
 * and an optional click callback.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.contents

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

interface IShoppingLiveViewerComponentResult {
    fun convertToShoppingLiveViewerItems(isLabel: Boolean, onClick: ((ShoppingLiveViewerItem<*>) -> Unit)?): List<ShoppingLiveViewerItem<*>>
}
