/*
 * Maps each option row kind to a function that inflates that kind's layout and wraps it in a new
 * view holder, so a holder can be built from just an enum entry and a parent.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import com.navercorp.android.selective.livecommerceviewer.R

internal enum class ShoppingLiveViewerOptionViewHolderFactory(
    val create: (parent: ViewGroup) -> ShoppingLiveViewerOptionViewHolder
) {
    /**
     * Each layout is inflated with the parent for its layout params but not attached, because
     * RecyclerView attaches holder views itself.
     */
    TYPE_HEADER(
        create = { parent ->
            ShoppingLiveViewerOptionHeaderViewHolder(
                view = LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.viewholder_shopping_live_viewer_option_header,
                        parent,
                        false
                    )
            )

        }
    ),

    TYPE_ITEM(
        create = { parent ->
            ShoppingLiveViewerOptionItemViewHolder(
                view = LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.viewholder_shopping_live_viewer_option_item,
                        parent,
                        false
                    )
            )
        }
    )
}
