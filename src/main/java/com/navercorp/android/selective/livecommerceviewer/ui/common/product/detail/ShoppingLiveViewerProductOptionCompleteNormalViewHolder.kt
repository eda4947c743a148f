/*
 * Binds one completed option row whose quantity can be edited and which can be removed. bind fills
 * in the name, quantity and total price, shows or hides the remove icon, then attaches listeners
 * whose lambdas capture the current item. Quantity changes are not applied here: the minus and
 * plus buttons, the remove icon and the text field losing focus only report the option ids and a
 * new quantity through the callbacks. The caller makes the actual update. The Done key only hides
 * the keyboard.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductOptionCompleteInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.getDisplayOptionName
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.getTotalPriceByItemType
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutLiveViewerProductDetailCompleteOptionNormalBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.filterAlphanumeric
import com.navercorp.android.selective.livecommerceviewer.tools.extension.formatWithCommas
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hideKeyboard
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickIfKeyboardHidden
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

class ShoppingLiveViewerProductOptionCompleteNormalViewHolder(
    private val binding: LayoutLiveViewerProductDetailCompleteOptionNormalBinding
) : ShoppingLiveViewerProductOptionCompleteViewHolder(binding) {
    companion object {
        private val TAG: String = ShoppingLiveViewerProductOptionCompleteNormalViewHolder::class.java.simpleName

        // Applies the typed quantity once the input loses focus.
        private fun onFocusChanged(
            holder: ShoppingLiveViewerProductOptionCompleteNormalViewHolder,
            changeCompleteOptionQuantityAction: ((List<Long>, Int) -> Unit)?,
            data: ShoppingLiveProductOptionCompleteInfo,
            view: View?,
            hasFocus: Boolean
        ) {
            // Gaining focus does nothing; a quantity is reported only when the field loses focus,
            // so typed input is not sent key by key.
            if (hasFocus) return

            try {
                // Text that does not parse as an Int after filtering, including an empty field, is
                // sent as 0 instead of being skipped.
                val inputText = holder.binding.etQuantity.text?.toString().filterAlphanumeric().toIntOrNull() ?: 0
                changeCompleteOptionQuantityAction?.invoke(data.optionId, inputText)
            } catch (e: NumberFormatException) {
                "$TAG > bindingListener > input:${holder.binding.etQuantity.text} is not Number".run {
                    ShoppingLiveViewerLogger.error(TAG, this, e)
                }
            }
        }

        /**
         * Consumes only the Done action and hides the keyboard; returning false for other actions
         * lets the field handle them as usual.
         */
        private fun onEditorAction(
            holder: ShoppingLiveViewerProductOptionCompleteNormalViewHolder,
            view: TextView?,
            actionId: Int,
            event: KeyEvent?
        ): Boolean = if (actionId == EditorInfo.IME_ACTION_DONE) {
            holder.binding.etQuantity.hideKeyboard()
            true
        } else {
            false
        }
    }

    private fun bindOptionInfo(data: ShoppingLiveProductOptionCompleteInfo) = binding.run {
        val totalPrice = data.getTotalPriceByItemType()

        optionName.run {
            transformationMethod = WordBreakTransformationMethod
            text = data.getDisplayOptionName()
        }
        // Shown with grouping separators; for example, 1234 becomes 1,234 in a locale that groups
        // digits with commas.
        etQuantity.setText("%,d".format(data.quantity))
        // The amount comes from getTotalPriceByItemType and is comma-formatted before it goes into
        // the price string resource.
        price.text = ResourceUtils.getString(
            R.string.price_format_kr,
            totalPrice.formatWithCommas()
        )
    }

    private fun bindRemovable(data: ShoppingLiveProductOptionCompleteInfo) = binding.run {
        // When the item cannot be removed, the remove icon is GONE, but bindListeners still sets
        // its click listener.
        ivCloe.setVisibleOrGone(data.isRemovable)
    }

    override fun bind(
        data: ShoppingLiveProductOptionCompleteInfo,
        removeCompleteOptionAction: ((List<Long>) -> Unit)?,
        changeCompleteOptionQuantityAction: ((List<Long>, Int) -> Unit)?
    ) {
        bindOptionInfo(data)
        bindRemovable(data)
        // Listeners are attached again on every bind, replacing the previous ones, so a recycled
        // view never acts on an item from an earlier binding.
        bindListeners(changeCompleteOptionQuantityAction, data, removeCompleteOptionAction)
    }

    private fun bindListeners(
        changeCompleteOptionQuantityAction: ((List<Long>, Int) -> Unit)?,
        data: ShoppingLiveProductOptionCompleteInfo,
        removeCompleteOptionAction: ((List<Long>) -> Unit)?
    ) = binding.run {
        etQuantity.setOnFocusChangeListener { view, hasFocus ->
            onFocusChanged(
                this@ShoppingLiveViewerProductOptionCompleteNormalViewHolder,
                changeCompleteOptionQuantityAction,
                data,
                view,
                hasFocus
            )
        }

        etQuantity.setOnEditorActionListener { view, actionId, event ->
            onEditorAction(this@ShoppingLiveViewerProductOptionCompleteNormalViewHolder, view, actionId, event)
        }

        ivMinus.setOnClickIfKeyboardHidden {
            // No bounds are checked here; at quantity 1 the minus button sends 0, and any limits
            // are left to the callback.
            changeCompleteOptionQuantityAction?.invoke(data.optionId, data.quantity - 1)
        }

        ivPlus.setOnClickIfKeyboardHidden {
            changeCompleteOptionQuantityAction?.invoke(data.optionId, data.quantity + 1)
        }

        ivCloe.setOnClickIfKeyboardHidden {
            // Removal passes this row's whole option id list, the same list used for quantity
            // changes.
            removeCompleteOptionAction?.invoke(data.optionId)
        }
    }
}
