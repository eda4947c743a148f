/*
 * A list item that uses the scroll-to-top layout, whose background click reports onProductUiClosed
 * to an optional listener. ShoppingLiveViewerProductModalItemDecorator looks for this layout id
 * and gives the item no spacing.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product

import android.view.View
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingProductScrollToTopBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

class ShoppingLiveViewerProductScrollItem(
    private val productUiEventListener: IShoppingLiveViewerProductUiEventListener? = null
) : ShoppingLiveViewerItem<ViewholderShoppingProductScrollToTopBinding>(R.layout.viewholder_shopping_product_scroll_to_top) {

    override fun createBinding(
        view: View,
        viewType: Int
    ): ViewholderShoppingProductScrollToTopBinding {
        return ViewholderShoppingProductScrollToTopBinding.bind(view)
    }

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingProductScrollToTopBinding,
        position: Int
    ) {
        // The click handler is set on every bind, so it always uses this item's listener. With no
        // listener the debounced click does nothing.
        binding.bgScroll.setOnClickDebounced {
            productUiEventListener?.onProductUiClosed()
        }
    }

}
