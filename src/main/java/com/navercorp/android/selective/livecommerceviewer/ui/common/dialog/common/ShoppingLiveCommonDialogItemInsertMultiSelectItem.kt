/*
 * Renders one toggleable option row for a multi-choice dialog. initViews binds the inflated row,
 * fills its icon and label, and wires the click and accessibility handlers. Each tap flips the
 * icon's selected flag, which is the only selection state kept, then reports the new value and the
 * row's index to the optional callback. isSelected and setSelected use that same flag, so they
 * only work after initViews has bound the layout.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutDialogCommonInsertMultiSelectItemShoppingLiveViewerBinding
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate

class ShoppingLiveCommonDialogItemInsertMultiSelectItem(
    private val optionText: String,
    private val onClickOptionItem: ((Boolean, Int) -> Unit)? = null,
    private val index: Int
) : IShoppingLiveCommonDialogItemInsert {
    /**
     * Assigned in initViews; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutDialogCommonInsertMultiSelectItemShoppingLiveViewerBinding

    override fun layoutId(): Int {
        return R.layout.layout_dialog_common_insert_multi_select_item_shopping_live_viewer
    }

    override fun initViews(rootView: View, inflater: LayoutInflater) {
        binding = LayoutDialogCommonInsertMultiSelectItemShoppingLiveViewerBinding.bind(rootView)
        binding.ivOptionButton.setBackgroundResource(ShoppingLiveViewerSdkUiConfigsManager.dialogMultiOptionResId)
        binding.tvOptionDescription.text = optionText
        binding.root.setOnClickListener { onItemClick(it) }
        this.initAccessibility()
    }

    private fun initAccessibility() {
        val root: LinearLayout = this.binding.root
        // Screen readers hear the row as a checkbox whose checked state is read live from the
        // icon, so it follows both taps and setSelected.
        root.setTypedAccessibilityDelegate(AccessibilityDelegateTypes.CHECKBOX) { this.binding.ivOptionButton.isSelected }
    }

    private fun onItemClick(view: View) {
        with(binding) {
            // Plain toggle: an unselected row becomes selected and the reverse, so a second tap on
            // row 2 sends (false, 2).
            val isSelected = !ivOptionButton.isSelected
            ivOptionButton.isSelected = isSelected
            onClickOptionItem?.let { listener ->
                listener(isSelected, index)
            }
        }
    }

    fun getOptionText(): String = optionText

    fun isSelected(): Boolean {
        return binding.ivOptionButton.isSelected
    }

    /**
     * Changes only the icon; the click callback is not invoked.
     */
    fun setSelected(isSelected: Boolean) {
        binding.ivOptionButton.isSelected = isSelected
    }
}
