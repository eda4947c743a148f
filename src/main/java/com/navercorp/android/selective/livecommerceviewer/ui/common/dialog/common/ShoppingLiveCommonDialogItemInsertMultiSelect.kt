/*
 * Builds a list of selectable options in a dialog. Options are stored as label and
 * initial-selection pairs, become row items when the views are initialized, and are read back
 * through getSelectedItems.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common

import android.view.LayoutInflater
import android.view.View
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutDialogCommonInsertMultiSelectShoppingLiveViewerBinding

class ShoppingLiveCommonDialogItemInsertMultiSelect(
    vararg _options: String
) : IShoppingLiveCommonDialogItemInsert {
    private val options: MutableList<Pair<String, Boolean>> = mutableListOf()
    private val items: MutableList<ShoppingLiveCommonDialogItemInsertMultiSelectItem> =
        mutableListOf()
    private var onClickOptionItem: ((Boolean, Int) -> Unit)? = null


    /**
     * Calls this() with no varargs, so init adds nothing; these pairs keep their own initial
     * selection, while vararg labels start unselected.
     */
    constructor(
        _options: List<Pair<String, Boolean>>
    ) : this() {
        _options.forEach { options.add(it) }
    }

    init {
        _options.forEach { options.add(it to false) }
    }

    /**
     * Returns an empty list until initViews has created the rows.
     */
    fun getSelectedItems(): List<ShoppingLiveCommonDialogItemInsertMultiSelectItem> {
        return items.filter { it.isSelected() }
    }

    override fun layoutId(): Int {
        return R.layout.layout_dialog_common_insert_multi_select_shopping_live_viewer
    }

    override fun initViews(rootView: View, inflater: LayoutInflater) {
        val binding = LayoutDialogCommonInsertMultiSelectShoppingLiveViewerBinding.bind(rootView)
        // Each row gets its position in options as its index and whatever callback is set at this
        // moment; the selection is applied after the row view exists.
        options.forEachIndexed { index, option ->
            val item = ShoppingLiveCommonDialogItemInsertMultiSelectItem(
                option.first,
                onClickOptionItem,
                index
            )
            items.add(item)
            item.createView(inflater, binding.llContent)
            item.setSelected(option.second)
        }
    }

    /**
     * Call this before initViews, because rows keep the callback value they were given when built.
     */
    fun setOnClickOptionItem(onClickOptionItem: ((Boolean, Int) -> Unit)? = null) {
        this.onClickOptionItem = onClickOptionItem
    }
}
