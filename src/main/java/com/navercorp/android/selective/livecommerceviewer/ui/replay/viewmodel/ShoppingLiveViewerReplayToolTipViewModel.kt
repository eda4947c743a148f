/*
 * Decides which replay-screen tooltips to show and feeds them to the UI one at a time. Updates
 * from the replay data store call enqueueAllTooltips, such as extra results, live info, the
 * landscape-possible flag and alarm state. Each enqueue method runs an eligibility check and
 * offers a passing tooltip into a queue sorted by priority. enqueueTooltip then calls
 * dequeueTooltip, which posts the head to tooltipLiveData only when nothing else is showing and
 * the screen is in a suitable state; the UI frees the slot with
 * updateCurrentTooltipShowing(false). Hide requests go out through highlightEventLiveData, leaving
 * the page resets everything, and highlightTipShown is shared by every instance.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerToolTipInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerToolTipType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult.ShoppingLiveReplayExtraResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAlarmTooltipOnceVisibleChecker
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.makeColorSpan
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayDataUpdateListener
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.Queue

/**
 * Gets its inputs both from listener callbacks and from flows on the replay data store, and keeps
 * at most one tooltip on screen at a time.
 */
class ShoppingLiveViewerReplayToolTipViewModel(
    private val dataStore: IShoppingLiveViewerReplayDataStore,
) : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerReplayDataUpdateListener {

    override fun getDataStore(): IShoppingLiveViewerReplayDataStore = dataStore

    /**
     * Read only by the enqueue checks and cleared in resetState; nothing in this class sets either
     * flag to true, so the UI must do it once a tooltip has shown.
     */
    var landscapeTipShown = false // Landscape toolTip already shown or not
    var relatedLiveTipShown = false // RelatedLiveToolTip already shown or not

    /**
     * Stays null until updateReplayLiveInfo runs, and while null the alarm, highlight and
     * landscape checks all fail.
     */
    private var liveStatus: ShoppingLiveStatus? = null
    /**
     * Null both before the first selection and after resetState; dequeueTooltip treats null the
     * same as false.
     */
    private var pageSelected: Boolean? = null // Page SELECTED or not

    private var replayExtraResult: ShoppingLiveReplayExtraResult? = null
    /**
     * Three-state value: the alarm tooltip needs exactly false, so null (unknown) suppresses it.
     */
    private var alarmOn: Boolean? = null
    /**
     * Set by setReplayFlag. The landscape tooltip needs exactly true, while the alarm and
     * highlight tooltips need exactly false.
     */
    private var landscapePossible: Boolean? = null
    private var landscape: Boolean = false
    private var pipModeActive: Boolean = false
    private var visibilityFlag: Boolean = false
    /**
     * True from the moment a tooltip is polled until the UI reports false; while true,
     * dequeueTooltip posts nothing.
     */
    private var currentTooltipShowing: Boolean = false
    /**
     * Keeps the last posted tooltip even after it hides, so hideHighlightTooltip and updateAlarmOn
     * compare against whatever was shown most recently.
     */
    private var currentTooltip: ShoppingLiveViewerToolTipInfo? = null
    /**
     * Holds only the latest deferred dequeue; a newer deferral replaces an older one.
     */
    private var pendingSwipeAction: (() -> Unit)? = null

    private val liveId: Long by lazy { dataStore.getViewerRequestInfo().getLiveId() }

    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo by lazy { dataStore.getViewerRequestInfo() }

    /**
     * Evaluated at construction, which forces the lazy viewerRequestInfo right away.
     */
    private val relatedLive: Boolean = viewerRequestInfo.isRelatedLive()

    /**
     * Holds at most one entry per tooltipType (see enqueueTooltip) and is re-sorted by priority
     * after each offer.
     */
    private val tooltipQueue: Queue<ShoppingLiveViewerToolTipInfo> = LinkedList()

    /**
     * Starts false but resetState sets it to null, so the next updateRecommendEnabled call passes
     * its dedupe check whichever value it brings.
     */
    private var recommendEnabled: Boolean? = false
    private var readyFlag: Boolean = true

    private val mutableToolTipLiveData: MutableLiveData<ShoppingLiveViewerToolTipInfo> = MutableLiveData()

    val tooltipLiveData: LiveData<ShoppingLiveViewerToolTipInfo> = mutableToolTipLiveData

    private val mutableHighlightEvent: MutableLiveData<Unit> = MutableLiveData()
    val highlightEventLiveData: LiveData<Unit> = mutableHighlightEvent

    /**
     * A plain MutableSharedFlow with no replay, so an emission with no active collector is lost.
     */
    private val mutableHideRecommendFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    val hideRecommendFlow: SharedFlow<Unit> = mutableHideRecommendFlow

    /**
     * Read from the request in init, then cleared for a blind live, when the device leaves
     * landscape, and on reset.
     */
    private var landscapeScheme: Boolean = false

    /**
     * landscapeScheme is assigned after the collectors are launched.
     */
    init {
        initialize()
        initCollectors()
        landscapeScheme = viewerRequestInfo.isLandscapeScheme()
    }

    private fun initCollectors() {
        with(dataStore) {
            viewModelScope.launch {
                // Any non-null highlight value hides the current tooltip, but only if that tooltip
                // is the highlight one.
                replayHighlight.filterNotNull().collectLatest {
                    hideHighlightTooltip()
                }
            }
            viewModelScope.launch {
                replayPaused.filterNotNull().collectLatest {
                    // When playback resumes, the queued head is tried first, then every check runs
                    // again; each new enqueue also attempts a dequeue.
                    if (it.isFalse()) {
                        dequeueTooltip()
                        enqueueAllTooltips()
                    }
                }
            }
        }
    }

    private fun clearTooltipQueue() {
        // The hide event goes out before the queue is emptied, so the UI drops the visible tooltip
        // as well as the queued ones.
        emitHighlightEvent()
        if (tooltipQueue.isNotEmpty()) {
            tooltipQueue.clear()
        }
    }

    private fun dequeueTooltip() {
        val action: () -> Unit = {
            val tooltip = tooltipQueue.peek()
            val toolTipType: ShoppingLiveViewerToolTipType? = tooltip?.tooltipType

            when {
                tooltipQueue.isNotEmpty().not() -> {}
                currentTooltipShowing -> {}
                recommendEnabled == true -> {}
                pageSelected.isNullOrFalse() -> {}
                visibilityFlag -> {}
                dataStore.isLoading() -> {}
                pipModeActive -> {}
                dataStore.isPipMode() -> {}
                landscape && toolTipType != ShoppingLiveViewerToolTipType.RELATED_LIVE -> {} // in landscape only the related live tooltip is shown
                landscapeScheme && toolTipType != ShoppingLiveViewerToolTipType.RELATED_LIVE -> {} // with the landscape scheme only the related live tooltip is shown
                // A null paused value also blocks, so nothing is posted before the paused state is
                // known.
                dataStore.replayPaused.value.isNullOrTrue() -> {}
                else -> {
                    // poll removes the same element that peek returned above, so currentTooltip
                    // and the posted toolInfo are the same tooltip.
                    tooltipQueue.poll()?.also { toolInfo ->
                        currentTooltip = tooltip
                        updateCurrentTooltipShowing(true)
                        postTooltipInfo(toolInfo)
                        Logger.log(TAG, "$TAG > dequeueTooltip > liveId:$liveId > currentToolTipType:${currentTooltip?.tooltipType}")
                    }
                }
            }
        }
        when {
            // While the swipe guide has not been shown and swipe is enabled, the dequeue waits
            // until runPendingSwipeAction is called with false.
            ShoppingLiveViewerPreferenceManager.isSwipeGuideShown().not() &&
                ShoppingLiveViewerSdkUiConfigsManager.isSwipeEnable -> {
                pendingSwipeAction = action
            }
            else -> {
                action.invoke()
            }
        }
    }

    fun runPendingSwipeAction(isShowing: Boolean) {
        // The stored action runs only when the caller reports false, and is cleared afterwards so
        // it runs at most once.
        if (isShowing.not()) {
            pendingSwipeAction?.invoke()
            pendingSwipeAction = null
        }
    }

    private fun enqueueAlarmTooltip() {
        // Each branch that matches suppresses the alarm tooltip. It shows only on a selected,
        // non-related page where the alarm is exactly off, the status allows it, landscapePossible
        // is exactly false and the channel profile is shown.
        val isShow = when {
            ShoppingLiveViewerAlarmTooltipOnceVisibleChecker.isTooltipShown -> false
            pageSelected.isTrue().not() -> false
            relatedLive -> false
            alarmOn.isFalse().not() -> false
            liveStatus?.isShowAlarmTooltip().isTrue().not() -> false
            // 노출될 때 landscape mode 가 아닌 경우
            landscapePossible.isFalse().not() -> false
            ShoppingLiveViewerSdkUiConfigsManager.isChannelProfileShow.not() -> false
            else -> true
        }.also {
            Logger.log(
                TAG,
                "$TAG > enqueueAlarmTooltip > liveId:$liveId > isShow:$it " +
                    "isVisibleAlarmToolTipAppLaunchOnce.not()=${ShoppingLiveViewerAlarmTooltipOnceVisibleChecker.isTooltipShown.not()}, " +
                    "isPageSelectedLocal.isTrue()=${pageSelected.isTrue()}, " +
                    "isAlarmOnLocal.isFalse()=${alarmOn.isFalse()}, " +
                    "liveStatusLocal?.isShowAlarmTooltip().isTrue()=${liveStatus?.isShowAlarmTooltip().isTrue()}, " +
                    "isPipMode.not()=${dataStore.isPipMode().not()}, " +
                    "isLandscapePossibleLocal.isFalse()=${landscapePossible.isFalse()}, " +
                    "ShoppingLiveViewerSdkUiConfigsManager.isChannelProfileShow()=${ShoppingLiveViewerSdkUiConfigsManager.isChannelProfileShow}",
            )
        }
        if (isShow) {
            // No tooltipType is passed here, so this entry uses the constructor's default type for
            // the dedupe in enqueueTooltip.
            enqueueTooltip(
                ShoppingLiveViewerToolTipInfo(
                    autoHide = true,
                    message = getAlarmTooltipText(),
                ),
            )
        }
    }

    private fun getAlarmTooltipText() =
        ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_live_standbyby_or_replay_alarm_tool_tip)

    private fun enqueueHighlightToolTip() {
        val isShow = when {
            // Suppressed until the paused state has been reported at least once.
            dataStore.replayPaused.value == null -> false
            // Waits for the alarm tooltip. Example: alarmOn = null, alarm tooltip not yet shown,
            // relatedLive = false gives false, so the highlight tip is skipped until the alarm is
            // on, the alarm tooltip has shown, or the page is a related live.
            alarmOn != true &&
                ShoppingLiveViewerAlarmTooltipOnceVisibleChecker.isTooltipShown.not() &&
                relatedLive.not() -> false
            replayExtraResult?.hasHighlight().isTrue().not() -> false
            // highlightTipShown is the shared companion flag, so once onReplayReset sets it, no
            // instance queues this tooltip again.
            highlightTipShown -> false
            pageSelected.isTrue().not() -> false
            landscapePossible.isFalse().not() -> false
            // A null liveStatus gives a null isBlind(), which is not exactly false, so the tooltip
            // is suppressed until live info arrives and is not blind.
            liveStatus?.isBlind().isFalse().not() -> false
            else -> true
        }.also {
            Logger.log(
                TAG,
                "$TAG > enqueueHighlightToolTip > liveId:$liveId > isShow:$it " +
                    "isHighlightOpenWhenEnteringValue: ${dataStore.replayPaused.value}, " +
                    "isAlarmOnLocal:$alarmOn, " +
                    "isVisibleAlarmToolTipAppLaunchOnce:${ShoppingLiveViewerAlarmTooltipOnceVisibleChecker.isTooltipShown}, " +
                    "isRelatedLive:$relatedLive, " +
                    "replayExtraResultLocal?.hasHighlight().isTrue():${replayExtraResult?.hasHighlight().isTrue()}, " +
                    "isHighlightTipShown.not():${highlightTipShown.not()}, " +
                    "isPageSelectedLocal.isTrue():${pageSelected.isTrue()}, " +
                    "isLandscapePossibleLocal.isFalse():${landscapePossible.isFalse()}, " +
                    "liveStatusLocal?.isBlind().isFalse():${liveStatus?.isBlind().isFalse()}",
            )
        }
        if (isShow) {
            enqueueTooltip(
                ShoppingLiveViewerToolTipInfo(
                    autoHide = true,
                    tooltipType = ShoppingLiveViewerToolTipType.REPLAY_HIGHLIGHT,
                ),
            )
        }
    }

    // 조건에 따라 전체화면보기 안내 툴팁 노출
    private fun enqueueLandscapeToolTip() {
        // A null liveStatus yields false here.
        val isValidStatus = liveStatus?.isRotationViewVisible() == true
        val isShow = when {
            landscapePossible.isTrue().not() -> false
            pageSelected.isTrue().not() -> false
            relatedLive -> false
            landscapeTipShown -> false
            isValidStatus.not() -> false
            landscapeScheme -> false
            // isLiveBlind() is null until replay live info arrives, which also suppresses the
            // tooltip.
            isLiveBlind().isFalse().not() -> false
            else -> true
        }.also {
            Logger.log(
                TAG,
                "$TAG > enqueueLandscapeToolTip > liveId:$liveId > isShow:$it " +
                    "isLandscapePossibleLocal.isTrue()=${landscapePossible.isTrue()}, " +
                    "isPageSelectedLocal.isTrue()=${pageSelected.isTrue()}, " +
                    "isRelatedLive.not()=${relatedLive.not()}, " +
                    "isLandscapeTipShown.not()=${landscapeTipShown.not()}, " +
                    "isValidStatus=$isValidStatus, " +
                    "isLandscapeLocal.not()=${landscape.not()}, " +
                    "isLandscapeScheme.not()=${landscapeScheme.not()}, " +
                    "isLiveBlind.isFalse()=${isLiveBlind().isFalse()}",
            )
        }
        if (isShow) {
            enqueueTooltip(
                ShoppingLiveViewerToolTipInfo(
                    isClickHide = true,
                    autoHide = true,
                    tooltipType = ShoppingLiveViewerToolTipType.LANDSCAPE,
                    message = makeColorSpan(
                        ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_landscape_tool_tip),
                        R.color.shopping_live_viewer_secondary_orange_100,
                        0,
                        4,
                    ),
                    isSupportToggleHide = true,
                ),
            )
        }
    }

    // 조건에 따라 본 쇼핑라이브 더보기 전체화면 툴팁 노출
    private fun enqueueRelatedLiveToolTip() {
        // True for a blind live or when the scheme flag matches the current orientation. Example:
        // scheme false with portrait gives true; scheme true with portrait gives false; scheme
        // true with landscape gives true.
        val isLandscapeSchemeAndLandscape = isLiveBlind().isTrue() || landscapeScheme == landscape
        val isShow = when {
            relatedLiveTipShown -> false
            pageSelected.isTrue().not() -> false
            relatedLive.not() -> false
            // This is the only branch that returns true; a non-matching orientation falls through
            // to false.
            isLandscapeSchemeAndLandscape -> true
            else -> false
        }.also {
            Logger.log(
                TAG,
                "$TAG > enqueueRelatedLiveToolTip > liveId:$liveId > isShow:$it " +
                    "isRelatedLiveTipShown.not()=${relatedLiveTipShown.not()}, " +
                    "isPageSelectedLocal.isTrue()=${pageSelected.isTrue()}, " +
                    "isRelatedLive=$relatedLive, " +
                    "isLandscapeSchemeAndLandscape=$isLandscapeSchemeAndLandscape, " +
                    "isLandscapeScheme=$landscapeScheme, " +
                    "isLandscapeLocal=$landscape, " +
                    "isLiveBlind.isTrue()=${isLiveBlind().isTrue()} ",
            )
        }
        if (isShow) {
            enqueueTooltip(
                ShoppingLiveViewerToolTipInfo(
                    isClickHide = true,
                    autoHide = true,
                    tooltipType = ShoppingLiveViewerToolTipType.RELATED_LIVE,
                    message = makeColorSpan(
                        ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_short_clip_back_tool),
                        R.color.shopping_live_viewer_secondary_orange_100,
                        0,
                        3,
                    ),
                    isSupportToggleHide = false,
                    isLandscape = landscape,
                ),
            )
        }
    }

    /**
     * Each call may post immediately when nothing is showing, so the order of these calls decides
     * which eligible tooltip can reach the screen first.
     */
    private fun enqueueAllTooltips() {
        enqueueRelatedLiveToolTip()
        enqueueLandscapeToolTip()
        enqueueAlarmTooltip()
        enqueueHighlightToolTip()
    }

    private fun emitHighlightEvent() {
        // Used as the general hide signal by pip, toggle, landscape, recommend, alarm and reset
        // paths, not only for the highlight tooltip. Setting value needs the main thread.
        mutableHighlightEvent.value = Unit
    }

    // Hides the current tooltip only when it is the replay highlight tooltip
    private fun hideHighlightTooltip() {
        if (currentTooltip?.tooltipType == ShoppingLiveViewerToolTipType.REPLAY_HIGHLIGHT) {
            emitHighlightEvent()
        }
    }

    /**
     * Null while the data store has no replay live info.
     */
    private fun isLiveBlind(): Boolean? = dataStore.replayLiveInfo.value?.isLiveBlind()

    // Tooltip Show/Hide=========================================================/

    private fun postTooltipInfo(tooltipInfo: ShoppingLiveViewerToolTipInfo?) {
        mutableToolTipLiveData.value = tooltipInfo
    }

    // Tooltip Queue=============================================================/

    private fun enqueueTooltip(tooltipInfo: ShoppingLiveViewerToolTipInfo) {
        // A second tooltip of a type already waiting in the queue is dropped, not merged; entries
        // that use the default type also count as the same type.
        if (tooltipQueue.any { it.tooltipType == tooltipInfo.tooltipType }) {
            return
        }
        // Offering, sorting, then dequeuing in that order ensures the head tried is the
        // highest-priority entry, including the one just added.
        tooltipQueue.offer(tooltipInfo)
        sortByTooltipPriority()
        dequeueTooltip()
    }

    private fun sortByTooltipPriority() {
        // sortedBy is stable, so tooltips of equal priority keep their insertion order. The queue
        // is then rebuilt in place from the sorted copy.
        tooltipQueue
            .sortedBy { it.tooltipType.priority }
            .apply {
                tooltipQueue.clear()
                tooltipQueue.addAll(this)
            }
    }

    fun onPipModeChanged(isPipMode: Boolean) {
        // A repeated value is ignored. Entering pip hides tooltips, and leaving pip retries the
        // queue.
        if (pipModeActive == isPipMode) {
            return
        }
        pipModeActive = isPipMode
        when (pipModeActive) {
            true -> {
                emitHighlightEvent()
            }
            else -> {
                dequeueTooltip()
            }
        }
    }

    override fun onReplayReset() {
        // Sets the shared companion flag, suppressing the highlight tooltip for every instance
        // from then on.
        highlightTipShown = true
    }

    fun updateRecommendEnabled(isWLInfo: Boolean) {
        // Same pattern as pip: a true value hides tooltips, while false (or null) retries the
        // queue.
        if (recommendEnabled == isWLInfo) {
            return
        }
        recommendEnabled = isWLInfo
        when (recommendEnabled) {
            true -> {
                emitHighlightEvent()
            }
            else -> {
                dequeueTooltip()
            }
        }
    }

    private fun updateHideRecommendToolTip() {
        // emit is a suspend call, so it runs in viewModelScope and suspends until subscribers
        // receive it.
        viewModelScope.launch {
            mutableHideRecommendFlow.emit(Unit)
        }
    }

    // 추천 상품 버튼 클릭 시 추천 상품 버튼 공개 유도 툴팁 출력
    fun onRecommendClicked() {
        // The click event is sent first. The tooltip then goes straight to the LiveData, bypassing
        // the queue and currentTooltipShowing.
        ShoppingLiveViewerAceClient.sendNclicksEvent(
            ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_RECOMM_INFO,
        )
        postTooltipInfo(
            ShoppingLiveViewerToolTipInfo(
                isClickHide = true,
                autoHide = true,
                tooltipType = ShoppingLiveViewerToolTipType.RECOMMEND,
                message = viewerRequestInfo.recommendTooltip,
                isSupportToggleHide = false,
            ),
        )
    }

    override fun setReplayToggle(isReplayToggle: Boolean) {
        // Repeats are ignored; while visibilityFlag is true dequeueTooltip posts nothing.
        if (visibilityFlag == isReplayToggle) {
            return
        }
        visibilityFlag = isReplayToggle
        when (visibilityFlag) {
            true -> {
                emitHighlightEvent()
            }
            else -> {
                dequeueTooltip()
            }
        }
    }

    override fun onActiveChanged(isPageSelected: Boolean) {
        // The base class is notified before the dedupe check, so it sees every call. Selecting the
        // page queues nothing here; tooltips come from the data updates that follow.
        super.onActiveChanged(isPageSelected)
        if (pageSelected == isPageSelected) {
            return
        }
        pageSelected = isPageSelected
        when (pageSelected) {
            false -> {
                resetState()
            }
            else -> {
                // NO OP
            }
        }
    }

    override fun updateReplayExtra(replayExtraResult: ShoppingLiveReplayExtraResult) {
        // No dedupe: each extra result re-runs all checks, and duplicate types are dropped by
        // enqueueTooltip.
        this.replayExtraResult = replayExtraResult
        enqueueAllTooltips()
    }

    override fun updateReplayLiveInfo(liveInfoResult: ShoppingLiveViewerLiveInfoResult) {
        // A repeated status returns early, before the blind check below.
        if (liveStatus == liveInfoResult.status) {
            return
        }
        liveStatus = liveInfoResult.status
        // Clearing landscapeScheme for a blind live lets non-related tooltips pass the scheme
        // check in dequeueTooltip.
        if (liveInfoResult.isLiveBlind()) {
            landscapeScheme = false
        }
        enqueueAllTooltips()
    }

    fun updateLandscape(isLandscape: Boolean) {
        // No dedupe. Entering landscape hides tooltips; leaving it clears landscapeScheme for
        // good, until the request is read again, and retries the queue.
        landscape = isLandscape
        when (landscape) {
            true -> {
                emitHighlightEvent()
            }
            else -> {
                landscapeScheme = false
                dequeueTooltip()
            }
        }
    }

    fun updateAlarmOn(alarmOn: Boolean?) {
        if (this.alarmOn == alarmOn) {
            return
        }
        // Turning the alarm on hides the alarm tooltip if it was the last one posted, then all
        // checks run again with the new value.
        if (alarmOn.isTrue()) {
            if (currentTooltip?.tooltipType == ShoppingLiveViewerToolTipType.ALARM) {
                emitHighlightEvent()
            }
        }
        this.alarmOn = alarmOn
        enqueueAllTooltips()
    }

    override fun setReplayFlag(isReplayFlag: Boolean) {
        if (landscapePossible == isReplayFlag) {
            return
        }
        // The flag that lets the landscape tooltip show and stops the alarm and highlight
        // tooltips.
        landscapePossible = isReplayFlag
        enqueueAllTooltips()
    }

    fun updateCurrentTooltipShowing(isCurrentTooltipShowing: Boolean) {
        // Only false triggers a retry, which runs in a viewModelScope coroutine; true just marks
        // the slot as taken.
        currentTooltipShowing = isCurrentTooltipShowing
        viewModelScope.launch {
            if (isCurrentTooltipShowing.not()) {
                dequeueTooltip()
            }
        }
    }

    private fun resetState() {
        // UI에서 현재 Tooltip 없다는 것 알리기 위한 것
        postTooltipInfo(
            ShoppingLiveViewerToolTipInfo(
                isClickHide = true,
                visible = false,
                autoHide = false,
                message = null,
            ),
        )
        landscapeTipShown = false
        relatedLiveTipShown = false
        landscapeScheme = false

        replayExtraResult = null
        alarmOn = null
        liveStatus = null

        recommendEnabled = null
        // Nulling pageSelected means the next onActiveChanged call, true or false, is not taken
        // for a repeat.
        pageSelected = null

        landscapePossible = null
        pipModeActive = false
        readyFlag = true

        visibilityFlag = false

        // Emits a hide, drops the queued tooltips, then asks the recommend tooltip to hide through
        // hideRecommendFlow.
        clearTooltipQueue()
        updateHideRecommendToolTip()
    }

    companion object {
        private val TAG: String = ShoppingLiveViewerReplayToolTipViewModel::class.java.simpleName

        /**
         * Lives in the companion, so it is shared by all instances for the life of the process;
         * this class only ever sets it to true.
         */
        var highlightTipShown: Boolean = false
    }
}
