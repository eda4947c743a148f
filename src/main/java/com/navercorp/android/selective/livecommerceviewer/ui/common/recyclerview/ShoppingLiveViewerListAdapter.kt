/*
 * ListAdapter over ShoppingLiveViewerItem that uses each item's layoutRes as its view type,
 * inflates that layout, lets the item build the binding, then hands bind and attach events back to
 * the item at the holder's position.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * List 전용 라이브 커머스 공통 어댑터
 */
open class ShoppingLiveViewerListAdapter(diffCallback: DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>) :
    ListAdapter<ShoppingLiveViewerItem<*>, ShoppingLiveViewerViewHolder>(diffCallback) {

    final override fun getItemViewType(position: Int): Int =
        getItem(position)?.layoutRes ?: super.getItemViewType(position)

    override fun onBindViewHolder(holder: ShoppingLiveViewerViewHolder, position: Int) {
        getItem(position)?.delegateOnBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShoppingLiveViewerViewHolder {
        // The first current item with this layout builds the binding, so a view type with no
        // matching item in currentList throws NoSuchElementException.
        val item = currentList.first { it.layoutRes == viewType }
        val view = LayoutInflater.from(parent.context).inflate(item.layoutRes, parent, false)
        val binding = item.inflate(view, viewType)
        return ShoppingLiveViewerViewHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: ShoppingLiveViewerViewHolder) {
        holder.bindingAdapterPosition.let { pos ->
            if (pos < 0 || pos >= currentList.size) {
                return@let
            }

            getItem(pos)?.attachToWindow(holder)
        }
    }
}
