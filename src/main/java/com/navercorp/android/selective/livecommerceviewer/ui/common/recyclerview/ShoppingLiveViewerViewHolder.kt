/*
 * Keeps the item-created binding so items can cast it back to their own type.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ShoppingLiveViewerViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
