/*
 * Stacks several double-button items into one dialog section and inflates each into a shared
 * container in the order given; both constructors fill the same buttons list.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common

import android.view.LayoutInflater
import android.view.View
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutDialogCommonButtonsListShoppingLiveViewerBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide

class ShoppingLiveCommonDialogItemButtonsList(
    vararg _buttonsList: ShoppingLiveCommonDialogItemButtonDouble
) : IShoppingLiveCommonDialogItem {

    /**
     * Declared above init so it already exists when the vararg buttons are added.
     */
    val buttons: MutableList<ShoppingLiveCommonDialogItemButtonDouble> = mutableListOf()

    /**
     * Calls this() with no varargs, so init adds nothing and the given list is copied here
     * instead.
     */
    constructor(
        _buttonsList: List<ShoppingLiveCommonDialogItemButtonDouble>
    ) : this() {
        _buttonsList.forEach { buttons.add(it) }
    }

    init {
        _buttonsList.forEach { buttons.add(it) }
    }

    override fun layoutId(): Int {
        return R.layout.layout_dialog_common_buttons_list_shopping_live_viewer
    }

    override fun initViews(rootView: View, inflater: LayoutInflater) {
        val binding = LayoutDialogCommonButtonsListShoppingLiveViewerBinding.bind(rootView)

        // When the first button is an emphasis item, the section's own top border is hidden.
        if (buttons.size >= 1 && buttons[0] is ShoppingLiveCommonDialogItemButtonEmphasisDouble) {
            binding.viewTopBorder.hide()
        }

        for (i in buttons.indices) {
            buttons[i].setTopBorderVisible(false)
            buttons[i].createView(inflater, binding.llContent)
        }
    }
}
