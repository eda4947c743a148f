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
    /** True while the overlay is toggled away (held by the base store for the player); the rolling banner hides meanwhile. */
    val toggledData: LiveData<Boolean>

    /** True once the loaded clip carries reward events. */
    val rewardsReadyLive: LiveData<Boolean>
    /** Whether the page is selected, which the rewards view follows. */
    val rewardsDisplayLive: LiveData<Boolean>
    /** Rewards are hidden while the full banner covers the page. */
    fun isRewardsBlocked(): Boolean
    /** Reward popups and heads-ups wait while the viewer is in picture in picture. */
    fun isPopupBlocked(): Boolean
    val isHeadsUpBlocked: Boolean
    /** Whether the clip's description is folded; the rolling banner shows only then. */
    val descriptionFoldedData: LiveData<Boolean>
}
