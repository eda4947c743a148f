/*
 * Hands a category list to the controller's adapter, then scrolls the selected category to the
 * center.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

private fun collectLatestNonNull14Lambda(
    controller: ShoppingLiveViewerContentsViewController,
    value: List<Any>,
) {
    controller.run {
        categoriesAdapter.submitList(value)
        scrollSelectedCategoryToCenter()
    }
}
