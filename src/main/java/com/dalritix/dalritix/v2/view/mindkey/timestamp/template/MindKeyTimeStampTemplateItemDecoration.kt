/*
 * Converts dp to pixel offsets by screen density for a horizontal list, with no vertical offsets.
 */
package com.dalritix.dalritix.v2.view.mindkey.timestamp.template

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal template list: 16dp before the first template and 8dp after every template.
 */
class MindKeyTimeStampTemplateItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val density = view.resources.displayMetrics.density
        if (position == 0) outRect.left = (16 * density).toInt()
        // At density 2.0 the first template gets 32px on its left, and every template, the last
        // included, gets 16px on its right.
        outRect.right = (8 * density).toInt()
    }
}
