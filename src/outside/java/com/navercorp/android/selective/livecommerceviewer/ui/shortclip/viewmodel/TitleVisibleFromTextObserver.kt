/*
 * Text-source observer that, on each text change including null, stores model.isHidden() in the
 * mediator instead of the text.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.MediatorLiveData

internal class TitleVisibleFromTextObserver(
    private val data: MediatorLiveData<Boolean>,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : (String?) -> Unit {
    private fun setTitleVisibleFromText(it: String?) {
        data.value = model.isHidden()
    }

    override fun invoke(p1: String?) {
        this.setTitleVisibleFromText(p1)
    }
}
