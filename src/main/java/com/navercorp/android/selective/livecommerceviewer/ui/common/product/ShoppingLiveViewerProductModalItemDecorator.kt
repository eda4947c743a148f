/*
 * Adds vertical spacing to grid items in the product modal list. The first row gets a top offset
 * that depends on whether a product tab is present, and every later row gets 24. The last row gets
 * an extra 30 at the bottom unless ShoppingLiveViewerProductPagingSourceInfo.isFullRow is true.
 * The scroll-to-top item gets no offsets. The column count can be changed through setColumnCount,
 * and the new value is used the next time offsets are computed.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerProductPagingSourceInfo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import kotlin.math.roundToInt

class ShoppingLiveViewerProductModalItemDecorator(
    private var columnCount: Int,
    hasProductTab: Boolean
) : RecyclerView.ItemDecoration() {
    private val firstRowTopOffset = if (hasProductTab) 12.toPx() else 20.toPx()
    private val lastRowBottomOffset = 30.toPx()
    private val rowTopOffset = 24.toPx()

    fun setColumnCount(columnCount: Int) {
        this.columnCount = columnCount
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base implementation sets all four offsets to zero, so the early return below leaves
        // the scroll-to-top item with no spacing.
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildLayoutPosition(view)
        // The view type is compared with a layout id, which matches the type that
        // ShoppingLiveViewerProductScrollItem is built with.
        val viewType = parent.adapter?.getItemViewType(position) ?: 0
        val isScrollToTopType =
            viewType == R.layout.viewholder_shopping_product_scroll_to_top
        val itemCount = parent.adapter?.itemCount ?: 0
        val isFullRow = ShoppingLiveViewerProductPagingSourceInfo.isFullRow(
            totalSize = itemCount,
            columnCount = columnCount
        )

        if (isScrollToTopType) {
            return
        }

        // Example, not a full row: 7 items in 2 columns gives 7 / 2 = 3.5, which rounds to 4 rows.
        // Position 6 has row index 6 / 2 = 3, which equals rowCount - 1, so it gets the 30 bottom
        // offset. When the row is full, one item is left out of the count.
        val rowCount = if (isFullRow) {
            (itemCount - 1).toFloat().div(columnCount).roundToInt()
        } else {
            itemCount.toFloat().div(columnCount).roundToInt()
        }
        val rowIndex = position / columnCount

        outRect.top = if (rowIndex == 0) {
            firstRowTopOffset
        } else {
            rowTopOffset
        }

        // The bottom offset is only applied when isFullRow is false; in the other case every row's
        // bottom stays 0.
        outRect.bottom = if (isFullRow.not() && rowIndex == rowCount - 1) {
            lastRowBottomOffset
        } else {
            0
        }
    }
}
