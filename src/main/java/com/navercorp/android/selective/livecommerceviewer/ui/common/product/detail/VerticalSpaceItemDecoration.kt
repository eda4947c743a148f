/*
 * A RecyclerView decoration for the product detail lists: RecyclerView asks getItemOffsets for
 * each child, and the top offset widens the gap between rows.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacePx] pixels above every row but the first.
 */
internal class VerticalSpaceItemDecoration(private val spacePx: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Row 0 and a view with no adapter position (NO_POSITION, -1) get no space.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = spacePx
        }
    }
}
