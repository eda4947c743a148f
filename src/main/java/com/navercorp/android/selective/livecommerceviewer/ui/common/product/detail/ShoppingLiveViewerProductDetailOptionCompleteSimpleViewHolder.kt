/*
 * Shows a completed option's quantity in an editable field with minus and plus buttons, and
 * reports each new quantity through the callback given to bind. bind writes the formatted quantity
 * first, then attaches listeners that capture that call's data. The buttons send the bound
 * quantity minus or plus one. The text field commits its parsed value only when it loses focus,
 * and the Done key just hides the keyboard. The listener logic sits in companion functions that
 * take the holder explicitly so they can reach its binding.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductOptionCompleteInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutLiveViewerProductDetailCompleteOptionSimpleBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.filterAlphanumeric
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hideKeyboard
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickIfKeyboardHidden
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

class ShoppingLiveViewerProductDetailOptionCompleteSimpleViewHolder(
    private val binding: LayoutLiveViewerProductDetailCompleteOptionSimpleBinding
) : ShoppingLiveViewerProductOptionCompleteViewHolder(binding) {

    /**
     * The remove callback is accepted to satisfy the parent signature, while only the quantity
     * callback is wired to views here.
     */
    override fun bind(
        data: ShoppingLiveProductOptionCompleteInfo,
        removeCompleteOptionAction: ((List<Long>) -> Unit)?,
        changeCompleteOptionQuantityAction: ((List<Long>, Int) -> Unit)?,
    ) {
        bindQuantity(data)
        bindListeners(changeCompleteOptionQuantityAction, data)
    }

    private fun bindQuantity(data: ShoppingLiveProductOptionCompleteInfo) {
        // The pattern "%,d" inserts grouping separators for the default locale, so 1234 shows as
        // "1,234" in an English locale.
        binding.etQuantity.setText(String.format("%,d", data.quantity))
    }

    private fun bindListeners(
        changeCompleteOptionQuantityAction: ((List<Long>, Int) -> Unit)?,
        data: ShoppingLiveProductOptionCompleteInfo,
    ) {
        // Listeners are replaced on every bind, so a recycled holder reports against the option
        // and quantity it currently shows rather than a previous row's.
        binding.etQuantity.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> onFocusChanged(this, changeCompleteOptionQuantityAction, data, v, hasFocus) }

        binding.etQuantity.setOnEditorActionListener { v, actionId, event -> onEditorAction(this, v, actionId, event) }

        // The value sent is computed from the quantity captured at bind time, not from the text
        // field, so 3 becomes 2 even if the field was edited but not yet committed.
        binding.ivMinus.setOnClickIfKeyboardHidden { changeCompleteOptionQuantityAction?.invoke(data.optionId, data.quantity - 1) }

        binding.ivPlus.setOnClickIfKeyboardHidden { changeCompleteOptionQuantityAction?.invoke(data.optionId, data.quantity + 1) }
    }

    companion object {
        private val TAG = ShoppingLiveViewerProductDetailOptionCompleteSimpleViewHolder::class.java.simpleName

        // Applies the typed quantity once the input loses focus.
        private fun onFocusChanged(
            holder: ShoppingLiveViewerProductDetailOptionCompleteSimpleViewHolder,
            changeCompleteOptionQuantityAction: ((List<Long>, Int) -> Unit)?, data: ShoppingLiveProductOptionCompleteInfo, v: View?, hasFocus: Boolean,
        ) {
            // Gaining focus does nothing; only losing focus commits the typed value.
            if (hasFocus) {
                return
            }
            try {
                // If the filtered text is empty, not numeric or outside the Int range, toIntOrNull
                // yields null and 0 is sent instead.
                val quantity = (holder.binding.etQuantity.text?.toString()).filterAlphanumeric().toIntOrNull() ?: 0
                changeCompleteOptionQuantityAction?.invoke(data.optionId, quantity)
            } catch (exception: NumberFormatException) {
                ShoppingLiveViewerLogger.error(TAG, "$TAG > bindingListener > input:${holder.binding.etQuantity.text} is not Number", exception)
            }
        }

        private fun onEditorAction(holder: ShoppingLiveViewerProductDetailOptionCompleteSimpleViewHolder, v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Returning true consumes the Done action; any other action returns false so the
            // default editor handling still runs.
            return when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    holder.binding.etQuantity.hideKeyboard()
                    true
                }

                else -> false
            }
        }
    }
}
