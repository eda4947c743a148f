/*
 * Puts the gap on the top of each row after the first, so space appears only between rows and none
 * above the list.
 */
package com.dalritix.dalritix.v2.view.mindkey.setting.channel.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 8dp between subscribed-channel rows, none above the first.
 */
class MindKeySubsItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val density = view.resources.displayMetrics.density
        // At density 3.0, 8dp becomes 24px.
        if (position > 0) outRect.top = (8 * density).toInt()
    }
}
