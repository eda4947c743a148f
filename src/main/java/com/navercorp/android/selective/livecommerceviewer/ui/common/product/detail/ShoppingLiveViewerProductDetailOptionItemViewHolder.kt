/*
 * Binds one option item's display name and enabled state to a text view. A click sends a copy of
 * the item marked selected to the callback supplied by the adapter.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductDetailDisplayOptionItemInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.getDisplayOptionName
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutLiveViewerProductDetailOptionItemBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickIfKeyboardHidden

class ShoppingLiveViewerProductDetailOptionItemViewHolder(
    private val binding: LayoutLiveViewerProductDetailOptionItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        data: ShoppingLiveProductDetailDisplayOptionItemInfo,
        onItemClick: ((ShoppingLiveProductDetailDisplayOptionItemInfo) -> Unit)? = null,
    ) {
        bindText(data)
        bindClickListener(onItemClick, data)
    }

    private fun bindClickListener(
        onItemClick: ((ShoppingLiveProductDetailDisplayOptionItemInfo) -> Unit)?,
        data: ShoppingLiveProductDetailDisplayOptionItemInfo,
    ) {
        // The callback gets a copy with isSelected set to true; the bound item itself is not
        // modified.
        binding.tvOptions.setOnClickIfKeyboardHidden { onItemClick?.invoke(data.copy(isSelected = true)) }
    }

    private fun bindText(data: ShoppingLiveProductDetailDisplayOptionItemInfo) {
        // The shared transformation method is set before the text, so it applies to the name
        // assigned next.
        binding.tvOptions.transformationMethod = WordBreakTransformationMethod
        binding.tvOptions.text = data.getDisplayOptionName()
        // Enabled state comes from the item, so unavailable options render in their disabled
        // style.
        binding.tvOptions.isEnabled = data.isEnabled
    }
}
