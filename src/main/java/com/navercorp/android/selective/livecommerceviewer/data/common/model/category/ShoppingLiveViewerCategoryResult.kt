/*
 * Plain category record; BEST and EXHIBITION are reserved id strings that can be compared with id.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.category

data class ShoppingLiveViewerCategoryResult(
    val name: String?,
    val id: String?,
    val primary: Boolean?,
) {
    companion object {
        const val BEST = "-1"
        const val EXHIBITION = "-2"
    }
}
