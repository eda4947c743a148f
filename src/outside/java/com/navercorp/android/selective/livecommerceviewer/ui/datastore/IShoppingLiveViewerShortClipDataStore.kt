package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import androidx.lifecycle.LiveData
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus
import kotlinx.coroutines.flow.StateFlow

/**
 * Text and URL properties are nullable, so observers must handle missing values.
 */
interface IShoppingLiveViewerShortClipDataStore : IShoppingLiveViewerFullDataStore {
    val shortClipVisible: LiveData<Boolean>
    val shortClipEnabled: LiveData<Boolean>
    val shortClipThumbnail: LiveData<String?>
    val shortClipTitle: LiveData<String?>
    val shortClipSubtitle: LiveData<String?>
    /**
     * Playing and loading are StateFlows, so their current value can be read without observing.
     */
    val shortClipPlaying: StateFlow<Boolean>
    val shortClipLoading: StateFlow<Boolean>
    /**
     * Selection is a nullable Boolean, so null is a third state.
     */
    val shortClipSelected: LiveData<Boolean?>
    val shortClipStatus: LiveData<ShoppingLiveViewerShortClipStatus>
    val shortClipResult: LiveData<ShoppingLiveViewerShortClipResult?>
    val shortClipUrl: LiveData<String?>
}
