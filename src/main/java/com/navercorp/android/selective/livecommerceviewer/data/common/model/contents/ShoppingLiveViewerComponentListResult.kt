/*
 * Wraps a nullable list of components, lists their types in order and converts the components of
 * one type into lists of items.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.contents

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

data class ShoppingLiveViewerComponentListResult(
    val components: List<ShoppingLiveViewerComponentResult>?
) {
    fun makeComponentTypeList(): List<ShoppingLiveViewerComponentTypeResult> {
        return mutableListOf<ShoppingLiveViewerComponentTypeResult>().apply {
            components?.forEach {
                // Components with a null type are skipped, and duplicate types are kept.
                it.type?.let(::add)
            }
        }
    }

    fun convertToShoppingLiveViewerItemsList(
        type: ShoppingLiveViewerComponentTypeResult,
        isLabel: Boolean,
        onClick: ((ShoppingLiveViewerItem<*>) -> Unit)? = null,
    ): List<List<ShoppingLiveViewerItem<*>>> {
        // Returns one inner list for each matching component, and a component with a null body
        // contributes an empty inner list instead of being dropped.
        return components?.filter { it.type == type }?.map {
            it.component?.convertToShoppingLiveViewerItems(isLabel, onClick).orEmpty()
        }.orEmpty()
    }

    fun isEmpty() = components.isNullOrEmpty()
}
