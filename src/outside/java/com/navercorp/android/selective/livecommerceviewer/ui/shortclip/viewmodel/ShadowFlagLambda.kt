/*
 * Builds a flag observer that discards its Boolean. Each emission sets the given MediatorLiveData
 * to the view model's current isShownForModel.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData

internal fun shadowDescriptionVisibleOnFlagChanged(
    data: MediatorLiveData<Boolean>,
    model: ShoppingLiveViewerShortClipViewModel
): (Boolean) -> Unit = { it: Boolean ->
    data.value = model.isShownForModel
}
