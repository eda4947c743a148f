/*
 * One-button variant of the emphasis double-button item: only the dialog, positive text and click
 * handler are forwarded, so every other parent parameter keeps its default.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common

import android.view.View
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

class ShoppingLiveCommonDialogItemButtonEmphasisSingle constructor(
    dialog: ShoppingLiveCommonDialog? = null,
    positiveButtonText: String? = null,
    onClickPositiveButton: ((View, ShoppingLiveCommonDialog) -> Unit)? = null
) : ShoppingLiveCommonDialogItemButtonEmphasisDouble(
    dialog,
    positiveButtonText,
    onClickPositiveButton = onClickPositiveButton
) {
    /**
     * Looks up the label from a string resource id, with an empty fallback, then delegates to the
     * primary constructor.
     */
    constructor(
        dialog: ShoppingLiveCommonDialog,
        positiveButtonTextResId: Int,
        onClickPositiveButton: ((View, ShoppingLiveCommonDialog) -> Unit)?
    ) : this(
        dialog,
        ResourceUtils.getStringOrEmpty(positiveButtonTextResId),
        onClickPositiveButton
    )
}
