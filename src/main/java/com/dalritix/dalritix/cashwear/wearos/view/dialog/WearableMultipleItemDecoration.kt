package com.dalritix.dalritix.cashwear.wearos.view.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the watches listed in the wearable choice dialog apart: each after the first gets a gap above it. */
class WearableMultipleItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = (ITEM_SPACE_DP * view.resources.displayMetrics.density).toInt()
        }
    }

    companion object {
        const val ITEM_SPACE_DP = 8
    }
}
