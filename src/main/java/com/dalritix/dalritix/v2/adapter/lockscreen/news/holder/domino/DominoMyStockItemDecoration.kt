/*
 * Sets the horizontal gaps for the domino stock row. The first item gets left edge padding. Middle
 * items get stock spacing on their right, the second-to-last gets add spacing, and the last gets
 * edge padding.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DominoMyStockItemDecoration(
    private val stockItemSpacingPx: Int,
    private val addItemSpacingPx: Int,
    private val horizontalPaddingPx: Int
) : RecyclerView.ItemDecoration() {

    companion object {
        const val DEFAULT_ITEM_SPACE_DP = 6
        const val DEFAULT_SKELETON_ITEM_SPACE_DP = 12
        const val DEFAULT_HORIZONTAL_EDGE_SPACE_DP = 16
        const val DEFAULT_SKELETON_HORIZONTAL_EDGE_SPACE_DP = 19
    }

    /**
     * The later checks override the earlier ones, so their order matters. With 4 items: position 0
     * gets left=padding and right=stock; position 1 gets right=stock; position 2 gets right=add;
     * position 3 gets right=padding. With a single item, both sides get padding.
     */
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount

        if (position == 0) {
            outRect.left = horizontalPaddingPx
        }

        if (position < itemCount - 1) {
            outRect.right = stockItemSpacingPx
        }

        if (position == itemCount - 2) {
            outRect.right = addItemSpacingPx
        }

        if (position == itemCount - 1) {
            outRect.right = horizontalPaddingPx
        }
    }
}
