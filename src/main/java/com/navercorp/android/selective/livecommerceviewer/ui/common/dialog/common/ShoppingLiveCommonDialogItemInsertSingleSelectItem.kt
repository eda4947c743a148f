/*
 * Renders one option row of a single-choice group. The owner must call setListener before the
 * row's views are set up, because initViews attaches that stored listener to the row root. A click
 * does not change the row's own selection; that is left to the listener's owner, which calls
 * setSelected.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutDialogCommonInsertSingleSelectItemShoppingLiveViewerBinding
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate

class ShoppingLiveCommonDialogItemInsertSingleSelectItem(
    private val optionText: String
) : IShoppingLiveCommonDialogItemInsert {
    private lateinit var binding: LayoutDialogCommonInsertSingleSelectItemShoppingLiveViewerBinding
    /**
     * Lateinit: if initViews runs before setListener, reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: (View) -> Unit

    override fun layoutId(): Int {
        return R.layout.layout_dialog_common_insert_single_select_item_shopping_live_viewer
    }

    override fun initViews(rootView: View, inflater: LayoutInflater) {
        binding = LayoutDialogCommonInsertSingleSelectItemShoppingLiveViewerBinding.bind(rootView)
        binding.tvOptionDescription.text = optionText
        this.binding.root.setOnClickListener(this.listener)
        this.initAccessibility()
    }

    private fun initAccessibility() {
        val root: LinearLayout = this.binding.root
        // Exposed to accessibility services as a radio button whose checked state is read from the
        // icon's selected flag.
        root.setTypedAccessibilityDelegate(AccessibilityDelegateTypes.RADIO_BUTTON) { this.binding.ivOptionButton.isSelected }
    }

    fun setListener(listener: (View) -> Unit) {
        this.listener = listener
    }

    fun getOptionText() = this.optionText

    fun setSelected(isSelected: Boolean) {
        binding.ivOptionButton.isSelected = isSelected
    }
}
