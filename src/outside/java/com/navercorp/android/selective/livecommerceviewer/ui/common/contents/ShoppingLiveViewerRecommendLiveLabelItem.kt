package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerContentsTextResult
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerRecommendLiveLabelBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.visibleOrGone
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

/**
 * Equality, and so diffing, depends only on label; two items with equal label lists are
 * interchangeable.
 */
internal data class ShoppingLiveViewerRecommendLiveLabelItem(
    val label: List<ShoppingLiveViewerContentsTextResult>,
) : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerRecommendLiveLabelBinding>(
    R.layout.viewholder_shopping_live_viewer_recommend_live_label
) {

    override fun createBinding(view: View, viewType: Int) =
        ViewholderShoppingLiveViewerRecommendLiveLabelBinding.bind(view)

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerRecommendLiveLabelBinding,
        position: Int,
    ) {
        with(binding) {
            updateLabelMargin(holder)
            // The divider is hidden for the first item in the list
            viewDivider visibleOrGone (holder.absoluteAdapterPosition != 0)
            tvLabel.bindLabel(label)
            tvLabel.transformationMethod = WordBreakTransformationMethod
        }
    }

    companion object {
        val diffCallback: DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>> =
            object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
                override fun areContentsTheSame(
                    oldItem: ShoppingLiveViewerItem<*>,
                    newItem: ShoppingLiveViewerItem<*>
                ): Boolean {
                    // Same rule as areItemsTheSame, so a label change is never reported as a
                    // content change of the same item.
                    return areItemsTheSame(oldItem, newItem)
                }

                override fun areItemsTheSame(
                    oldItem: ShoppingLiveViewerItem<*>,
                    newItem: ShoppingLiveViewerItem<*>
                ): Boolean {
                    // Data-class equals compares only the label list, element by element, so any
                    // text change counts as a new item.
                    return (oldItem as? ShoppingLiveViewerRecommendLiveLabelItem) ==
                            (newItem as? ShoppingLiveViewerRecommendLiveLabelItem)
                }
            }
    }
}
