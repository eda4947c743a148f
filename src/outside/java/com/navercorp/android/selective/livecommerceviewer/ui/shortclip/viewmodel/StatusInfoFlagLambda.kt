/*
 * Builds a Boolean observer that ignores its flag and copies the view model's isOpenedForModel
 * into the given MediatorLiveData.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData

internal fun statusViewInfoVisibleOnFlagChanged(
    data: MediatorLiveData<Boolean>,
    model: ShoppingLiveViewerShortClipViewModel
): (Boolean) -> Unit = { it: Boolean ->
    data.value = model.isOpenedForModel
}
