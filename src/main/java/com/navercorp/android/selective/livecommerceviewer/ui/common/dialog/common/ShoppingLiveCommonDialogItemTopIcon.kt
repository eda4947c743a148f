/*
 * Dialog item that shows one drawable at the top of the dialog: it names the icon layout and, when
 * its views are initialised, binds that layout and sets the stored drawable on the icon view.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutDialogCommonDialogIconShoppingLiveViewerBinding

class ShoppingLiveCommonDialogItemTopIcon(
    @DrawableRes dialogIconResId: Int,
) : IShoppingLiveCommonDialogItem {
    private val iconResId = dialogIconResId

    @LayoutRes
    override fun layoutId(): Int {
        return R.layout.layout_dialog_common_dialog_icon_shopping_live_viewer
    }

    override fun initViews(
        rootView: View,
        inflater: LayoutInflater,
    ) {
        val binding = LayoutDialogCommonDialogIconShoppingLiveViewerBinding.bind(rootView)
        // Resource id 0 is never a valid Android resource, so the call is skipped and the image
        // the layout defines stays.
        if (iconResId != 0) {
            binding.ivDialogIcon.setImageResource(iconResId)
        }
    }
}
