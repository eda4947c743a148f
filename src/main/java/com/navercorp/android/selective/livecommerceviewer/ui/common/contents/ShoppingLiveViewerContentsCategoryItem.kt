/*
 * A category chip goes into a shared RecyclerView item list: each item holds a category result, a
 * selected flag and a click handler. The companion diff callback tells the list adapter when chips
 * changed. bind styles the chip's text view by selection state and the result's primary flag.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.category.ShoppingLiveViewerCategoryResult
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerContentsCategoryItemBinding
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

data class ShoppingLiveViewerContentsCategoryItem(
    val result: ShoppingLiveViewerCategoryResult,
    val isSelected: Boolean,
    override val onClick: (ShoppingLiveViewerItem<*>) -> Unit,
) : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerContentsCategoryItemBinding>(
    R.layout.viewholder_shopping_live_viewer_contents_category_item
) {
    companion object {
        fun getDiffCallback(): DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>> = diffCallback

        /**
         * A single shared instance serves every category list.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {

            override fun areItemsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>,
            ): Boolean {
                // Items that are not category chips cast to null. If neither item is a chip, both
                // comparisons are null == null and the items count as the same.
                val oldCategory = oldItem as? ShoppingLiveViewerContentsCategoryItem
                val newCategory = newItem as? ShoppingLiveViewerContentsCategoryItem

                // Because isSelected is part of identity, toggling selection makes the item count
                // as a different item, not the same item with changed contents.
                return (oldCategory?.result == newCategory?.result)
                        && (oldCategory?.isSelected == newCategory?.isSelected)
            }

            // Contents use the same test as identity, so any item judged the same is also judged
            // unchanged.
            override fun areContentsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>,
            ): Boolean = areItemsTheSame(oldItem, newItem)
        }
    }

    override fun createBinding(
        view: View,
        viewType: Int
    ): ViewholderShoppingLiveViewerContentsCategoryItemBinding {
        return ViewholderShoppingLiveViewerContentsCategoryItemBinding.bind(view)
    }

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerContentsCategoryItemBinding,
        position: Int
    ) {
        binding.text.apply {
            // If the text view has no context, the method returns without styling the chip.
            val ctx = context ?: return@bind

            // Selection wins over the primary flag. For example, a selected primary category gets
            // the selected color. primary is a nullable Boolean, so only an explicit true picks
            // the primary color and null falls to the default color.
            val textColor = when {
                this@ShoppingLiveViewerContentsCategoryItem.isSelected -> R.color.shopping_live_viewer_contents_category_text_selected
                result.primary == true -> R.color.shopping_live_viewer_contents_category_text_primary
                else -> R.color.shopping_live_viewer_contents_category_text
            }
            setTextColor(ContextCompat.getColor(ctx, textColor))

            // The background depends only on selection, not on the primary flag.
            background = when {
                this@ShoppingLiveViewerContentsCategoryItem.isSelected -> ContextCompat.getDrawable(
                    ctx, R.drawable.shape_shopping_live_viewer_contents_category_bg_selected
                )

                else -> ContextCompat.getDrawable(
                    ctx, R.drawable.shape_shopping_live_viewer_contents_category_bg
                )
            }

            text = result.name
            // Bold type marks the selected chip, together with its color and background.
            typeface = if (this@ShoppingLiveViewerContentsCategoryItem.isSelected) {
                Typeface.DEFAULT_BOLD
            } else {
                Typeface.DEFAULT
            }
        }
    }
}
