package com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerModalDisplayInfo

/**
 * Builds the modal's header view model with the display info it reads its fixed title from.
 */
class ShoppingLiveViewerModalViewModelFactory(
    private val modalDisplayInfo: ShoppingLiveViewerModalDisplayInfo,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ShoppingLiveViewerModalViewModel(modalDisplayInfo) as T
    }
}
