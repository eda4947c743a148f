package com.navercorp.android.selective.livecommerceviewer.ui.common.search

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx

/**
 * Spacing of the horizontal recent-keyword list: [spaceDp] between keywords and [edgeDp] before
 * the first and after the last one.
 */
internal class RecentKeywordListHorizontalSpaceItemDecoration(
    private val spaceDp: Int,
    private val edgeDp: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = if (position == 0) edgeDp.toPx() else spaceDp.toPx()
        if (position == state.itemCount - 1) {
            outRect.right = edgeDp.toPx()
        }
    }
}

/**
 * Spacing of a vertical keyword-ranking page: [spaceDp] above every row but the first.
 */
internal class KeywordRankingListVerticalSpaceItemDecoration(
    private val spaceDp: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = spaceDp.toPx()
        }
    }
}
