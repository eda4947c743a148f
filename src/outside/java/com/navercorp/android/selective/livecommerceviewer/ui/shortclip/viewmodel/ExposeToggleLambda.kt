/*
 * Builds a toggle observer whose Boolean goes unused. Each call writes the view model's
 * isSelectedForModel into the given MediatorLiveData.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData

internal fun expectedExposeAtVisibleOnToggleChanged(
    data: MediatorLiveData<Boolean>,
    model: ShoppingLiveViewerShortClipViewModel
): (Boolean) -> Unit = { it: Boolean ->
    data.value = model.isSelectedForModel
}
