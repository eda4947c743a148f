/*
 * Holds the state and callbacks that one paged product list needs. The scope, tab, conversion
 * function and UI hooks are fixed, while lastKey and finished track how far paging has gone. The
 * companion decides from the grid's column count when enough products fill a page.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live

import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager.ShoppingLiveViewerModalProductTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import kotlinx.coroutines.CoroutineScope

data class ShoppingLiveViewerProductPagingSourceInfo(
    val scope: CoroutineScope,
    val id: Long,
    val tabType: ShoppingLiveViewerModalProductTab,
    val tr: String,
    val convertDataToItem: (
        items: List<IShoppingLiveViewerProductItemDisplay>,
        isSoldOutShowing: Boolean,
    ) -> List<ShoppingLiveViewerItem<*>>,
    val getColumnCount: () -> Int,
    val onLoadFailed: () -> Unit,
    val showLoadingView: (Boolean) -> Unit,
    val onReceiveProduct: ((List<IShoppingLiveViewerProductItemDisplay>, Boolean) -> Unit)? = null,
    var initList: List<ShoppingLiveViewerItem<*>>? = null,
    var lastKey: Int = NO_KEY,
    val isShortClip: Boolean = false,
    // 최대혜택가 API 호출 함수 ( 상품리스트, 상품Items, 상품Items업데이트 ) -> Unit
    var productMaxDiscountApiCall: (
        (
            List<Long>,
            List<ShoppingLiveViewerItem<*>>,
            (List<ShoppingLiveViewerItem<*>>) -> Unit,
        ) -> Unit
    )? = null
) {
    /**
     * Only invalidate sets this to true, and since the setter is private, nothing shown here turns
     * it back to false.
     */
    var finished = false
        private set

    /**
     * The placeholder in braces is left unfilled here, and isShortClip picks which of the two
     * templates is returned.
     */
    val productsApiPath: String get() = if (isShortClip) {
        "v1/shortclip/{shortclipId}/products"
    } else {
        "v1/broadcast/{id}/products"
    }

    fun updateLastKey(key: Int) {
        this.lastKey = key
    }

    /**
     * Resets lastKey to NO_KEY and marks the source finished in one step.
     */
    fun invalidate() {
        updateLastKey(NO_KEY)
        this.finished = true
    }

    companion object {

        private const val DEFAULT_PAGE_SIZE = 4
        /**
         * Marks that no paging key is held.
         */
        private const val NO_KEY = -1

        fun isPageFull(
            itemCount: Int,
            columnCount: Int,
        ): Boolean = itemCount >= calculatePageThreshold(columnCount)

        /**
         * A page is three rows plus one item, so two columns give 7, and isPageFull(7, 2) is true
         * while isPageFull(6, 2) is false.
         */
        private fun calculatePageThreshold(columnCount: Int): Int = columnCount * 3 + 1

        /**
         * Whether a list of totalSize items ends in the full-width scroll-to-top row, which is added
         * once the products before it fill a page.
         */
        fun isFullRow(
            totalSize: Int,
            columnCount: Int,
        ): Boolean = isPageFull(totalSize - 1, columnCount)

    }
}
