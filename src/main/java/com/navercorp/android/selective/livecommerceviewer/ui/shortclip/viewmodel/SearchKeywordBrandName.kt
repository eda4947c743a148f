/*
 * Reads the brand name from the category component, or null when the result or its component is
 * null.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult

internal val SearchKeywordBrandName: (ShoppingLiveViewerShortClipResult?) -> String? = {
    it?.categoryComponent?.brandName
}
