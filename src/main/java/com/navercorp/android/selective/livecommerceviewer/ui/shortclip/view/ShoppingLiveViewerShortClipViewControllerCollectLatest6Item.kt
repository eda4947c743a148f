/*
 * Applies one visibility flag to a view by forwarding it to setInvisibleOrVisible.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

import android.view.View
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setInvisibleOrVisible

internal fun ShoppingLiveViewerShortClipViewControllerCollectLatest6Item(
    view: View,
    visible: Boolean,
) {
    view.setInvisibleOrVisible(visible)
}
