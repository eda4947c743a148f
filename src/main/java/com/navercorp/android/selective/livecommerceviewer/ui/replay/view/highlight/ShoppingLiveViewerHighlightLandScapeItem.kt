/*
 * Renders one replay highlight in the landscape list layout and tells a list adapter how to diff
 * such items. bind copies the highlight's message, index time, thumbnail and optional label into
 * the bound views, and wires a click that reports the highlight back through onClickItem.
 * itemCallback is the DiffUtil callback that compares two items by their highlight data.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.view.highlight

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult.ShoppingLiveViewerReplayHighlightDisplayInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerHighlightLandscapeTypeBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadRoundedCenterCropBitmap
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

/**
 * 가로 화면용 하이라이트 아이템
 */
internal class ShoppingLiveViewerHighlightLandScapeItem(
    val highlightInfo: ShoppingLiveViewerReplayHighlightDisplayInfo,
    private val onClickItem: (ShoppingLiveViewerReplayHighlightDisplayInfo) -> Unit
) : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerHighlightLandscapeTypeBinding>(
    layoutRes = R.layout.viewholder_shopping_live_viewer_highlight_landscape_type,
) {

    /**
     * Wraps the row view already inflated from layoutRes in its generated view binding, so no
     * inflation happens here.
     */
    override fun createBinding(view: View, viewType: Int): ViewholderShoppingLiveViewerHighlightLandscapeTypeBinding {
        return ViewholderShoppingLiveViewerHighlightLandscapeTypeBinding.bind(view)
    }

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerHighlightLandscapeTypeBinding,
        position: Int,
    ) {
        val result = highlightInfo.result
        with(binding.root) {
            val isThumbnail = highlightInfo.isEncodedThumbnail
            // Both branches assign the background so a recycled row never keeps the previous
            // item's state. A row with an encoded thumbnail gets no background, and any other row
            // gets the text background drawable.
            background = when (isThumbnail) {
                true -> null
                else -> ContextCompat.getDrawable(context, R.drawable.shape_rect_shopping_live_viewer_highlight_text_bg)
            }
            isSelected = highlightInfo.isSelected
            // The listener is replaced on every bind so it captures this item's highlightInfo. The
            // event is sent before onClickItem runs.
            setOnClickListener {
                highlightInfo.sendAceEvent()
                onClickItem.invoke(highlightInfo)
            }
        }

        with(binding.tvMessage) {
            transformationMethod = WordBreakTransformationMethod
            // trim strips leading and trailing whitespace, so "  Sale starts\n" is shown as "Sale
            // starts".
            text = result.message.trim()
        }

        binding.tvIndexTime.text = result.indexTime

        with(binding.ivThumbnail) {
            // Visibility follows the same flag as the background. The URL gets the MEDIUM_4_3
            // thumbnail type appended, and a null thumbnailImage passes a null URL.
            setVisibleOrGone(highlightInfo.isEncodedThumbnail)
            loadRoundedCenterCropBitmap(
                url = result.thumbnailImage?.appendThumbnailType(ThumbnailType.MEDIUM_4_3),
                cornerDp = 5
            )
        }

        with(binding.ivLabel) {
            // The label is optional. With no resource id, or when the drawable cannot be resolved,
            // labelImage is null, so the view is hidden and its old image is cleared.
            val labelImage = highlightInfo.labelImageResId
                ?.let { ContextCompat.getDrawable(binding.ivLabel.context, it) }
            setVisibleOrGone(labelImage != null)
            this.setImageDrawable(labelImage)
        }
    }

    companion object {
        val itemCallback = object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
            override fun areItemsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>,
            ): Boolean {
                // Safe casts give null for items of another class, so the comparison then runs
                // against null.
                val oldLandscapeItem = oldItem as? ShoppingLiveViewerHighlightLandScapeItem
                val newLandscapeItem = newItem as? ShoppingLiveViewerHighlightLandScapeItem
                // isSelected is part of item identity, so DiffUtil treats a row whose selection
                // flips as a different item rather than a changed one.
                val haveSameInfo =
                    oldLandscapeItem?.highlightInfo?.result?.id == newLandscapeItem?.highlightInfo?.result?.id &&
                            oldLandscapeItem?.highlightInfo?.isSelected == newLandscapeItem?.highlightInfo?.isSelected

                return haveSameInfo
            }

            override fun areContentsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>,
            ): Boolean {
                val oldLandscapeItem = oldItem as? ShoppingLiveViewerHighlightLandScapeItem
                val newLandscapeItem = newItem as? ShoppingLiveViewerHighlightLandScapeItem

                // DiffUtil calls this only after areItemsTheSame returns true. Equality of the
                // whole highlightInfo decides whether the row is rebound.
                return oldLandscapeItem?.highlightInfo == newLandscapeItem?.highlightInfo
            }
        }
    }
}
