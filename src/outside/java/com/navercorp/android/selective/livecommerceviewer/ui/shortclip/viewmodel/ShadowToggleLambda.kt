/*
 * Builds a toggle observer that ignores its Boolean. On every call it copies the view model's
 * isShownForModel into the given MediatorLiveData.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData

internal fun shadowDescriptionVisibleOnToggleChanged(
    data: MediatorLiveData<Boolean>,
    model: ShoppingLiveViewerShortClipViewModel
): (Boolean) -> Unit = { it: Boolean ->
    data.value = model.isShownForModel
}
