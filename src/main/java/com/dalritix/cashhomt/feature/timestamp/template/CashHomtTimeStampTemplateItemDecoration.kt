package com.dalritix.cashhomt.feature.timestamp.template

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.cashhomt.core.extension.dp

/**
 * Space between the template thumbnails of the horizontal list, none after the last.
 */
class CashHomtTimeStampTemplateItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        if (position in 0 until lastPosition) outRect.right = 8.dp()
    }
}
