/*
 * Builds a visibility observer whose Boolean goes unread. Each emission writes the view model's
 * isShownForModel into the given MediatorLiveData.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData

internal fun shadowDescriptionVisibleOnVisibleChanged(
    data: MediatorLiveData<Boolean>,
    model: ShoppingLiveViewerShortClipViewModel
): (Boolean) -> Unit = { it: Boolean ->
    data.value = model.isShownForModel
}
