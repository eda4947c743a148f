package com.dalritix.dalritix.base

/**
 * Adapter MVP Pattern for BaseRecyclerViewAdapter: the view side takes listeners and range
 * notices, the model side edits the item list.
 */
interface BaseAdapterContract2 {
    interface View {
        fun setOnItemClickListener(onItemClickListener: BaseRecyclerViewAdapter.OnItemClickListener)
        fun setOnItemLongClickListener(onItemLongClickListener: BaseRecyclerViewAdapter.OnItemLongClickListener)
        fun notifyItemRangeInserted(range: Int)
        fun notifyDataSetChanged()
    }

    interface Model<T> {
        fun addItem(position: Int, item: T)
        fun addItem(items: List<T>)
        fun removeItem(position: Int)
        fun updateItem(itemList: List<T>)
        fun getItem(position: Int): T?
        fun clearItem()
        fun getList(): List<T>
    }
}
