/*
 * Builds a status observer that never reads the status it receives. Every emission writes the view
 * model's current isOpenedForModel into the MediatorLiveData, and LiveData.setValue requires the
 * main thread for that.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus

internal fun statusViewInfoVisibleOnStatusChanged(
    data: MediatorLiveData<Boolean>,
    model: ShoppingLiveViewerShortClipViewModel
): (ShoppingLiveViewerShortClipStatus) -> Unit = { it: ShoppingLiveViewerShortClipStatus ->
    data.value = model.isOpenedForModel
}
