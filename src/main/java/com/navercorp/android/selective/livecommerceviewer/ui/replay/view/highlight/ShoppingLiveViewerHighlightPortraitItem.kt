/*
 * Renders one replay highlight in the portrait list layout, mirroring the landscape item except
 * for its layout and its thumbnail size type. bind fills the message, index time, thumbnail and
 * optional label views and routes taps to onClickItem with this item's highlight. itemCallback
 * lets DiffUtil match items by result id plus selection state and compare their contents by
 * highlightInfo equality.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.view.highlight

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult.ShoppingLiveViewerReplayHighlightDisplayInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerHighlightPortraitTypeBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadRoundedCenterCropBitmap
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

internal class ShoppingLiveViewerHighlightPortraitItem(
    val highlightInfo: ShoppingLiveViewerReplayHighlightDisplayInfo,
    private val onClickItem: (ShoppingLiveViewerReplayHighlightDisplayInfo) -> Unit
) : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerHighlightPortraitTypeBinding>(
    layoutRes = R.layout.viewholder_shopping_live_viewer_highlight_portrait_type,
) {

    /**
     * Binds the generated view binding to the view inflated from layoutRes, and inflates nothing
     * itself.
     */
    override fun createBinding(view: View, viewType: Int): ViewholderShoppingLiveViewerHighlightPortraitTypeBinding {
        return ViewholderShoppingLiveViewerHighlightPortraitTypeBinding.bind(view)
    }

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerHighlightPortraitTypeBinding,
        position: Int,
    ) {
        val result = highlightInfo.result

        with(binding.root) {
            val isThumbnail = highlightInfo.isEncodedThumbnail

            // A recycled row must have its background reset in both cases. With an encoded
            // thumbnail the row has no background, and otherwise it shows the text background
            // drawable.
            background = if (isThumbnail) {
                null
            } else {
                ContextCompat.getDrawable(context, R.drawable.shape_rect_shopping_live_viewer_highlight_text_bg)
            }

            isSelected = highlightInfo.isSelected

            // Reassigned on every bind so the click reports this item's highlightInfo and not a
            // recycled row's. sendAceEvent runs before the callback.
            setOnClickListener {
                highlightInfo.sendAceEvent()
                onClickItem.invoke(highlightInfo)
            }
        }

        with(binding.tvMessage) {
            transformationMethod = WordBreakTransformationMethod
            // Surrounding whitespace is removed, for example " Best moment " becomes "Best
            // moment".
            text = result.message.trim()
        }

        binding.tvIndexTime.text = result.indexTime

        with(binding.ivThumbnail) {
            // Shown only for encoded thumbnails, matching the background choice above. The URL
            // carries the LIVE_NORMAL_2_3 thumbnail type, and a missing thumbnailImage yields a
            // null URL.
            setVisibleOrGone(highlightInfo.isEncodedThumbnail)
            loadRoundedCenterCropBitmap(
                url = result.thumbnailImage?.appendThumbnailType(ThumbnailType.LIVE_NORMAL_2_3),
                cornerDp = 5
            )
        }

        with(binding.ivLabel) {
            // A null resource id or an unresolvable drawable both leave labelImage null. The view
            // is then hidden and setImageDrawable(null) drops any image left from a previous bind.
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
                // The as? casts return null when an item is not a portrait item, so the checks
                // below compare against null.
                val oldDetailItem = oldItem as? ShoppingLiveViewerHighlightPortraitItem
                val newDetailItem = newItem as? ShoppingLiveViewerHighlightPortraitItem
                // Because selection is included in identity, toggling isSelected makes DiffUtil
                // see a different item instead of a content change.
                val haveSameInfo =
                    oldDetailItem?.highlightInfo?.result?.id == newDetailItem?.highlightInfo?.result?.id &&
                    oldDetailItem?.highlightInfo?.isSelected == newDetailItem?.highlightInfo?.isSelected

                return haveSameInfo
            }

            override fun areContentsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>,
            ): Boolean {
                val oldDetailItem = oldItem as? ShoppingLiveViewerHighlightPortraitItem
                val newDetailItem = newItem as? ShoppingLiveViewerHighlightPortraitItem

                // DiffUtil reaches this only for items that passed areItemsTheSame. The row is
                // rebound when the two highlightInfo values are not equal.
                return oldDetailItem?.highlightInfo == newDetailItem?.highlightInfo
            }
        }
    }
}
