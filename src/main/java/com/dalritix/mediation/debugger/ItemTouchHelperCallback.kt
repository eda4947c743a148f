package com.dalritix.mediation.debugger

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical drag moves a row through the listener while drag is enabled; swipes are not offered.
 */
class ItemTouchHelperCallback(
    private val listener: ItemTouchHelperListener
) : ItemTouchHelper.Callback() {

    interface ItemTouchHelperListener {
        fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
        fun onItemSwipe(position: Int)
    }

    private var isDragEnabled = false

    fun enableDrag(enabled: Boolean) {
        isDragEnabled = enabled
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = listener.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener.onItemSwipe(viewHolder.bindingAdapterPosition)
    }

    override fun isLongPressDragEnabled(): Boolean = isDragEnabled
}
