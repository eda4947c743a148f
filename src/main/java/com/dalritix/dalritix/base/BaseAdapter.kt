package com.dalritix.dalritix.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter whose rows the subclass makes in createBaseViewHolder; the list and the click
 * listener come in untyped through setList and setClickListener.
 */
abstract class BaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun createBaseViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createBaseViewHolder(parent, viewType)

    abstract fun setList(list: ArrayList<*>)

    abstract fun setClickListener(listener: Any)
}
