/*
 * Renders a plain text title header for a common dialog by binding the given title and applying
 * the SDK's configured letter spacing; it has no click handling.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common

import android.view.LayoutInflater
import android.view.View
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutDialogCommonHeaderShoppingLiveViewerBinding

class ShoppingLiveCommonDialogItemHeader(private val title: String) : IShoppingLiveCommonDialogItemHeader {

    override fun layoutId(): Int {
        return R.layout.layout_dialog_common_header_shopping_live_viewer
    }

    override fun initViews(rootView: View, inflater: LayoutInflater) {
        LayoutDialogCommonHeaderShoppingLiveViewerBinding.bind(rootView).apply {
            tvTitle.apply {
                text = title
                // The spacing comes from shared SDK config and is read each time the views are
                // initialized.
                letterSpacing = ShoppingLiveViewerSdkUiConfigsManager.dialogHeaderLetterSpacing
            }
        }
    }
}
