package com.navercorp.android.selective.livecommerceviewer.ui.replay.view.highlight

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx

/**
 * Spacing of the replay overlay's horizontal highlight list: a gap between items and a margin
 * before the first and after the last one.
 */
internal class ShoppingLiveViewerHighlightItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = if (position == 0) EDGE_DP.toPx() else SPACE_DP.toPx()
        if (position == state.itemCount - 1) {
            outRect.right = EDGE_DP.toPx()
        }
    }

    private companion object {
        const val SPACE_DP = 6
        const val EDGE_DP = 16
    }
}
