/*
 * Describes a RecyclerView row that inflates a fixed product-recommendation label layout and shows
 * no per-item data. The adapter gets its diff rules from getItemCallback. That callback treats
 * every pair of compared items as identical, so once inserted the row is never rebound for a
 * content change.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerRecommendProductLabelBinding
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

internal class ShoppingLiveViewerRecommendProductLabelItem : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerRecommendProductLabelBinding>(
    layoutRes = R.layout.viewholder_shopping_live_viewer_recommend_product_label
) {

    companion object {
        /**
         * Both checks return true unconditionally. DiffUtil therefore treats any two items it
         * compares with this callback as the same item with unchanged contents, and dispatches no
         * move or change for them.
         */
        private val itemCallback = object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
            override fun areItemsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean = true

            override fun areContentsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean = true
        }

        fun getItemCallback(): DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>> {
            return itemCallback
        }
    }

    override fun createBinding(view: View, viewType: Int): ViewholderShoppingLiveViewerRecommendProductLabelBinding {
        return ViewholderShoppingLiveViewerRecommendProductLabelBinding.bind(view)
    }

    /**
     * Left empty because the layout carries no data from this item.
     */
    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerRecommendProductLabelBinding,
        position: Int
    ) {
    }
}
