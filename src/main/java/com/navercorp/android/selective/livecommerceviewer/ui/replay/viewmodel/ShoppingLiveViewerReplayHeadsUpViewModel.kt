/*
 * Queues heads-up layers for a replay viewer and hands them to the view one at a time through the
 * headUpLayer LiveData. Layers come from several sources: becoming visible (DailyData), data store
 * callbacks (Adult, MaintenanceNotice), and a ten-minute poll that offers SubtitleAlert while the
 * player has media text. Every layer passes a PiP and SDK-config check, is appended to a FIFO
 * queue, and is posted only when no layer is showing and the swipe guide has already been shown.
 * Otherwise the attempt is parked until onPendingActionResume(false). The view must report a
 * dismissal through updateCurrentHeadUpLayerShowing(false) for the next layer to be posted, while
 * lifecycle and player callbacks stop and restart the poll.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.naver.prismplayer.MediaText
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult.ShoppingLiveReplayExtraResult
import com.navercorp.android.selective.livecommerceviewer.tools.PollingDisposable
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.utils.UrlUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveHeadsUpLayer
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayDataUpdateListener

import java.util.LinkedList
import java.util.Queue

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShoppingLiveViewerReplayHeadsUpViewModel(
    private val dataStore: IShoppingLiveViewerReplayDataStore
) : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerReplayDataUpdateListener,
    EventListener,
    DefaultLifecycleObserver {

    companion object {
        private val TAG = ShoppingLiveViewerReplayHeadsUpViewModel::class.java.simpleName
        /**
         * 1000 * 60 * 10 = 600000 ms, so the poll fires every ten minutes.
         */
        private const val pollingIntervalMillis = 1000L * 60 * 10

        @JvmStatic
        fun getTag() : String {
            return TAG
        }
    }

    /**
     * These three are read from the data store on first access and then cached, so later changes
     * to those references are not seen.
     */
    private val _liveId by lazy { getDataStore().getViewerRequestInfo().getLiveId() }
    private val _isPageSelected by lazy { getDataStore().isPageSelected() }
    private val _isLandscape by lazy { getDataStore().landscapeData }

    /**
     * Set from onMediaTextChanged, and restartSubtitlePolling refuses to start while it is false.
     */
    private var _hasMediaText: Boolean = false
    /**
     * Set by onStop so that onStart can tell whether the poll was stopped by the lifecycle and
     * must be restarted.
     */
    private var _isPendingResume: Boolean = false

    /**
     * While true, dequeueHeadUpLayerIfNeeded posts nothing, so at most one layer is out at a time.
     */
    private var _isHeadUpLayerShowing: Boolean = false
    private val _headUpLayer = MutableLiveData<ShoppingLiveHeadsUpLayer>()
    /**
     * Only read for the enqueue log line.
     */
    private var _lastHeadUpLayer: ShoppingLiveHeadsUpLayer? = null
    /**
     * Holds a deferred dequeue attempt while the swipe guide has not been shown; each new attempt
     * replaces the previous one.
     */
    private var _pendingAction: (() -> Unit)? = null
    private val _headUpLayerQueue: Queue<ShoppingLiveHeadsUpLayer> = LinkedList()

    private val _subtitleHeadsUpPolling by lazy {
        // The action launches on viewModelScope, so the subtitle alert is offered on that scope's
        // main dispatcher rather than on the poll's own thread.
        PollingDisposable(
            interval = pollingIntervalMillis,
            action = {
                viewModelScope.launch {
                    showHeadUpLayerIfAllowed(ShoppingLiveHeadsUpLayer.SubtitleAlert)
                }
            }
        )
    }

    override fun getDataStore() : IShoppingLiveViewerReplayDataStore {
        return dataStore
    }

    val headUpLayer: LiveData<ShoppingLiveHeadsUpLayer>
        get() {
            return _headUpLayer
        }

    private val liveId: Long
        get() {
            return _liveId
        }

    val isLandscape: LiveData<Boolean>
        get() {
            return _isLandscape
        }

    val isPageSelected: LiveData<Boolean>
        get() {
            return _isPageSelected
        }

    private val subtitleHeadsUpPolling: PollingDisposable
        get() {
            return _subtitleHeadsUpPolling
        }

    init {
        // Registering here is what delivers updateReplayLiveInfo and updateReplayExtra to this
        // view model.
        getDataStore().addDataUpdateListener(this)
        initialize()
    }

    fun hasMediaText(): Boolean {
        return _hasMediaText
    }

    override fun onVisibilityChanged(value: Boolean) {
        super.onVisibilityChanged(value)
        // Hiding stops the poll and resets the flags, but the queue and any pending action are
        // kept.
        if (value) {
            showDailyDataHeadsUpIfNeeded()
        } else {
            stopSubtitlePolling()
            _hasMediaText = false
            _isHeadUpLayerShowing = false
            _isPendingResume = false
        }
    }

    override fun onMediaTextChanged(mediaText: MediaText?) {
        // A null value means there is no subtitle text, so the alert poll stops; a non-null value
        // restarts the poll so the ten minutes count from this change.
        if (mediaText == null) {
            _hasMediaText = false
            stopSubtitlePolling()
        } else {
            _hasMediaText = true
            restartSubtitlePolling()
        }
    }

    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
        // The poll resumes after a seek only when the data store reports FINISHED, the state in
        // which onStateChanged had stopped it.
        if (getDataStore().playerState() == PrismPlayer.State.FINISHED) {
            restartSubtitlePolling()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // The flag is cleared either way, so only the first onStart after an onStop restarts the
        // poll.
        if (_isPendingResume) {
            restartSubtitlePolling()
        }
        _isPendingResume = false
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        when (state) {
            PrismPlayer.State.FINISHED -> {
                stopSubtitlePolling()
            }
            else -> {}
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        _isPendingResume = true
        stopSubtitlePolling()
    }

    fun updateCurrentHeadUpLayerShowing(isCurrentHeadUpLayerShowing: Boolean) {
        // The flag changes at once, but the follow-up dequeue waits 16 ms, roughly one frame. When
        // called with true from dequeue, the coroutine does nothing after the delay.
        _isHeadUpLayerShowing = isCurrentHeadUpLayerShowing

        viewModelScope.launch {
            delay(16)
            if (!isCurrentHeadUpLayerShowing) {
                Logger.debug(
                    getTag(),
                    "updateHeadUpLayerShowing > isShowing=$isCurrentHeadUpLayerShowing, liveId=${liveId}"
                )
                dequeueHeadUpLayerIfNeeded()
            }
        }
    }

    private fun dequeueHeadUpLayerIfNeeded() {
        // Example: with the queue [Adult, MaintenanceNotice] and nothing showing, Adult is peeked,
        // marked as showing, polled and posted. MaintenanceNotice then waits until the view
        // reports false.
        val actionIfPossible = {
            val canShowNextHeadUpLayer = !_isHeadUpLayerShowing && _headUpLayerQueue.size > 0
            if (canShowNextHeadUpLayer) {
                val headUpLayer = _headUpLayerQueue.peek()

                // Marking the layer as showing before posting means an enqueue that arrives before
                // the view reports back leaves the new layer queued instead of posting a second
                // one.
                updateCurrentHeadUpLayerShowing(true)

                ShoppingLiveViewerLogger.info(
                    TAG,
                    "${ShoppingLiveViewerReplayHeadsUpViewModel::class.java.simpleName} > dequeueHeadUpLayerIfNeeded > " +
                        "liveId=${liveId}, HeadUpLayer=${headUpLayer.javaClass.simpleName}, isShowNextHeadUpLayerAvailable=$canShowNextHeadUpLayer"
                )

                _lastHeadUpLayer = headUpLayer
                // postValue delivers on the main thread and keeps only the latest value if called
                // again before delivery.
                _headUpLayerQueue.poll()?.let { postHeadUpLayer(it) }
            }
        }

        // 스와이프 가이드 마쳐야 진행하도록 콜백
        if (!ShoppingLiveViewerPreferenceManager.isSwipeGuideShown()) {
            // The deferred action re-checks the queue when it runs, so replacing it loses no
            // layers; they stay queued.
            _pendingAction = actionIfPossible
        } else {
            actionIfPossible.invoke()
        }
    }

    private fun stopSubtitlePolling() {
        subtitleHeadsUpPolling.stop()
    }

    private fun restartSubtitlePolling() {
        // Stopping before starting restarts a running poll instead of doubling it. Without media
        // text, or in PiP mode, nothing starts.
        if (_hasMediaText && !getDataStore().isPipMode()) {
            stopSubtitlePolling()
            subtitleHeadsUpPolling.start()
        }
    }

    private fun showDailyDataHeadsUpIfNeeded() {
        val isPrimaryFlagSet = ShoppingLiveViewerPreferenceManager.isPrimaryFlagSet()
        // DailyData is offered only while this preference flag is unset.
        if (!isPrimaryFlagSet) {
            showHeadUpLayerIfAllowed(ShoppingLiveHeadsUpLayer.DailyData)
        }
    }

    override fun updateReplayLiveInfo(value: ShoppingLiveViewerLiveInfoResult) {
        if (value.isAdultLive()) {
            showHeadUpLayerIfAllowed(ShoppingLiveHeadsUpLayer.Adult)
        }
    }

    override fun updateReplayExtra(value: ShoppingLiveReplayExtraResult) {
        showMaintenanceNotice(value)
    }

    fun onPendingActionResume(value: Boolean) {
        // Only false runs and clears the parked action; true leaves it held.
        if (!value) {
            _pendingAction?.invoke()
            _pendingAction = null
        }
    }

    fun onClickHeadUpLayerLink(
        url: String?,
        type: ShoppingLiveViewerModalWebViewHeaderType = ShoppingLiveViewerModalWebViewHeaderType.create()
    ) {
        // A null or empty url is only logged. Otherwise it is converted with toHttpsUrl and
        // reduced to the first URL that UrlUtils.findFirstUrlBySpace returns, and a null result
        // opens nothing.
        if (!url.isNullOrEmpty()) {
            val citedUrl = ShoppingLiveViewerUrl.toHttpsUrl(url)
            val validUrl = UrlUtils.findFirstUrlBySpace(citedUrl)
            ShoppingLiveViewerLogger.info(
                TAG,
                "$TAG > onClickHeadUpLayerLink() : liveId=$liveId, url=$citedUrl, validUrl=$validUrl"
            )

            if (validUrl != null) {
                // Show webview
                viewModelScope.launch {
                    // The web view opens after 200 ms, expanded in landscape and as a half view
                    // otherwise.
                    delay(200L)
                    showModalWebView(
                        ShoppingLiveViewerModalWebViewRequestInfo(
                            viewType = if (getDataStore().isLandscape()) ShoppingLiveViewerModalWebViewType.ExpandedViewType else ShoppingLiveViewerModalWebViewType.HalfViewType,
                            headerType = type,
                            url = validUrl
                        )
                    )
                }
            }
        } else {
            ShoppingLiveViewerLogger.info(
                TAG,
                "${TAG} > liveId=$liveId > onClickHeadUpLayerLink() url isNullOrEmpty"
            )
        }
    }

    /**
     * 서버 공지 alert 생성
     */
    private fun showMaintenanceNotice(value: ShoppingLiveReplayExtraResult) {
        // Replay extras without a maintenance notice produce no layer.
        if (!value.hasMaintenanceNotice()) {
            return
        }

        showHeadUpLayerIfAllowed(ShoppingLiveHeadsUpLayer.MaintenanceNotice(null, value.getMaintenanceNoticeMessage()))
    }

    private fun showHeadUpLayerIfAllowed(headsUpLayer: ShoppingLiveHeadsUpLayer) {
        // A layer rejected here is dropped, not kept for later, so leaving PiP mode does not bring
        // it back.
        if (getDataStore().isPipMode()) {
            return
        }

        // The SDK UI config can suppress specific layer types entirely.
        if (ShoppingLiveViewerSdkUiConfigsManager.isHideHeadsUpLayer(headsUpLayer)) {
            return
        }

        enqueueHeadUpLayer(headsUpLayer)
    }

    private fun postHeadUpLayer(value: ShoppingLiveHeadsUpLayer) {
        _headUpLayer.postValue(value)
    }

    private fun enqueueHeadUpLayer(headsUpLayer: ShoppingLiveHeadsUpLayer) {
        ShoppingLiveViewerLogger.info(
            TAG,
            "${ShoppingLiveViewerReplayHeadsUpViewModel::class.java.simpleName} > enqueueHeadUpLayer > " +
                "liveId=${liveId}, HeadUpLayer=${headsUpLayer.javaClass.simpleName}, " +
                "lastHeadUpLayer=${_lastHeadUpLayer?.let { "ShoppingLiveHeadsUpLayer" }} "
        )

        // Each accepted layer is appended and a dequeue is tried immediately, so it is posted at
        // once when nothing is showing and the swipe guide is done.
        _headUpLayerQueue.offer(headsUpLayer)
        dequeueHeadUpLayerIfNeeded()
    }
}
