/*
 * Builds a toggle observer whose Boolean is ignored. Each emission copies the view model's
 * isShortClipVisible into the given MediatorLiveData.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData

internal fun descriptionVisibleOnToggleChanged(
    data: MediatorLiveData<Boolean>,
    model: ShoppingLiveViewerShortClipViewModel
): (Boolean) -> Unit = { it: Boolean ->
    data.value = model.isShortClipVisible
}
