/*
 * Applies one Boolean to a Group through the setInvisibleOrVisible extension.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

import androidx.constraintlayout.widget.Group

import com.navercorp.android.selective.livecommerceviewer.tools.extension.setInvisibleOrVisible

/**
 * Called once per non-null value by collectLatestNonNullExposeStates.
 */
internal fun ShoppingLiveViewerShortClipViewControllerCollectLatestNonNull3Value(
    group: Group,
    value: Boolean,
) {
    group.setInvisibleOrVisible(value)
}
