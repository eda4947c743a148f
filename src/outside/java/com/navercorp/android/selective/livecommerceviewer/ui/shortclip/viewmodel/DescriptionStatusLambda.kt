/*
 * Builds a status observer that ignores the status it receives. Each emission sets the
 * MediatorLiveData to the view model's current isShortClipVisible, which LiveData.setValue allows
 * only on the main thread.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus

internal fun descriptionVisibleOnStatusChanged(
    data: MediatorLiveData<Boolean>,
    model: ShoppingLiveViewerShortClipViewModel
): (ShoppingLiveViewerShortClipStatus) -> Unit = { it: ShoppingLiveViewerShortClipStatus ->
    data.value = model.isShortClipVisible
}
