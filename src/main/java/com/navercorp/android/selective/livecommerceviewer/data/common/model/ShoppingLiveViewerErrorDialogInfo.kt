/*
 * Carries the text and button setup for an error dialog. The defaults give a single button with OK
 * and cancel labels, and the button fields stay mutable after creation.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveCommonDialog

data class ShoppingLiveViewerErrorDialogInfo(
    val title: String,
    val body: String,
    val subBody: String? = null,
    var buttonType: ShoppingLiveCommonDialog.Builder.ButtonType =
        ShoppingLiveCommonDialog.Builder.ButtonType.SINGLE,
    var positiveButtonTextResId: Int = R.string.shopping_live_viewer_dialog_ok,
    var negativeButtonTextResId: Int = R.string.shopping_live_viewer_dialog_cancel,
)
