/*
 * Presents one short-clip category as a RecyclerView item. The item holds a category result and an
 * optional click callback. createBinding attaches the generated binding to an already inflated
 * item view, and bind writes the label text. The shared diffCallback lets a list adapter decide
 * which rows changed, treating two category items as the same, and as unchanged, exactly when
 * their results are equal.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.categories

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.category.ShoppingLiveViewerCategoryResult
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerShortClipCategoryItemBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

/**
 * 숏클립 카테고리 리스트 RecyclerView Item
 */
data class ShoppingLiveViewerShortClipCategoryItem(
    val result: ShoppingLiveViewerCategoryResult,
    override val onClick: ((ShoppingLiveViewerItem<*>) -> Unit)?,
) : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerShortClipCategoryItemBinding>(
    R.layout.viewholder_shopping_live_viewer_short_clip_category_item
) {
    /**
     * The diff callback lives in the companion so that one instance can be shared by the adapter
     * for every category item.
     */
    companion object {
        /**
         * 카테고리 아이템의 데이터 비교
         */
        val diffCallback = object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
            override fun areContentsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                // Content equality reuses the identity check, so a row counts as changed only when
                // its result differs; the onClick lambda is never compared.
                return areItemsTheSame(oldItem, newItem)
            }

            override fun areItemsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                // Safe casts give null for items of other types instead of throwing a
                // ClassCastException.
                val oldShoppingLiveViewerShortClipCategoryItem =
                    (oldItem as? ShoppingLiveViewerShortClipCategoryItem)
                val newShoppingLiveViewerShortClipCategoryItem =
                    (newItem as? ShoppingLiveViewerShortClipCategoryItem)
                // Relies on the result type's equals, so equal category data means the same row.
                return oldShoppingLiveViewerShortClipCategoryItem?.result ==
                        newShoppingLiveViewerShortClipCategoryItem?.result
            }
        }
    }

    override fun createBinding(
        itemView: View,
        viewType: Int
    ): ViewholderShoppingLiveViewerShortClipCategoryItemBinding {
        // Binds to the view the holder has already inflated from the layout passed to the
        // superclass, rather than inflating a new one.
        return ViewholderShoppingLiveViewerShortClipCategoryItemBinding.bind(itemView)
    }

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerShortClipCategoryItemBinding,
        position: Int
    ) {
        // Only a category whose primary flag passes isTrue() gets the emoji string resource as a
        // prefix; every other category gets an empty prefix.
        val firstCategoryItemGetminishape = if (result.primary.isTrue()) {
            ResourceUtils.getStringOrEmpty(
                R.string.shopping_live_viewer_short_clip_emoji_on_first_category_item
            )
        } else {
            ""
        }
        // For a primary category named "All", the text is the emoji string followed directly by
        // "All" with no separator; a non-primary category shows just "All".
        binding.categoryText.text = "$firstCategoryItemGetminishape${result.name}"
    }
}
