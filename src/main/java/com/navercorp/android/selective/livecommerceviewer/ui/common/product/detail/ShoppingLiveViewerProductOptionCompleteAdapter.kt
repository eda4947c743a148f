/*
 * Shows a list of completed product option selections, choosing one of two row layouts for each
 * item and giving every bound row the same remove and quantity-change callbacks. getItemViewType
 * picks the layout from the item's data and returns an enum ordinal. onCreateViewHolder turns that
 * ordinal back into a holder class. onBindViewHolder then passes the item and both callbacks to
 * the holder's bind.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductItemType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductOptionCompleteInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutLiveViewerProductDetailCompleteOptionNormalBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutLiveViewerProductDetailCompleteOptionSimpleBinding

/**
 * Both callbacks default to null and are passed unchanged to the holder on every bind, so a null
 * callback reaches every row as null.
 */
class ShoppingLiveViewerProductOptionCompleteAdapter(
    private val removeOptionCompleteAction: ((List<Long>) -> Unit)? = null,
    private val changeOptionCompleteQuantityAction: ((List<Long>, Int) -> Unit)? = null
) : ListAdapter<ShoppingLiveProductOptionCompleteInfo, ShoppingLiveViewerProductOptionCompleteViewHolder>(
    productDetailDiffCallback()
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShoppingLiveViewerProductOptionCompleteViewHolder =
        if (viewType == ShoppingLiveViewerProductOptionCompleteViewType.SIMPLE.ordinal) {
            ShoppingLiveViewerProductDetailOptionCompleteSimpleViewHolder(
                LayoutLiveViewerProductDetailCompleteOptionSimpleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            ShoppingLiveViewerProductOptionCompleteNormalViewHolder(
                LayoutLiveViewerProductDetailCompleteOptionNormalBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

    override fun onBindViewHolder(holder: ShoppingLiveViewerProductOptionCompleteViewHolder, position: Int) {
        holder.bind(getItem(position), removeOptionCompleteAction, changeOptionCompleteQuantityAction)
    }

    override fun getItemViewType(position: Int): Int {
        val data = getItem(position)
        // An item gets SIMPLE only when it has no supplement support and its type is SINGLE; for
        // example, a SINGLE item that supports supplements still gets NORMAL.
        return if (data.isSupportSupplements.not() &&
            data.itemType == ShoppingLiveProductItemType.SINGLE
        ) {
            ShoppingLiveViewerProductOptionCompleteViewType.SIMPLE.ordinal
        } else {
            ShoppingLiveViewerProductOptionCompleteViewType.NORMAL.ordinal
        }
    }
}
