/*
 * Submits itemsList[i] to the i-th adapter; adapters past the end of itemsList keep their items,
 * and surplus lists are ignored.
 */
@file:JvmName("ShoppingLiveViewerItemKt")

package com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview

fun List<ShoppingLiveViewerListAdapter>.submitLists(
    itemsList: List<List<ShoppingLiveViewerItem<*>>>,
) {
    this.forEachIndexed { index, adapter ->
        itemsList.getOrNull(index)?.let { items ->
            adapter.submitList(items)
        }
    }
}
