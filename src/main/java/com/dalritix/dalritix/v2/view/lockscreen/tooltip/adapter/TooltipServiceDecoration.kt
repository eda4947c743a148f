/*
 * Gives each grid cell offsets so that the outer edges and the gaps between columns all equal the
 * spacing in pixels. Spacing goes above the first row and below every row.
 */
package com.dalritix.dalritix.v2.view.lockscreen.tooltip.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even spacing around the cells of a grid of columnCount columns. */
class TooltipServiceDecoration(
    private val columnCount: Int,
    private val spacingDp: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spacing = (spacingDp * view.resources.displayMetrics.density).toInt()
        val column = position % columnCount
        // With 3 columns and 12px, columns 0, 1 and 2 get left 12, 8, 4 and right 4, 8, 12, so
        // each inner gap is 4+8 or 8+4 = 12.
        outRect.left = spacing - column * spacing / columnCount
        outRect.right = (column + 1) * spacing / columnCount
        if (position < columnCount) outRect.top = spacing
        outRect.bottom = spacing
    }
}
