/*
 * Builds a Boolean observer that ignores the description value. On each emission it copies the
 * view model's isShownForModel into the given MediatorLiveData.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData

internal fun shadowDescriptionVisibleOnDescriptionChanged(
    data: MediatorLiveData<Boolean>,
    model: ShoppingLiveViewerShortClipViewModel
): (Boolean) -> Unit = { it: Boolean ->
    data.value = model.isShownForModel
}
