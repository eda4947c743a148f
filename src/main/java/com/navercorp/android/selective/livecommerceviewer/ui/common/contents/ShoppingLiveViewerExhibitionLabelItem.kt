/*
 * Models one exhibition label row for a RecyclerView list: label segments, a sub-label and an
 * optional link. bind fills the row's views and reports taps on the link through onClick.
 * diffCallback compares only the displayed fields, so two items that differ only in onClick count
 * as equal.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerContentsLinkResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerContentsTextResult
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerExhibitionLabelBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendTrailingImageSpan
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

internal data class ShoppingLiveViewerExhibitionLabelItem(
    val label: List<ShoppingLiveViewerContentsTextResult>,
    val subLabel: String,
    val link: ShoppingLiveViewerContentsLinkResult?,
    override val onClick: ((ShoppingLiveViewerItem<*>) -> Unit)?
) : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerExhibitionLabelBinding>(R.layout.viewholder_shopping_live_viewer_exhibition_label) {
    /**
     * Null when link is null or carries no URL; bind uses this to decide whether the link gets a
     * click listener.
     */
    val linkUrl: String?
        get() = link?.linkUrl

    override fun createBinding(view: View, viewType: Int): ViewholderShoppingLiveViewerExhibitionLabelBinding =
        ViewholderShoppingLiveViewerExhibitionLabelBinding.bind(view)

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerExhibitionLabelBinding,
        position: Int
    ) = binding.run {
        tvLabel.bindLabel(label)
        tvLabel.transformationMethod = WordBreakTransformationMethod
        tvSubLabel.text = subLabel
        tvSubLabel.transformationMethod = WordBreakTransformationMethod

        exhibitionLink.run {
            // When there is no link text, the link view's text is cleared and its transformation
            // method is left as it was.
            link?.text?.let {
                // The arrow drawable is appended after the link text as an image span.
                text = it.appendTrailingImageSpan(
                    context,
                    R.drawable.ic_shopping_live_viewer_exhibition_right_arrow
                )
                transformationMethod = WordBreakTransformationMethod
            } ?: run { text = null }
        }

        // The view may be recycled from an item whose link was clickable, so the old listener is
        // cleared first; without this, a row with no URL could still fire the earlier item's
        // callback.
        exhibitionLink.setOnClickListener(null)
        // A listener is attached only when both a URL and onClick exist, and the callback receives
        // this item so its handler can read linkUrl.
        if (linkUrl != null) {
            onClick?.let {
                exhibitionLink.setOnClickDebounced {
                    it(this@ShoppingLiveViewerExhibitionLabelItem)
                }
            }
        }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
            override fun areItemsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                // Both items are cast safely, and ==, applied to each of label, subLabel and link,
                // decides the result; onClick is never compared.
                with(oldItem as? ShoppingLiveViewerExhibitionLabelItem) {
                    val otherItem = newItem as? ShoppingLiveViewerExhibitionLabelItem
                    if ((this?.label == otherItem?.label) &&
                        (this?.subLabel == otherItem?.subLabel) &&
                        (this?.link == otherItem?.link)) {
                        return true
                    }
                }

                return false
            }

            override fun areContentsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                // Contents use the same three-field test, so any pair judged the same item is also
                // reported unchanged.
                return areItemsTheSame(oldItem, newItem)
            }
        }
    }
}
