/*
 * Binds one delivery row: bind stores the item's two results, decides which views show, fills
 * their texts and wires the fee dropdown. Tapping the dropdown value opens a popup seeded with the
 * current prepaid flag. Picking an option routes back through onClickDeliveryFeeDropbox, which
 * updates the flag and label, reports the choice upward and dismisses the popup. The prepaid flag
 * and the delivery result are the state shared between bind and this popup path, so bindVisibility
 * and bindTexts must run after both fields are assigned.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLivePopupWindow
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.ShoppingLiveProductDetailDeliveryInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.getDropboxValueText
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.getDeliveryFeeConditionDescText
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.getTvDeliveryFeeValueText
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.getTvRegionalDeliveryAreaFeeDescText
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.isDeliveryFeeConditionVisible
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.isDeliveryFeeDropboxValueVisible
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.isDeliveryFeeValueVisible
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.isDifferentialDeliveryFeeByAreaVisible
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.isInstallationFeeVisible
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.isRegionalDeliveryAreaFeeVisible
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.isRegionalDeliveryAreaVisible
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.ShoppingLiveProductDetailPurchaseQuantityInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.getOptionDisplayText
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.isVisible
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutLiveViewerProductDeliveryBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickIfKeyboardHidden
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal class ShoppingLiveViewerProductDetailDeliveryViewHolder(
    private val binding: LayoutLiveViewerProductDeliveryBinding,
    private val onChangeDeliveryFeePayTypeIsPrepaidAction: (Boolean) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Read only during bind; it is set back to null at the end of bind.
     */
    private var purchaseQuantityInfoResult: ShoppingLiveProductDetailPurchaseQuantityInfoResult? = null
    /**
     * Kept after bind so the popup and its selection callback can build label text from it.
     */
    private var deliveryInfoResult: ShoppingLiveProductDetailDeliveryInfoResult? = null
    /**
     * Current pay-type choice, where true means prepaid. It starts as prepaid and bind never
     * resets it, so a rebound holder keeps the last choice made on it.
     */
    private var isDeliveryFeePrepaid: Boolean = true

    fun bind(item: ShoppingLiveViewerProductDetailDeliveryInfo) {
        val purchaseQuantityInfoResult = item.purchaseQuantityInfoResult
        val deliveryInfoResult = item.productDeliveryInfoResult
        // Missing results are only logged, not rejected: binding still goes on, and the helpers
        // decide what a null result shows. For example, tvDeliveryFee is gone when the delivery
        // result is null.
        if (purchaseQuantityInfoResult == null || deliveryInfoResult == null) {
            ShoppingLiveViewerLogger.log(
                TAG,
                "ShoppingLiveViewerProductDetailDeliveryViewHolder > bind > purchaseQuantityInfoResult = $purchaseQuantityInfoResult, productDeliveryInfoResult = $deliveryInfoResult"
            )
        }

        this.purchaseQuantityInfoResult = purchaseQuantityInfoResult

        this.deliveryInfoResult = deliveryInfoResult

        // Visibility and texts read the fields just assigned, not the item, so these calls must
        // follow the assignments above.
        bindVisibility(binding)
        bindTexts(binding)
        // Set again on every bind; the lambda reads this holder's fields when tapped, so it uses
        // whichever item was bound last.
        initClickListeners(binding)

        // Nothing after bind reads the purchase-quantity field; only the delivery result and the
        // prepaid flag feed the popup path.
        this.purchaseQuantityInfoResult = null
    }

    private fun initClickListeners(binding: LayoutLiveViewerProductDeliveryBinding) {
        binding.tvDeliveryFeeDropboxValue.setOnClickIfKeyboardHidden {
            showPopupMenu()
        }
    }

    private fun bindTexts(binding: LayoutLiveViewerProductDeliveryBinding) {
        // These extension helpers are called on nullable receivers, so each one must handle a null
        // result itself.
        binding.purchaseQuantityOption.text = purchaseQuantityInfoResult.getOptionDisplayText()

        binding.tvDeliveryFeeValue.text = deliveryInfoResult.getTvDeliveryFeeValueText()

        // The label depends on the stored pay-type flag, so the holder shows the prepaid or
        // postpaid text last chosen on it.
        binding.tvDeliveryFeeDropboxValue.text = deliveryInfoResult.getDropboxValueText(isDeliveryFeePrepaid)

        binding.deliveryFeeConditionDesc.text = deliveryInfoResult.getDeliveryFeeConditionDescText()

        binding.tvRegionalDeliveryAreaFeeDesc.text = deliveryInfoResult.getTvRegionalDeliveryAreaFeeDescText()

        // Safe call: the area text becomes null when there is no delivery result.
        binding.tvDifferentialDeliveryFeeByArea.text = deliveryInfoResult?.differentialFeeByArea
    }

    private fun bindVisibility(binding: LayoutLiveViewerProductDeliveryBinding) {
        binding.groupPurchaseQuantity.setVisibleOrGone(
            purchaseQuantityInfoResult.isVisible()
        )
        binding.tvDeliveryFee.setVisibleOrGone(
            deliveryInfoResult != null
        )
        binding.tvDeliveryFeeValue.setVisibleOrGone(
            deliveryInfoResult.isDeliveryFeeValueVisible()
        )
        binding.tvDeliveryFeeDropboxValue.setVisibleOrGone(
            deliveryInfoResult.isDeliveryFeeDropboxValueVisible()
        )
        binding.groupDeliveryFeeCondition.setVisibleOrGone(
            deliveryInfoResult.isDeliveryFeeConditionVisible()
        )
        binding.tvRegionalDeliveryAreaFeeDesc.setVisibleOrGone(
            deliveryInfoResult.isRegionalDeliveryAreaFeeVisible()
        )
        binding.tvDifferentialDeliveryFeeByArea.setVisibleOrGone(
            deliveryInfoResult.isDifferentialDeliveryFeeByAreaVisible()
        )
        binding.tvRegionalDeliveryAreaFee.setVisibleOrGone(
            deliveryInfoResult.isRegionalDeliveryAreaVisible()
        )
        binding.groupInstallationFee.setVisibleOrGone(
            deliveryInfoResult.isInstallationFeeVisible()
        )
    }

    /**
     * The popup starts from the current flag, is anchored to the dropdown value view, and reports
     * a pick through onClickDeliveryFeeDropbox.
     */
    private fun showPopupMenu() {
        ShoppingLivePopupWindow.DeliveryFeeDropbox(
            isDeliveryFeePrepaid,
            deliveryInfoResult,
            ::onClickDeliveryFeeDropbox
        ).showPopupWindow(binding.tvDeliveryFeeDropboxValue)
    }

    /**
     * Order: store the flag first so a reopened popup starts from it, then refresh the label,
     * notify the adapter's callback and close the popup. A null popup is simply not dismissed.
     */
    private fun onClickDeliveryFeeDropbox(
        deliveryFeeDropbox: PopupWindow?,
        isPrepaid: Boolean,
    ) {
        isDeliveryFeePrepaid = isPrepaid

        binding.tvDeliveryFeeDropboxValue.text = deliveryInfoResult.getDropboxValueText(isPrepaid)

        onChangeDeliveryFeePayTypeIsPrepaidAction(isPrepaid)

        deliveryFeeDropbox?.dismiss()
    }

    companion object {
        /**
         * Log tag used when bind receives a missing result.
         */
        val TAG: String = ShoppingLiveViewerProductDetailDeliveryViewHolder::class.java.simpleName
    }
}
