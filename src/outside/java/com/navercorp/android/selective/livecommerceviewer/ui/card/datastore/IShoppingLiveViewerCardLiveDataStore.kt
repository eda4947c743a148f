package com.navercorp.android.selective.livecommerceviewer.ui.card.datastore

import androidx.lifecycle.LiveData

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerDataStore

import kotlinx.coroutines.flow.StateFlow

interface IShoppingLiveViewerCardLiveDataStore : IShoppingLiveViewerDataStore {
    val liveInfo: StateFlow<ShoppingLiveViewerLiveInfoResult?>
    val liveStatus: LiveData<ShoppingLiveStatus?>
    val extraResult: LiveData<ShoppingLiveExtraResult?>

    /**
     * In the card live store, this holds the live status from before the most recent
     * updateLiveStatus call.
     */
    val status: ShoppingLiveStatus?
}
