/*
 * Builds a String observer that discards the text and writes the view model's isSelectedForModel
 * into the given MediatorLiveData.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData

internal fun expectedExposeAtVisibleOnTextChanged(
    data: MediatorLiveData<Boolean>,
    model: ShoppingLiveViewerShortClipViewModel
): (String) -> Unit = { it: String ->
    data.value = model.isSelectedForModel
}
