/*
 * Describes a RecyclerView row that shows a short-clip section label built from a list of text
 * results. bind adjusts margins through the holder, shows its divider unless the row sits at the
 * very first adapter position, and hands the list to the label view. getItemCallback compares
 * whole items by data-class equality, which here means comparing the label lists.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerContentsTextResult
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerRecommendShortClipLabelBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

data class ShoppingLiveViewerRecommendShortClipLabelItem(
    val label: List<ShoppingLiveViewerContentsTextResult>
) : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerRecommendShortClipLabelBinding>(R.layout.viewholder_shopping_live_viewer_recommend_short_clip_label) {

    companion object {
        private val itemCallback = object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
            override fun areItemsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                // Compares the full items, so two labels match only when their lists are equal
                // element by element. Any non-label item casts to null, which makes two non-label
                // items equal and a label versus another type unequal.
                return (oldItem as? ShoppingLiveViewerRecommendShortClipLabelItem) == (newItem as? ShoppingLiveViewerRecommendShortClipLabelItem)
            }

            override fun areContentsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                return areItemsTheSame(oldItem, newItem)
            }
        }

        fun getItemCallback(): DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>> {
            return itemCallback
        }
    }

    override fun createBinding(view: View, viewType: Int): ViewholderShoppingLiveViewerRecommendShortClipLabelBinding {
        return ViewholderShoppingLiveViewerRecommendShortClipLabelBinding.bind(view)
    }

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerRecommendShortClipLabelBinding,
        position: Int
    ) {
        holder.updateLabelMargin()

        // absoluteAdapterPosition counts across the outermost adapter, so a label at position 0
        // hides its divider while one at position 5 shows it.
        binding.viewDivider.setVisibleOrGone(holder.absoluteAdapterPosition != 0)

        binding.label.apply {
            bindLabel(label)
            transformationMethod = WordBreakTransformationMethod
        }
    }
}
