package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import androidx.lifecycle.LiveData
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayCountResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult.ShoppingLiveReplayExtraResult
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Replay state mixes LiveData, StateFlow and SharedFlow, so each observer must use the API
 * matching that property.
 */
interface IShoppingLiveViewerReplayDataStore : IShoppingLiveViewerFullDataStore {
    /**
     * These SharedFlows hold no current value and only deliver emissions that arrive while
     * collecting.
     */
    val replayWebData: SharedFlow<ShoppingLiveViewerWebDataResult?>
    val replayEvents: SharedFlow<Unit>
    val replayLiveInfo: LiveData<ShoppingLiveViewerLiveInfoResult?>
    val replayActive: LiveData<Boolean?>
    val replayMuted: LiveData<Boolean?>
    val replayLoading: LiveData<Boolean>
    /**
     * Seekable, ended, ready and live are read synchronously through functions, not observed.
     */
    fun isReplaySeekable(): Boolean
    fun isReplayEnded(): Boolean
    fun isReplayReady(): Boolean
    fun isReplayLive(): Boolean
    val replayPaused: StateFlow<Boolean?>
    val replayExtra: LiveData<ShoppingLiveReplayExtraResult?>
    val replayHighlight: StateFlow<Boolean?>
    val replayVisible: LiveData<Boolean>
    val liveStatus: LiveData<ShoppingLiveStatus?>
    val replayCount: StateFlow<ShoppingLiveViewerReplayCountResult?>
    val replayBuffering: StateFlow<Boolean>

    /**
     * True while the player's overlay is toggled off (held by the base store for the player).
     */
    val toggledData: LiveData<Boolean>

    /**
     * The full-screen flag held by the base store.
     */
    fun isFullScreen(): Boolean

    /**
     * Each orientation change of the viewer (true: landscape).
     */
    val configurationChangeEvent: SharedFlow<Boolean>

    /**
     * Chat side: the chat list is folded, the notice is open over it, the player is hidden
     * behind the viewer's layers.
     */
    val chatFolded: LiveData<Boolean>
    val noticeOpen: LiveData<Boolean>
    fun isPlayerHidden(): Boolean

    /**
     * Promotion side: the promotion button is blocked; a promotion is already shown.
     */
    val promotionBlocked: LiveData<Boolean>
    fun isPromotionShown(): Boolean

    /**
     * Like side: the like lottie is suppressed or blocked.
     */
    val isLikeLottieSuppressed: LiveData<Boolean>
    val isLikeLottieBlocked: LiveData<Boolean>
}
