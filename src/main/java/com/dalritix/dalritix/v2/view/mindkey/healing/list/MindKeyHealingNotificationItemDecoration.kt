package com.dalritix.dalritix.v2.view.mindkey.healing.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The header row (position 0) stays flush; notification rows get 20dp side margins and 12dp below.
 */
class MindKeyHealingNotificationItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val density = view.resources.displayMetrics.density
        if (position == 0) return
        val side = (20 * density).toInt()
        outRect.left = side
        outRect.right = side
        outRect.bottom = (12 * density).toInt()
    }
}
