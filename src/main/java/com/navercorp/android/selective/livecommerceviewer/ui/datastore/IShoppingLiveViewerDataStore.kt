/*
 * Read side of a viewer's player state. Values come in three shapes: SharedFlow streams for
 * one-off signals and updates, StateFlow for ready and visible state with matching plain value
 * readers, and LiveData paired with an is-method that returns the current value without observing.
 * Older callers can also register IShoppingLiveViewerDataUpdateListener callbacks instead.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import androidx.lifecycle.LiveData
import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PrismPlayer
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerImageInfo
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IShoppingLiveViewerDataStore {
    /**
     * Unit flows such as reset, refresh, timeout, restart and reload carry only the fact that the
     * event happened.
     */
    fun flowReset(): SharedFlow<Unit>
    fun flowRefresh(): SharedFlow<Unit>
    fun flowActive(): SharedFlow<Boolean>
    fun flowDuration(): SharedFlow<Long>
    fun flowTimeout(): SharedFlow<Unit>
    fun flowPlayerInfo(): SharedFlow<ShoppingLivePlayerInfo>
    fun flowPlayerRestart(): SharedFlow<Unit>
    /**
     * The element type here allows null, unlike flowPlayerInfo.
     */
    fun flowPendingPlayerInfo(): SharedFlow<ShoppingLivePlayerInfo?>
    fun flowMuted(): SharedFlow<Boolean>
    fun flowLoading(): SharedFlow<Boolean>
    fun flowSeeking(): SharedFlow<Boolean>
    fun flowBuffering(): SharedFlow<Boolean>
    fun flowReload(): SharedFlow<Unit>
    fun flowCoverImage(): SharedFlow<ShoppingLiveViewerImageInfo>
    fun flowVisible(): SharedFlow<Boolean>
    fun flowMessage(): SharedFlow<String>
    /**
     * readyState and readyValue give the same readiness, one observable and one a snapshot;
     * readyData below is a third form of it.
     */
    fun readyState(): StateFlow<Boolean>
    fun readyValue(): Boolean
    fun visibleState(): StateFlow<Boolean>
    fun visibleValue(): Boolean
    fun isActive(): Boolean
    fun playerState(): PrismPlayer.State
    /**
     * This is the deprecated callback path; dataUpdateListeners returns the listeners registered
     * here.
     */
    fun addDataUpdateListener(listener: IShoppingLiveViewerDataUpdateListener)
    fun dataUpdateListeners(): List<IShoppingLiveViewerDataUpdateListener>
    fun currentPlayerInfo(): ShoppingLivePlayerInfo
    fun currentPosition(): Long
    fun currentDuration(): Long

    val currentRequestInfo: ShoppingLiveViewerRequestInfo
    val mutedData: LiveData<Boolean>
    fun isMuted(): Boolean
    val seekableData: LiveData<Boolean>
    fun isSeekable(): Boolean
    val errorData: LiveData<Boolean>
    fun isError(): Boolean
    val loadingData: LiveData<Boolean>
    fun isLoading(): Boolean
    val bufferingData: LiveData<Boolean>
    fun isBuffering(): Boolean
    val playingData: LiveData<Boolean>
    fun isPlaying(): Boolean
    val landscapeData: LiveData<Boolean>
    fun isLandscape(): Boolean
    val pipModeData: LiveData<Boolean>
    fun isPipMode(): Boolean
    val seekingData: LiveData<Boolean>
    fun isSeeking(): Boolean
    val readyData: LiveData<Boolean>
    val playerStateData: LiveData<PrismPlayer.State>
    val liveLatencyMode: LiveData<LiveLatencyMode>
    val isPlayingInLiveEdge: LiveData<Boolean>
    /**
     * Plain value beside the isPlayingInLiveEdge LiveData, read without observing.
     */
    val isPlayingInLiveEdgeNow: Boolean

    fun resetPlayer()

    fun getViewerRequestInfo(): ShoppingLiveViewerRequestInfo
    /**
     * Returns LiveData rather than a Boolean despite its name; setPageSelected writes it.
     */
    fun isPageSelected(): LiveData<Boolean>
    fun setPageSelected(value: Boolean)
}
