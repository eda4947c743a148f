package com.navercorp.android.selective.livecommerceviewer.ui.card.shadow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateIn
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerDataStore
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class ShoppingLiveViewerCardTypeShadowViewModel(
    val dataStore: IShoppingLiveViewerDataStore
) : ViewModel() {
    /**
     * Visible only while the player state is active and the viewer is a live one or the player
     * plays at the live edge. The request info is read only when a source emits.
     */
    val isShadowPlayerVisible: StateFlow<Boolean> = combine(
        dataStore.playerStateData.asFlow(),
        dataStore.isPlayingInLiveEdge.asFlow()
    ) { state, liveFlag ->
        ShoppingLivePrismPlayerManager.activeStates.contains(state) && (dataStore.getViewerRequestInfo().isLive() || liveFlag)
    }.stateIn(viewModelScope, false)
}
