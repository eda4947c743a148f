/*
 * Displays a fixed title line in a dialog: initViews binds the inflated title layout and copies
 * the constructor's text into its text view. Nothing is kept after setup, so this type offers no
 * way to change the title later.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common

import android.view.LayoutInflater
import android.view.View
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutDialogCommonInsertTitleShoppingLiveViewerBinding

class ShoppingLiveCommonDialogItemInsertTitle(
    private val title: String
) : IShoppingLiveCommonDialogItemInsert {
    override fun layoutId(): Int {
        return R.layout.layout_dialog_common_insert_title_shopping_live_viewer
    }

    override fun initViews(rootView: View, inflater: LayoutInflater) {
        val binding = LayoutDialogCommonInsertTitleShoppingLiveViewerBinding.bind(rootView)
        binding.tvTitle.text = title
    }
}
