/*
 * Spaces the shortcut cells: every cell gets a top gap, the first and last cells get a wider outer
 * edge, and all other edges get a narrow gap.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.shortcuts

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.util.Utils

class ShortcutsItemDecoration : RecyclerView.ItemDecoration() {

    private val topMargin = Utils.dpToPx(8)
    private val sideMargin = Utils.dpToPx(16)
    private val horizontalMargin = Utils.dpToPx(4)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // Position of the last item
        val itemCount = (parent.adapter?.itemCount ?: 0) - 1
        // With 3 apps plus the edit cell, position 0 gets the wide left edge and position 3 the
        // wide right edge. A single-item list matches 0 first, so only its left side is wide.
        val (left, right) = when (parent.getChildAdapterPosition(view)) {
            0 -> sideMargin to horizontalMargin
            itemCount -> horizontalMargin to sideMargin
            else -> horizontalMargin to horizontalMargin
        }

        outRect.top = topMargin
        outRect.left = left
        outRect.right = right
    }
}
