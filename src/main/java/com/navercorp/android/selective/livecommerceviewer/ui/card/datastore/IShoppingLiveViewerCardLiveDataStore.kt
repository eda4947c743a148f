package com.navercorp.android.selective.livecommerceviewer.ui.card.datastore

import androidx.lifecycle.LiveData

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerDataStore

import kotlinx.coroutines.flow.StateFlow

interface IShoppingLiveViewerCardLiveDataStore : IShoppingLiveViewerDataStore {
    val liveInfo: StateFlow<ShoppingLiveViewerLiveInfoResult?>
    val liveStatus: LiveData<ShoppingLiveStatus?>
    val extraResult: LiveData<ShoppingLiveExtraResult?>
    val isOverlayVisibleFlow: StateFlow<Boolean>

    /**
     * The contents badge with the view count shows while the player overlay is hidden.
     */
    val isViewCountBadgeVisible: LiveData<Boolean>
    val viewerResult: LiveData<ShoppingLiveViewerUserResult?>

    /**
     * In the card live store, this holds the live status from before the most recent
     * updateLiveStatus call.
     */
    val status: ShoppingLiveStatus?

    /**
     * The card's chat shows while it is enabled and not hidden.
     */
    val isChatEnabled: LiveData<Boolean>
    val isChatHidden: LiveData<Boolean>

    /**
     * Whether the card plays like animations, and whether the viewer's own like is on instead.
     */
    val cardLiveLike: LiveData<Boolean>
    val likeEnabled: LiveData<Boolean>
}
