/*
 * MediatorLiveData source observer that ignores each emitted Boolean and resets the mediator to
 * the view model's current isPaddingEnabled.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class GiftCartDividerUpdater(
    private val liveData: MediatorLiveData<Boolean>,
    private val viewModel: ShoppingLiveViewerProductOptionSelectViewModel,
) : Observer<Boolean> {

    override fun onChanged(isButtonVisibility: Boolean) {
        liveData.value = viewModel.isPaddingEnabled
    }
}
