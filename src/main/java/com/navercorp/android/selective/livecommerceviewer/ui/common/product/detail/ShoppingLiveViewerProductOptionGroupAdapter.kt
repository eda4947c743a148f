/*
 * Shows option groups in a list, with the same row layout for every group. Each bind passes the
 * group and both optional callbacks to the holder, which connects them to its views. One callback
 * is for tapping an option item, and the other is for tapping a group title and takes an Int
 * argument.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductDetailDisplayOptionGroupInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductDetailDisplayOptionItemInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutLiveViewerProductDetailGroupOptionBinding

class ShoppingLiveViewerProductOptionGroupAdapter(
    private val optionItemClickAction: ((ShoppingLiveProductDetailDisplayOptionItemInfo) -> Unit)? = null,
    private val optionGroupTitleClickAction: ((Int) -> Unit)? = null
) : ListAdapter<ShoppingLiveProductDetailDisplayOptionGroupInfo, ShoppingLiveViewerProductDetailOptionGroupViewHolder>(
    productDetailDiffCallback()
) {
    /**
     * viewType is ignored because this adapter only ever uses the default view type.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShoppingLiveViewerProductDetailOptionGroupViewHolder =
        ShoppingLiveViewerProductDetailOptionGroupViewHolder(
            LayoutLiveViewerProductDetailGroupOptionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ShoppingLiveViewerProductDetailOptionGroupViewHolder, position: Int) {
        holder.bind(getItem(position), optionItemClickAction, optionGroupTitleClickAction)
    }
}
