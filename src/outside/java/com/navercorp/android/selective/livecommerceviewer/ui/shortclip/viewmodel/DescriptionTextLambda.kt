/*
 * Builds a String observer that ignores the text and sets the given MediatorLiveData to the view
 * model's isShortClipVisible.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData

internal fun descriptionVisibleOnTextChanged(
    data: MediatorLiveData<Boolean>,
    model: ShoppingLiveViewerShortClipViewModel
): (String) -> Unit = { it: String ->
    data.value = model.isShortClipVisible
}
