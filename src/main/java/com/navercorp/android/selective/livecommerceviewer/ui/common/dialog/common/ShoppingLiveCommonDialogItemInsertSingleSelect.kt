/*
 * Builds a radio-style group in which a tap leaves exactly one row marked. Options are kept as
 * label and initial-flag pairs. initViews creates one row per pair inside llContent, gives each
 * row a listener that calls selectIndex with its position, and applies the initial flag after the
 * row's view is created. selectIndex then walks every row, marks only the tapped one and records
 * it as selectedItem.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common

import android.view.LayoutInflater
import android.view.View
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutDialogCommonInsertSingleSelectShoppingLiveViewerBinding

class ShoppingLiveCommonDialogItemInsertSingleSelect: IShoppingLiveCommonDialogItemInsert {
    private val options: MutableList<Pair<String, Boolean>> = mutableListOf()
    private val items: MutableList<ShoppingLiveCommonDialogItemInsertSingleSelectItem> = mutableListOf()
    /**
     * Set only by selectIndex, so it stays null until the user taps a row, even when an option
     * started out selected.
     */
    private var selectedItem: ShoppingLiveCommonDialogItemInsertSingleSelectItem? = null

    constructor(vararg _options: String): super() {
        _options.forEach { options.add(it to false) }
    }
    /**
     * Delegates to the vararg constructor with no arguments, which leaves options empty before the
     * given pairs are copied in.
     */
    constructor(_options: List<Pair<String, Boolean>>): this() {
        _options.forEach { options.add(it) }
    }

    fun getSelectedItem(): ShoppingLiveCommonDialogItemInsertSingleSelectItem? {
        return selectedItem
    }

    override fun layoutId(): Int {
        return R.layout.layout_dialog_common_insert_single_select_shopping_live_viewer
    }

    override fun initViews(rootView: View, inflater: LayoutInflater) {
        val binding = LayoutDialogCommonInsertSingleSelectShoppingLiveViewerBinding.bind(rootView)
        options.forEachIndexed { index, pair ->
            val item = ShoppingLiveCommonDialogItemInsertSingleSelectItem(pair.first)
                .also {
                    it.setListener { selectIndex(index) }
                    items.add(it)
                    it.createView(inflater, binding.llContent)
                        .also { _ ->
                            it.setSelected(pair.second)
                        }
                }
        }
    }

    private fun selectIndex(index: Int) {
        // Iterates by options.size but indexes items, so the two lists must have the same length.
        // For example, tapping index 1 of three rows clears rows 0 and 2 and selects row 1.
        repeat(options.size) { optionIndex ->
            if (index == optionIndex) {
                items[optionIndex].setSelected(true)
                selectedItem = items[optionIndex]
            } else {
                items[optionIndex].setSelected(false)
            }
        }
    }
}
