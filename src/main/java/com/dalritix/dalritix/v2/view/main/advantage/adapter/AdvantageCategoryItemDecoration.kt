/*
 * Reserves space under each row in getItemOffsets and paints the divider into that space in
 * onDraw. Both use hasDividerBelow, so the reserved space and the painted band follow the same
 * rule.
 */
package com.dalritix.dalritix.v2.view.main.advantage.adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Separates the advantage tab's rows with a band of [dividerHeight] pixels in [dividerColor], below
 * every row but the last, inset by [horizontalPadding] pixels on both sides.
 */
class AdvantageCategoryItemDecoration(
    private val dividerHeight: Int,
    dividerColor: Int,
    private val horizontalPadding: Int,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = dividerColor }

    private fun hasDividerBelow(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // Uses the adapter's count; with no adapter the count is 0 and no row gets a divider. With
        // 5 rows, positions 0 to 3 get one.
        val count = parent.adapter?.itemCount ?: 0
        // Children without an adapter position are skipped in both the offset and the drawing.
        return position != RecyclerView.NO_POSITION && position < count - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDividerBelow(view, parent)) outRect.bottom = dividerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDividerBelow(child, parent)) continue
            // The band starts at the child's bottom edge, which is where the reserved offset
            // begins.
            val top = child.bottom.toFloat()
            c.drawRect(
                (parent.paddingLeft + horizontalPadding).toFloat(), top,
                (parent.width - parent.paddingRight - horizontalPadding).toFloat(), top + dividerHeight, paint
            )
        }
    }
}
