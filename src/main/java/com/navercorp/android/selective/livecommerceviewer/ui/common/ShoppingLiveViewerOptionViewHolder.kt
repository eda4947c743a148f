/*
 * Base for option-list view holders: each subclass reads the item at position from items and fills
 * its own views in bind.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal abstract class ShoppingLiveViewerOptionViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    abstract fun bind(
        holder: ShoppingLiveViewerOptionViewHolder,
        position: Int,
        items: List<ShoppingLiveViewerOptionItem>
    )
}
