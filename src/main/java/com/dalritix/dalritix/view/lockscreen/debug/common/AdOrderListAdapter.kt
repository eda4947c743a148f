/*
 * A RecyclerView adapter that holds a mutable list of ad names and mutates it directly. This is
 * the same list object passed to the constructor. Each mutation changes the list first and then
 * sends the matching notify call, so the view stays in step. Subclasses decide what applying the
 * final order means.
 */
package com.dalritix.dalritix.view.lockscreen.debug.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemDebugAdOrderBinding

abstract class AdOrderListAdapter(protected val list: MutableList<String> = mutableListOf()) :
    RecyclerView.Adapter<AdOrderListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ListitemDebugAdOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .run { ViewHolder(this) }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull means a position outside the list binds nothing.
        list.getOrNull(position)?.let(holder::bind)
    }

    fun addItem(item: String) {
        list.add(0, item)
        notifyItemInserted(0)
    }

    fun updateList(newList: List<String>) {
        list.clear()
        list.addAll(newList)
        // The whole contents change at once, so a full refresh is sent instead of per-item
        // notifications.
        notifyDataSetChanged()
    }

    /**
     * The item is removed and then reinserted at the target. For example, moving from 0 to 2 in
     * [A,B,C] leaves [B,C] after removal and then [B,C,A]. If fromPosition is invalid, nothing
     * changes, but the method still returns true.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        list.getOrNull(fromPosition)?.let {
            list.removeAt(fromPosition)
            list.add(toPosition, it)
            notifyItemMoved(fromPosition, toPosition)
        }
        return true
    }

    fun onItemSwipe(position: Int) {
        list.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Subclasses apply the current order of the list.
     */
    abstract fun updateAdOrderList()

    class ViewHolder(val binding: ListitemDebugAdOrderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(name: String) {
            binding.tvDevAdName.text = name
        }
    }
}
