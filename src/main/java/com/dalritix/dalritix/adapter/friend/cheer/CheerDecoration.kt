/*
 * Adds top and left spacing around each cheer item, and adds the same spacing on the right and
 * bottom of the last item only.
 */
package com.dalritix.dalritix.adapter.friend.cheer

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class CheerDecoration(val top: Int, val left: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        outRect.top = top
        outRect.left = left
        // Null when no adapter is attached; the comparison below then never matches, so no
        // trailing spacing is added.
        val itemCount = parent.adapter?.itemCount

        if (parent.getChildAdapterPosition(view) == itemCount?.minus(1)) {
            outRect.right = left
            outRect.bottom = top
        }
    }
}
