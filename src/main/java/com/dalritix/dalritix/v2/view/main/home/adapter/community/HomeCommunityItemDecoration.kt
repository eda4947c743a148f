/*
 * Adds bottom space to every post but the last, judged by RecyclerView.State's item count; with 4
 * posts, positions 0 to 2 get spacePx.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.community

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts spacePx between posts; none after the last one.
 */
class HomeCommunityItemDecoration(private val spacePx: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = spacePx
        }
    }
}
