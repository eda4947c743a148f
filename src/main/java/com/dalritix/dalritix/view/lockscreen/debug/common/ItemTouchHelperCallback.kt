/*
 * Turns ItemTouchHelper gestures into two callbacks. Vertical drags report a from/to pair of
 * adapter positions, and horizontal swipes report the swiped position. Dragging starts on a long
 * press.
 */
package com.dalritix.dalritix.view.lockscreen.debug.common

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ItemTouchHelperCallback(
    val onItemMove: (from: Int, to: Int) -> Boolean,
    val onItemSwipe: (index: Int) -> Unit
): ItemTouchHelper.Callback() {
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Drags are allowed up and down. Swipes are allowed toward the start or end edge.
        return makeMovementFlags(
            ItemTouchHelper.DOWN or ItemTouchHelper.UP,
            ItemTouchHelper.START or ItemTouchHelper.END
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // ItemTouchHelper treats the move as completed only when this returns true.
        return onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onItemSwipe(viewHolder.bindingAdapterPosition)
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }
}
