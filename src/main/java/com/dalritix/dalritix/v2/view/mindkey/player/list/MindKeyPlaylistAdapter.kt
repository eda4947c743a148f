/*
 * Backs a reorderable, swipe-to-remove playlist of AudioMetadata in a RecyclerView. Each new list
 * is diffed against the current one by MindKeyPlaylistDiffCallback, and the resulting changes are
 * dispatched to the RecyclerView. Drag and swipe events arrive through the
 * MindKeyPlaylistTouchHelperListener methods. Moves rearrange the list locally at each step, and
 * the net move is reported to onItemMove only once clearView ends the drag. Touching an item's
 * drag handle starts a drag through the ItemTouchHelper given by setItemTouchHelper.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemMindKeyPlaylistItemBinding
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata

class MindKeyPlaylistAdapter(
    private val onItemClick: ((Int) -> Unit)?,
    private val onItemMove: ((Int, Int) -> Unit)?,
    private val onItemSwipe: ((Int) -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MindKeyPlaylistTouchHelperListener {

    private var items = listOf<AudioMetadata>()

    private var itemTouchHelper: ItemTouchHelper? = null

    private fun setItems(value: List<AudioMetadata>) {
        // The list is swapped in before dispatching so that rebinds triggered by the updates read
        // the new items.
        val result = DiffUtil.calculateDiff(MindKeyPlaylistDiffCallback(items, value))
        items = value
        result.dispatchUpdatesTo(this)
    }

    // Position where the current drag started; -1 while no drag is in progress.
    private var moveStartPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MindKeyPlaylistItemHolder(
            ListitemMindKeyPlaylistItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onItemClick,
            ::onStartDrag
        )
    }

    /**
     * Until this is called, touching a drag handle does nothing.
     */
    fun setItemTouchHelper(itemTouchHelper: ItemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MindKeyPlaylistItemHolder) {
            holder.setItem(items[position])
        }
    }

    /**
     * Each step moves one element, e.g. [A,B,C,D] moved from 1 to 3 becomes [A,C,D,B]; returning
     * true accepts the step.
     */
    override fun onItemMove(from: Int, to: Int): Boolean {
        if (moveStartPosition == -1) {
            moveStartPosition = from
        }

        submitList(items.toMutableList().apply {
            add(to, removeAt(from))
        })
        return true
    }

    override fun onItemSwipe(position: Int) {
        // The row is removed locally first, then the caller learns which position went away.
        submitList(items.toMutableList().apply { removeAt(position) })
        onItemSwipe?.invoke(position)
    }

    private fun onStartDrag(holder: RecyclerView.ViewHolder) {
        itemTouchHelper?.startDrag(holder)
    }

    override fun clearView(viewHolder: RecyclerView.ViewHolder) {
        val finishPosition = viewHolder.bindingAdapterPosition
        // A drag that ends where it began reports no move; either way the next drag starts afresh.
        if (moveStartPosition != -1 && moveStartPosition != finishPosition) {
            // Reports the whole drag as one move, e.g. steps 1→2→3 give onItemMove(1, 3).
            onItemMove?.invoke(moveStartPosition, finishPosition)
        }
        moveStartPosition = -1
        viewHolder.itemView.isActivated = false
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG || actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            viewHolder.itemView.isActivated = true
        } else {
            viewHolder.itemView.isActivated = false
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun submitList(items: List<AudioMetadata>?) {
        setItems(items ?: emptyList())
    }
}
