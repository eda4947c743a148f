/*
 * Builds a status observer that never reads the status it receives. Each emission writes the view
 * model's current isSelectedForModel into the MediatorLiveData, and LiveData.setValue requires the
 * main thread for that.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus

internal fun expectedExposeAtVisibleOnStatusChanged(
    data: MediatorLiveData<Boolean>,
    model: ShoppingLiveViewerShortClipViewModel
): (ShoppingLiveViewerShortClipStatus) -> Unit = { it: ShoppingLiveViewerShortClipStatus ->
    data.value = model.isSelectedForModel
}
