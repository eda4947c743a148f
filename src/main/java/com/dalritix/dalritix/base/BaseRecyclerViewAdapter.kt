/*
 * Base RecyclerView adapter that holds the item list, sets row click and long-click listeners on
 * each bind, and leaves drawing to onBindView. The list-editing methods change only the backing
 * list and send no notification, so callers follow them with a notify call.
 * notifyItemRangeInserted(range) covers items just appended.
 */
package com.dalritix.dalritix.base

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.extensions.size

abstract class BaseRecyclerViewAdapter<T, H : RecyclerView.ViewHolder> : RecyclerView.Adapter<H>, BaseAdapterContract2.View, BaseAdapterContract2.Model<T> {
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null
    private var itemList: MutableList<T>? = ArrayList()
    private var context: Context? = null

    /**
     * The list is stored by reference, so the caller and this adapter's add and remove methods
     * edit the same list.
     */
    constructor(context: Context, itemList: MutableList<T>) {
        this.context = context
        this.itemList = itemList
    }

    constructor(itemList: MutableList<T>) {
        this.itemList = itemList
    }

    constructor()

    constructor(context: Context) {
        this.context = context
        itemList = ArrayList()
    }

    /**
     * The lambdas read the listener fields at press time, so a listener set after rows are bound
     * still applies.
     */
    override fun onBindViewHolder(holder:H, position: Int) {
        // The position is read from the holder when the row is pressed, so it follows moved items.
        holder.itemView.setOnClickListener { v -> val pos = holder.adapterPosition; if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) onItemClickListener!!.onItemClick(holder.itemView, pos) }
        holder.itemView.setOnLongClickListener { v ->
            val pos = holder.adapterPosition
            if (onItemLongClickListener != null && pos != RecyclerView.NO_POSITION) onItemLongClickListener!!.onItemLongClick(holder.itemView, pos)
            // A long press that the long-click listener takes is consumed, so the click listener
            // does not also fire when the finger lifts.
            onItemLongClickListener != null
        }
        onBindView(holder, position)
    }

    override fun getItemCount(): Int {
        return itemList.size()
    }

    override fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener
    }

    override fun addItem(position: Int, item: T) {
        itemList?.add(position, item)
    }

    override fun addItem(items: List<T>) {
        itemList?.addAll(items)
    }

    override fun removeItem(position: Int) {
        itemList?.removeAt(position)
    }

    /**
     * Clears and refills the same list object, so a caller-owned list given to the constructor
     * changes too.
     */
    override fun updateItem(itemList: List<T>) {
        this.itemList?.clear()
        this.itemList?.addAll(itemList)
    }

    /**
     * Positions out of range give null instead of throwing.
     */
    override fun getItem(position: Int): T? {
        return itemList?.getOrNull(position)
    }

    override fun clearItem() {
        itemList?.clear()
    }

    override fun getList(): List<T> {
        return itemList ?: ArrayList()
    }

    override fun notifyItemRangeInserted(range: Int) {
        // Assumes the last range items were appended. With 10 items after adding 3, it reports
        // positions 7 to 9 as inserted.
        this.notifyItemRangeInserted(itemCount - range, range)
    }

    abstract fun onBindView(holder: RecyclerView.ViewHolder, position: Int)
    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }


    interface OnItemLongClickListener {
        fun onItemLongClick(view: View?, position: Int)
    }
}
