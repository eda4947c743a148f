package com.dalritix.dalritix.v2.view.main.home.adapter.shop

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.util.Utils

/**
 * Horizontal goods row: 16dp before the first item and after the last, 8dp between items.
 */
class HomeShopItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = if (position == 0) Utils.dpToPx(16) else 0
        outRect.right = if (position == state.itemCount - 1) Utils.dpToPx(16) else Utils.dpToPx(8)
    }
}
