/*
 * Binds one option group row that expands into a nested list of option items. Each bind rebuilds
 * the nested list, sets the title, the chosen value and the enabled and selected flags, then shows
 * or hides the expanded list, the chosen-value row and the required star. The group's selected
 * flag acts as its expanded state: it drives the list visibility, the chevron direction and the
 * root's selected state. Clicks on the row report the group's regOrder, and clicks on items go to
 * the callback handed to a fresh item adapter.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductDetailDisplayOptionGroupInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductDetailDisplayOptionItemInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.hasSelectedOptionValue
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutLiveViewerProductDetailGroupOptionBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.clearItemDecorations
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickIfKeyboardHidden
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone

class ShoppingLiveViewerProductDetailOptionGroupViewHolder(
    private val binding: LayoutLiveViewerProductDetailGroupOptionBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Built once per holder and reused across binds. The custom divider drawable is applied only
     * when the resource resolves; otherwise the default divider stays.
     */
    private val dividerItemDecoration = DividerItemDecoration(binding.rvOptionList.context, RecyclerView.VERTICAL).apply {
        ContextCompat.getDrawable(
            binding.rvOptionList.context, R.drawable.shape_shopping_live_product_detail_option_item_divider
        )?.let { setDrawable(it) }
    }

    fun bind(
        optionGroupInfo: ShoppingLiveProductDetailDisplayOptionGroupInfo,
        optionItemClickAction: ((ShoppingLiveProductDetailDisplayOptionItemInfo) -> Unit)? = null,
        optionGroupTitleClickAction: ((regOrder: Int) -> Unit)? = null,
    ) {
        // Items and text are bound before the visibility flags, so the list already holds this
        // group's items by the time it becomes visible.
        bindOptionItems(optionGroupInfo, optionItemClickAction)
        bindSelectionState(optionGroupInfo)
        bindTitleClick(optionGroupTitleClickAction, optionGroupInfo)
    }

    private fun bindTitleClick(
        optionGroupTitleClickAction: ((regOrder: Int) -> Unit)?,
        optionGroupInfo: ShoppingLiveProductDetailDisplayOptionGroupInfo,
    ) {
        // The whole row is the click target, and it reports the group's regOrder rather than the
        // group object.
        binding.root.setOnClickIfKeyboardHidden {
            optionGroupTitleClickAction?.invoke(optionGroupInfo.regOrder)
        }
    }

    private fun bindSelectionState(optionGroupInfo: ShoppingLiveProductDetailDisplayOptionGroupInfo) {
        // The list shows only while the group is selected, the chosen-value row only when a value
        // exists, and the star only for required groups.
        binding.groupOptionList.setVisibleOrGone(optionGroupInfo.isSelected)
        binding.groupRequiredValue.setVisibleOrGone(optionGroupInfo.hasSelectedOptionValue())
        binding.ivOptionStarMark.setVisibleOrGone(optionGroupInfo.isRequiredOption)
    }

    private fun bindOptionItems(
        optionGroupInfo: ShoppingLiveProductDetailDisplayOptionGroupInfo,
        optionItemClickAction: ((ShoppingLiveProductDetailDisplayOptionItemInfo) -> Unit)?,
    ) {
        // A fresh adapter is created only when there are items; an empty group clears the current
        // adapter.
        if (optionGroupInfo.optionItems.isNotEmpty()) {
            // A new adapter on each bind means no diffing against the previous group's items.
            val optionAdapter = ShoppingLiveViewerProductOptionAdapter(optionItemClickAction)
            binding.rvOptionList.adapter = optionAdapter
            optionAdapter.submitList(optionGroupInfo.optionItems)
        } else {
            binding.rvOptionList.adapter = null
        }
        // Removing the animator stops change animations when the list is rebound.
        binding.rvOptionList.itemAnimator = null
        // Clearing first keeps a single divider decoration, so repeated binds of a recycled holder
        // do not stack duplicates.
        binding.rvOptionList.clearItemDecorations()
        binding.rvOptionList.addItemDecoration(dividerItemDecoration)
        binding.openStatusIcon.setImageDrawable(getChevronDrawable(optionGroupInfo))
        binding.requiredTitle.text = optionGroupInfo.title
        binding.requiredValueText.text = optionGroupInfo.selectedOptionValue
        binding.requiredTitle.isEnabled = optionGroupInfo.isEnable
        binding.root.isEnabled = optionGroupInfo.isEnable
        // The selected flag here mirrors the one that controls list visibility and the chevron.
        binding.root.isSelected = optionGroupInfo.isSelected
    }

    private fun getChevronDrawable(
        optionGroupInfo: ShoppingLiveProductDetailDisplayOptionGroupInfo,
    ): Drawable? {
        // Disabled takes priority. A disabled group gets the grey down chevron even if selected.
        // An enabled but unselected group gets the down chevron, and an enabled, selected group
        // gets the up chevron.
        return ContextCompat.getDrawable(
            binding.openStatusIcon.context, when {
                !optionGroupInfo.isEnable -> R.drawable.ic_shopping_live_viewer_chevron_down_disable
                !optionGroupInfo.isSelected -> R.drawable.ic_shopping_live_viewer_chevron_down_enable
                else -> R.drawable.ic_shopping_live_viewer_chevron_up_enable
            }
        )
    }
}
