/*
 * Turns ItemTouchHelper's drag and swipe callbacks into calls on
 * MindKeyPlaylistTouchHelperListener. It passes adapter positions so the listener can reorder or
 * remove its own data. The listener also hears when a row is picked up and when it is released.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.list

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical drags reorder the playlist and a swipe to the left removes a row; long press does not
 * start a drag, the row's handle does (through ItemTouchHelper.startDrag).
 */
class MindKeyPlaylistTouchHelperCallback(
    private val listener: MindKeyPlaylistTouchHelperListener
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.START)

    override fun isLongPressDragEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = listener.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener.onItemSwipe(viewHolder.bindingAdapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // ItemTouchHelper passes null here when a gesture ends, and that case is not forwarded;
        // clearView reports the end instead.
        viewHolder?.let { listener.onSelectedChanged(it, actionState) }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        listener.clearView(viewHolder)
    }
}
