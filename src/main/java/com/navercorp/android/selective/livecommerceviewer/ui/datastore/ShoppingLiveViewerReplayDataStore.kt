/*
 * Holds the replay viewer's state as LiveData and coroutine flows, each backed by a private
 * mutable holder that only this class writes. Setters put a value into its holder. For live info,
 * extra data, the loop flag and the muted flag, they also forward the value to every entry in
 * dataUpdateListeners that implements IShoppingLiveViewerReplayDataUpdateListener. Live info
 * drives two more outputs: liveStatus, which becomes BLIND for a blinded display type, and the
 * copy kept by the SDK config manager. Several producer-interface members are thin aliases over
 * the same holders, so one write can reach two public names; for example, _replayReset feeds both
 * replayReset and replayEvents.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayCountResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult.ShoppingLiveReplayExtraResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class ShoppingLiveViewerReplayDataStore(
    viewerRequestInfo: ShoppingLiveViewerRequestInfo,
) : ShoppingLiveViewerFullTypeBaseDataStore(viewerRequestInfo),
    IShoppingLiveViewerReplayProducer,
    IShoppingLiveViewerReplayProductProducer,
    IShoppingLiveViewerReplayAlarmProducer,
    IShoppingLiveViewerReplayHighlightProducer,
    IShoppingLiveViewerReplayChatProducer,
    IShoppingLiveViewReplayRollingBannerProducer,
    IShoppingLiveViewerReplayCouponProducer {

    /**
     * Set only by setReplayLiveInfo, which stores null as-is, so observers can see a cleared
     * value.
     */
    private val _replayLiveInfo = MutableLiveData<ShoppingLiveViewerLiveInfoResult?>()
    override val replayLiveInfo: LiveData<ShoppingLiveViewerLiveInfoResult?> = _replayLiveInfo

    private val _replayExtra = MutableLiveData<ShoppingLiveReplayExtraResult?>()
    override val replayExtra: LiveData<ShoppingLiveReplayExtraResult?> = _replayExtra

    /**
     * Written by setReplayLoop and read by isReplaySeekableValue. Before the first write it holds
     * null, so the replay reads as not seekable. The distinct filter means two writes of true
     * notify observers once.
     */
    private val _replayActive = MutableLiveData<Boolean?>()
    override val replayActive: LiveData<Boolean?> =
        _replayActive.distinctUntilChanged()

    /**
     * Starts false and is written by setHighlightEnabled. Repeated equal values are filtered for
     * observers, but not for the listeners that setter calls.
     */
    private val _replayMuted = MutableLiveData<Boolean?>(false)
    override val replayMuted: LiveData<Boolean?> = _replayMuted.distinctUntilChanged()

    /**
     * Has no distinct filter; setReplayHighlightVisible writes only when the value differs. The
     * first write always happens, because null differs from both true and false.
     */
    private val _replayVisible = MutableLiveData<Boolean>()
    override val replayVisible: LiveData<Boolean> = _replayVisible

    /**
     * Starts true, so isReplayLive reports true until updateReplayChatEnabled writes false.
     */
    private val _replayEnabled = MutableLiveData(true)
    val replayEnabled = _replayEnabled.distinctUntilChanged()

    private val _liveStatus = MutableLiveData<ShoppingLiveStatus?>()
    override val liveStatus: LiveData<ShoppingLiveStatus?> = _liveStatus

    /**
     * Created with no replay or buffer. emit suspends until every active collector has taken the
     * value. A value emitted while there are no collectors is dropped.
     */
    private val _replayWebData = MutableSharedFlow<ShoppingLiveViewerWebDataResult>()
    override val replayWebData: SharedFlow<ShoppingLiveViewerWebDataResult?> =
        _replayWebData

    /**
     * Null means no count yet. isReplayEnded turns true as soon as any non-null count is stored.
     */
    private val _replayCount = MutableStateFlow<ShoppingLiveViewerReplayCountResult?>(null)
    override val replayCount: StateFlow<ShoppingLiveViewerReplayCountResult?> =
        _replayCount

    /**
     * Stays null until setReplayHighlightSelected first writes, so collectors can tell "never set"
     * from false.
     */
    private val _replayPaused = MutableStateFlow<Boolean?>(null)
    override val replayPaused: StateFlow<Boolean?> = _replayPaused

    /**
     * Written by setReplayBuffering and also exposed as replayBuffering. StateFlow already skips
     * equal values.
     */
    private val _replayHighlight = MutableStateFlow(false)
    override val replayHighlight: StateFlow<Boolean?> = _replayHighlight

    /**
     * Shared by replayReset and replayEvents, so one refreshReplay emission reaches collectors of
     * both.
     */
    private val _replayReset = MutableSharedFlow<Unit>()
    val replayReset: SharedFlow<Unit?> = _replayReset

    private val _replayChatEnabled = MutableStateFlow(false)
    val replayChatEnabled: StateFlow<Boolean> = _replayChatEnabled

    /**
     * liveStatus is set before replayLiveInfo. LiveData dispatches synchronously on the main
     * thread, so an observer of replayLiveInfo that reads liveStatus already sees the matching
     * status. For example, a value whose displayType reports blind yields BLIND whatever its own
     * status is.
     */
    override fun setReplayLiveInfo(value: ShoppingLiveViewerLiveInfoResult?) {
        // A blinded live is reported as BLIND regardless of its own status
        val isReplayBlind = value?.displayType?.isLiveBlind().isTrue()
        _liveStatus.value = if (isReplayBlind) {
            ShoppingLiveStatus.BLIND
        } else {
            value?.status
        }

        ShoppingLiveViewerSdkConfigsManager.setLiveInfo(value)
        _replayLiveInfo.value = value
        // forEach is inline, so `value ?: return` returns from setReplayLiveInfo itself. A null
        // value therefore reaches no listener, although the status, config manager and LiveData
        // were already updated.
        dataUpdateListeners.forEach { (it as? IShoppingLiveViewerReplayDataUpdateListener)?.updateReplayLiveInfo(value ?: return) }
    }

    override fun updateReplayExtraResult(value: ShoppingLiveReplayExtraResult?) {
        _replayExtra.value = value
        // Same early return: a null extra result is stored but no listener is told.
        dataUpdateListeners.forEach { (it as? IShoppingLiveViewerReplayDataUpdateListener)?.updateReplayExtra(value ?: return) }
    }

    /**
     * Every replay listener gets setReplayFlag on each call, even when the value is unchanged;
     * only the LiveData is deduplicated.
     */
    override fun setReplayLoop(value: Boolean) {
        _replayActive.value = value
        dataUpdateListeners.forEach { (it as? IShoppingLiveViewerReplayDataUpdateListener)?.setReplayFlag(value) }
    }

    /**
     * Stores the value in the muted holder and forwards it to listeners as setReplayToggle.
     */
    override fun setHighlightEnabled(value: Boolean) {
        _replayMuted.value = value
        dataUpdateListeners.forEach { (it as? IShoppingLiveViewerReplayDataUpdateListener)?.setReplayToggle(value) }
    }

    /**
     * Suspends while active collectors receive the value; with none, the value is lost.
     */
    override suspend fun updateReplayWebData(value: ShoppingLiveViewerWebDataResult) {
        _replayWebData.emit(value)
    }

    override fun updateReplayCount(value: ShoppingLiveViewerReplayCountResult?) {
        _replayCount.value = value
    }

    /**
     * True once any count result has been stored. Storing null makes it false again.
     */
    override fun isReplayEnded(): Boolean = _replayCount.value != null

    /**
     * Reads the status derived in setReplayLiveInfo, so it is true only for a blinded live.
     */
    override fun isReplayReady(): Boolean = _liveStatus.value == ShoppingLiveStatus.BLIND

    /**
     * isNullOrTrue counts a missing value as true; the holder also starts true.
     */
    override fun isReplayLive(): Boolean = _replayEnabled.value.isNullOrTrue()

    override suspend fun refreshReplay() {
        _replayReset.emit(Unit)
    }

    /**
     * Null and false both give false, so seeking stays off until setReplayLoop(true).
     */
    val isReplaySeekableValue: Boolean
        get() = _replayActive.value == true

    /**
     * The equality guard keeps observers from being notified of a repeated value, since
     * replayVisible has no distinct filter.
     */
    fun setReplayHighlightVisible(value: Boolean) {
        if (_replayVisible.value != value) {
            _replayVisible.value = value
        }
    }

    fun setReplayHighlightSelected(value: Boolean) {
        _replayPaused.value = value
    }

    fun setReplayBuffering(value: Boolean) {
        _replayHighlight.value = value
    }

    /**
     * Only notifies listeners; no state stored in this class changes.
     */
    fun clearReplayHighlight() {
        dataUpdateListeners.forEach { (it as? IShoppingLiveViewerReplayDataUpdateListener)?.onReplayReset() }
    }

    /**
     * Writes the flag that both isReplayLive and replayEnabled read.
     */
    fun updateReplayChatEnabled(isEnabled: Boolean) {
        _replayEnabled.value = isEnabled
    }

    fun setReplayChatLoading(value: Boolean) {
        _replayChatEnabled.value = value
    }

    // -------------------------------------------------------------------------
    // region IShoppingLiveViewerReplayDataStore and its producers
    private val _replayLoading = MutableLiveData(false)
    private val _isRollingBannerVisible = MutableLiveData<Boolean>()

    /**
     * Aliases the reset flow, so refreshReplay emissions also arrive here.
     */
    override val replayEvents: SharedFlow<Unit> = _replayReset
    override val replayLoading: LiveData<Boolean> = _replayLoading.distinctUntilChanged()
    override val replayBuffering: StateFlow<Boolean> get() = _replayHighlight
    override fun isReplaySeekable(): Boolean = isReplaySeekableValue

    /**
     * These producer-interface names delegate to the replay-specific setters above, so both names
     * write the same holder.
     */
    override fun setHighlightVisible(value: Boolean) = setReplayHighlightVisible(value)
    override fun setHighlightSelected(value: Boolean) = setReplayHighlightSelected(value)
    override fun setHighlightLoading(value: Boolean) {
        _replayLoading.value = value
    }
    override fun clearHighlight() = clearReplayHighlight()
    override fun setReplayChatEnabled(value: Boolean) = updateReplayChatEnabled(value)
    override fun setRollingBannerVisible(value: Boolean) {
        _isRollingBannerVisible.value = value
    }

    /**
     * Re-exposes landscapeFlow from the base store.
     */
    override val configurationChangeEvent: SharedFlow<Boolean>
        get() = landscapeFlow

    /**
     * A plain field written only through setReplayError; nothing is notified when it changes, so
     * readers must poll it.
     */
    var isReplayError = false
        private set
    override fun setReplayError(value: Boolean) {
        isReplayError = value
    }

    /**
     * The folded, open, blocked and suppressed flags below share one pattern: each starts false,
     * its setter writes it, and observers see only changes.
     */
    private val _chatFolded = MutableLiveData(false)
    override val chatFolded: LiveData<Boolean> = _chatFolded.distinctUntilChanged()
    override fun setChatFolded(value: Boolean) {
        _chatFolded.value = value
    }

    private val _noticeOpen = MutableLiveData(false)
    override val noticeOpen: LiveData<Boolean> = _noticeOpen.distinctUntilChanged()
    override fun setNoticeOpen(value: Boolean) {
        _noticeOpen.value = value
    }

    /**
     * playerHidden and promotionShown are plain fields read through their is-getters; their
     * changes cannot be observed.
     */
    private var playerHidden = false
    override fun isPlayerHidden(): Boolean = playerHidden
    override fun setPlayerHidden(value: Boolean) {
        playerHidden = value
    }

    private val _promotionBlocked = MutableLiveData(false)
    override val promotionBlocked: LiveData<Boolean> = _promotionBlocked.distinctUntilChanged()
    override fun setPromotionBlocked(value: Boolean) {
        _promotionBlocked.value = value
    }

    private var promotionShown = false
    override fun isPromotionShown(): Boolean = promotionShown
    override fun setPromotionShown(value: Boolean) {
        promotionShown = value
    }

    private val _isLikeLottieSuppressed = MutableLiveData(false)
    override val isLikeLottieSuppressed: LiveData<Boolean> = _isLikeLottieSuppressed.distinctUntilChanged()
    override fun setLikeLottieSuppressed(value: Boolean) {
        _isLikeLottieSuppressed.value = value
    }

    private val _isLikeLottieBlocked = MutableLiveData(false)
    override val isLikeLottieBlocked: LiveData<Boolean> = _isLikeLottieBlocked.distinctUntilChanged()
    override fun setLikeLottieBlocked(value: Boolean) {
        _isLikeLottieBlocked.value = value
    }
    // endregion
}
