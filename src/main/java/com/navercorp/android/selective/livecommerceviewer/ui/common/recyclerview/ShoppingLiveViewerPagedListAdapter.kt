/*
 * Same view-type and binding flow as the list adapter, for a PagedList whose entries may be null
 * placeholders.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

/**
 * Paged 전용 라이브 커머스 공통 어댑터
 */
open class ShoppingLiveViewerPagedListAdapter(diffCallback: DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>) :
    PagedListAdapter<ShoppingLiveViewerItem<*>, ShoppingLiveViewerViewHolder>(diffCallback) {

    final override fun getItemViewType(position: Int): Int =
        getItem(position)?.layoutRes ?: super.getItemViewType(position)

    override fun onBindViewHolder(holder: ShoppingLiveViewerViewHolder, position: Int) {
        getItem(position)?.delegateOnBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShoppingLiveViewerViewHolder {
        // If no loaded item has this layout, as with a placeholder's type 0, the first non-null
        // item's layout is used instead; with no non-null items, first throws.
        val item = currentList.orEmpty().firstOrNull { it?.layoutRes == viewType }
            ?: currentList.orEmpty().first { it != null }
        val view = LayoutInflater.from(parent.context).inflate(item.layoutRes, parent, false)
        val binding = item.inflate(view, viewType)
        return ShoppingLiveViewerViewHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: ShoppingLiveViewerViewHolder) {
        holder.bindingAdapterPosition.let { pos ->
            if (pos < 0 || pos >= currentList?.size ?: 0) {
                return@let
            }

            getItem(pos)?.attachToWindow(holder)
        }
    }
}
