/*
 * Turns the category list into items for two views and looks up categories by id. Both convert
 * methods return an empty list when categories is null.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.category

import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerContentsCategoryItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.categories.ShoppingLiveViewerShortClipCategoryItem

data class ShoppingLiveViewerCategoryComponentResult(
    val categories: List<ShoppingLiveViewerCategoryResult>?,
    val brandName: String?,
    val exposeExhibition: Boolean?,
) {
    /**
     * Every category whose id equals selectedId is selected, so duplicate ids are all selected;
     * with selectedId "-1", only items with id "-1" are selected.
     */
    fun convertToContentsCategoryItems(selectedId: String, onClick: (ShoppingLiveViewerItem<*>) -> Unit) =
        categories?.map {
            ShoppingLiveViewerContentsCategoryItem(
                result = it,
                isSelected = it.id == selectedId,
                onClick = onClick,
            )
        } ?: emptyList()

    fun convertToShortClipCategoryItems(onClick: (ShoppingLiveViewerItem<*>) -> Unit) =
        categories?.mapNotNull { item ->
            item.takeIf { !it.name.isNullOrBlank() }?.let {
                ShoppingLiveViewerShortClipCategoryItem(
                    result = item,
                    onClick = onClick,
                )
            }
        } ?: emptyList()

    /**
     * Returns the first match, or null when nothing matches or the list is null.
     */
    fun getCategoryResultById(selectedId: String): ShoppingLiveViewerCategoryResult? {
        return categories?.find { it.id == selectedId }
    }
}
