/*
 * Decides which tooltip a live viewer page shows and when, keeping a queue of tooltips sorted by
 * type priority and showing at most one at a time. Viewer state arrives from data-store listener
 * callbacks, LiveData flows collected in init, and public setters. Each change reruns four checks
 * (related live, landscape, alarm, rebate), and each check enqueues its tooltip when all its
 * conditions hold. The head of the queue is posted to the tooltip LiveData only while nothing is
 * showing, the panel is not toggled, write-chat mode is off and the page is selected. The UI
 * reports back through updateCurrentTooltipShowing(false) to release the next one.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerToolTipInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerToolTipType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAlarmTooltipOnceVisibleChecker
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.makeColorSpan
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener

import java.util.LinkedList
import java.util.Queue

import kotlinx.coroutines.launch

class ShoppingLiveViewerLiveToolTipViewModel internal constructor(private val dataStore: IShoppingLiveViewerLiveDataStore) : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerLiveDataUpdateListener {

    /**
     * Must stay declared above isRelatedLive, whose initializer reads it through
     * viewerRequestInfo() during construction.
     */
    private val lazyRequestInfo = lazy { getDataStore().getViewerRequestInfo() }
    /**
     * Read once at construction, so it stays fixed for the life of this view model.
     */
    private val isRelatedLive: Boolean = viewerRequestInfo().isRelatedLive()
    private var isLandscapeScheme: Boolean = false
    private var visible = false

    private val tooltipQueue: Queue<ShoppingLiveViewerToolTipInfo> = LinkedList()
    /**
     * The tooltip most recently taken from the queue; hideCurrentTooltip and setAlarmOn decide by
     * it, and nothing in this class sets it back to null.
     */
    private var currentTooltip: ShoppingLiveViewerToolTipInfo? = null

    /**
     * A deferred dequeue held while the swipe guide is still due; only the latest one is kept, and
     * setSwipeEnabled(false) runs it.
     */
    private var pendingSwipeAction: (() -> Unit)? = null
    /**
     * Set to true when a tooltip is posted and to false by the UI, so the queue releases one
     * tooltip at a time.
     */
    private var tooltipInfoLiveDataShowing: Boolean = false
    private var liveStatus: ShoppingLiveStatus? = null
    /**
     * Like the other nullable flags, it goes back to null in resetState, meaning the state has not
     * been reported since the page was last deselected.
     */
    private var isToggled: Boolean? = false
    private var isWriteChatMode: Boolean? = null

    /**
     * These three flags limit each tooltip to one showing per page selection, and resetState
     * clears them.
     */
    private var landscapeTooltipShown: Boolean = false
    private var rebateTooltipShown: Boolean = false
    private var relatedLiveTooltipShown: Boolean = false
    private var extraResult: ShoppingLiveExtraResult? = null
    private var isAlarmOn: Boolean? = null
    private var isLandscape: Boolean = false
    private var pageSelected: Boolean? = null
    private var isLandscapePossible: Boolean? = null
    /**
     * Together with liveStatus, it lets updateLiveInfo skip updates in which neither blind state
     * nor status changed.
     */
    private var lastLiveBlind: Boolean = false

    private val mutableTooltipInfo = MutableLiveData<ShoppingLiveViewerToolTipInfo>()
    private val tooltipInfoLiveData: LiveData<ShoppingLiveViewerToolTipInfo> = mutableTooltipInfo

    private val mutableHideEvent = MutableLiveData<Unit>()
    private val hideEventLiveData: LiveData<Unit> = mutableHideEvent

    private val mutableQueueEvent = MutableLiveData<Unit>()
    private val queueEventLiveData: LiveData<Unit> = mutableQueueEvent

    /**
     * The landscape scheme is read from the request info before the listener and flows are
     * attached, so the first checks already see it.
     */
    init {
        initialize()
        initLandscapeScheme()
        dataStore.addDataUpdateListener(this)
        // The tooltips follow the viewer's orientation, alarm, toggle and swipe states.
        viewModelScope.launch { dataStore.landscapeData.asFlow().collect { setLandscape(it) } }
        viewModelScope.launch { dataStore.isAlarmOnData.asFlow().collect { setAlarmOn(it) } }
        viewModelScope.launch { dataStore.isToggled.asFlow().collect { setToggled(it) } }
        viewModelScope.launch { dataStore.isSwipeEnabledData.asFlow().collect { setSwipeEnabled(it) } }
    }

    /**
     * The hide event fires only if a tooltip has been shown, then every pending entry is dropped.
     */
    private fun clearTooltips() {
        hideCurrentTooltip()

        if (tooltipQueue.isEmpty().not()) {
            tooltipQueue.clear()
        }
    }

    private fun dequeueTooltipIfNeeded() {
        val action = {
            if (tooltipQueue.size > 0 && !tooltipInfoLiveDataShowing && isToggled != true && isWriteChatMode != true && pageSelected.isNullOrFalse().not()) {
                updateCurrentTooltipShowing(true)
                // peek and then poll return the same element, so currentTooltip always matches the
                // value just posted.
                currentTooltip = tooltipQueue.peek()
                mutableTooltipInfo.value = tooltipQueue.poll()
            }
        }

        // While the swipe guide is still pending, hold the action until swipe gets disabled.
        if (!ShoppingLiveViewerPreferenceManager.isSwipeGuideShown() && ShoppingLiveViewerSdkUiConfigsManager.isSwipeEnable) {
            // Overwriting an earlier pending action loses nothing, because the action reads the
            // queue only when it finally runs.
            pendingSwipeAction = action
        } else {
            action()
        }
    }

    /**
     * Unlike the other checks, this one has no shown flag of its own, so repeat enqueues are held
     * back by the once-per-app checker and the queue's contains test. Because it requires
     * isLandscapePossible to be false, it can never qualify in the same pass as the landscape
     * tooltip.
     */
    private fun checkAlarmTooltip() {
        val isPageSelectedLocal: Boolean = pageSelected.isTrue()
        val liveStatusLocal = liveStatus
        val isShowAlarmTooltip = isPageSelectedLocal && isRelatedLive.not() && isPipMode.not() && isAlarmOn.isFalse() &&
            liveStatusLocal?.isShowAlarmTooltip().isTrue() && isToggled.isFalse() && isWriteChatMode.isNullOrFalse() &&
            ShoppingLiveViewerAlarmTooltipOnceVisibleChecker.isTooltipShown.not() && isLandscapePossible.isFalse() && ShoppingLiveViewerSdkUiConfigsManager.isChannelProfileShow
        Logger.log(
            TAG,
            "${viewerRequestInfo().getViewerId()}" +
                " ALARM show:$isShowAlarmTooltip, isAlarmOnLocal.isFalse()=${isAlarmOn.isFalse()}, isPageSelectedLocal.isTrue()=${isPageSelectedLocal}, isPipMode.not()=${isPipMode.not()}" +
                ", liveStatusLocal?.isShowAlarmTooltip().isTrue()=${liveStatusLocal?.isShowAlarmTooltip().isTrue()}" +
                ", isToggledLocal.isFalse()=${isToggled.isFalse()}" +
                ", isWriteChatModeLocal.isNullOrFalse()=${isWriteChatMode.isNullOrFalse()}" +
                ", isVisibleAlarmToolTipAppLaunchOnce.not()=${ShoppingLiveViewerAlarmTooltipOnceVisibleChecker.isTooltipShown.not()}" +
                ", isLandscapePossibleLocal.isFalse()=${isLandscapePossible.isFalse()}" +
                ", ShoppingLiveViewerSdkUiConfigsManager.isChannelProfileShow()=${ShoppingLiveViewerSdkUiConfigsManager.isChannelProfileShow}"
        )

        // The tooltip is built without a tooltipType and shows the message that alarmMessage picks
        // from the live status.
        if (isShowAlarmTooltip) {
            enqueueTooltip(
                ShoppingLiveViewerToolTipInfo(
                    visible = true,
                    message = alarmMessage(liveStatus)
                )
            )
        }
    }

    /**
     * Offers the landscape hint only while the live can rotate, the page is selected, the view is
     * still portrait, the viewer was not opened by a landscape scheme and the live is not blind.
     */
    private fun checkLandscapeTooltip() {
        val liveStatusLocal = liveStatus
        val isValidStatus = liveStatusLocal?.isRotationViewVisible().isTrue()
        val isLandscapeTooltipShow = isLandscapePossible.isTrue() && pageSelected.isTrue() && isRelatedLive.not() &&
            landscapeTooltipShown.not() && isValidStatus && isLandscape.not() && isLandscapeScheme.not() && isLiveBlind.isFalse()

        Logger.log(
            TAG,
            "[" + viewerRequestInfo().getViewerId() + "] LANDSCAPE show:$isLandscapeTooltipShow" +
                " isLandscapePossibleLocal.isTrue()=${isLandscapePossible.isTrue()}" +
                ", isPageSelectedLocal.isTrue()=${pageSelected.isTrue()}" +
                ", isRelatedLive.not()=${isRelatedLive.not()}" +
                ", isVisibleLandscapeToolTipEachLiveOnce.not()=${landscapeTooltipShown.not()}" +
                ", isValidStatus=$isValidStatus" +
                ", isLandscapeLocal.not()=${isLandscape.not()}" +
                ", isLandscapeScheme.not()=${isLandscapeScheme.not()}" +
                ", isLiveBlind.isFalse()=${isLiveBlind.isFalse()}"
        )

        if (isLandscapeTooltipShow) {
            // The flag is set before enqueueing, so the later calls to updateTooltips triggered by
            // other state changes do not add the tooltip again.
            landscapeTooltipShown = true
            enqueueTooltip(
                ShoppingLiveViewerToolTipInfo(
                    isSupportToggleHide = true,
                    visible = true,
                    tooltipType = ShoppingLiveViewerToolTipType.LANDSCAPE,
                    message = ResourceUtils.getString(R.string.shopping_live_viewer_landscape_tool_tip).let { it.makeColorSpan(R.color.shopping_live_viewer_secondary_orange_100, 0, it.length) },
                    isLandscape = true
                )
            )
        }
    }

    /**
     * The check waits for isAlarmOn to be non-null, so the rebate tooltip cannot appear before the
     * alarm state has been reported at least once after selection.
     */
    private fun checkRebateTooltip() {
        val isRebateTooltip = ShoppingLiveViewerSdkConfigsManager.isExternalViewer().not() && !rebateTooltipShown && pageSelected.isTrue() &&
            isRelatedLive.not() && (extraResult?.isShareRebateEnabled).isTrue() && isAlarmOn != null && isPipMode.not() &&
            (liveStatus?.isLiveOnAir()).isTrue() && isToggled.isFalse() && isWriteChatMode.isNullOrFalse() && isLandscapePossible.isFalse() && isLiveBlind.isNullOrFalse()

        Logger.log(
            TAG,
            "${viewerRequestInfo().getViewerId()} REBATE isShow:$isRebateTooltip" +
                " isVisibleRebateToolTipEachLiveOnce.not()=${!rebateTooltipShown}" +
                ", isPageSelectedLocal.isTrue()=${pageSelected.isTrue()}" +
                ", isRelatedLive.not()=${isRelatedLive.not()}" +
                ", isFirstExtraResultLocal?.isShareRebateEnabled().isTrue()=${extraResult?.isShareRebateEnabled.isTrue()}" +
                ", isAlarmOnLocal != null=${isAlarmOn != null}" +
                ", isPipMode.not()=${isPipMode.not()}" +
                ", liveStatusLocal?.isLiveOnAir().isTrue()=${liveStatus?.isLiveOnAir().isTrue()}" +
                ", isToggledLocal.isFalse()=${isToggled.isFalse()}" +
                ", isWriteChatModeLocal.isNullOrFalse()=${isWriteChatMode.isNullOrFalse()}" +
                ", isLandscapePossibleLocal.isFalse()=${isLandscapePossible.isFalse()}" +
                ", isLiveBlind.isNullOrFalse()=${isLiveBlind.isNullOrFalse()}"
        )

        if (isRebateTooltip) {
            rebateTooltipShown = true

            // Example: with isShareRebateKingOnlyEnabled true the type is REBATE_KING, while false
            // or null gives REBATE_ONLY_LIVE.
            val type = if (extraResult?.isShareRebateKingOnlyEnabled == true) {
                ShoppingLiveViewerToolTipType.REBATE_KING
            } else {
                ShoppingLiveViewerToolTipType.REBATE_ONLY_LIVE
            }

            // The message is null when the extra result has no share-rebate policy.
            val tooltipString = (extraResult?.shareRebatePolicy)?.makeRebateTipMessage()

            enqueueTooltip(
                ShoppingLiveViewerToolTipInfo(
                    isSupportToggleHide = true,
                    visible = true,
                    tooltipType = type,
                    message = tooltipString
                )
            )
        }
    }

    private fun checkRelatedLiveTooltip() {
        // Example: a landscape scheme watched in landscape (true == true) qualifies, and so does a
        // portrait scheme watched in portrait. A landscape scheme watched in portrait qualifies
        // only if the live is blind.
        val isBlindOrLandScape = (isLiveBlind.isTrue() || isLandscapeScheme == isLandscape)
        val isRelatedLiveTooltipShow = relatedLiveTooltipShown.not() && pageSelected.isTrue() && isRelatedLive && isBlindOrLandScape

        Logger.log(
            TAG,
            "[" + viewerRequestInfo().getViewerId() + "] RelatedLive show:$isRelatedLiveTooltipShow" +
                " isVisibleRelatedLiveToolTipEachLiveOnce.not()=${!relatedLiveTooltipShown}" +
                ", isPageSelectedLocal.isTrue()=${pageSelected.isTrue()}" +
                ", isRelatedLive=$isRelatedLive" +
                ", isBlindOrLandScape=$isBlindOrLandScape" +
                " ||||| isLandscapeLocal=$isLandscape" +
                ", (isLandscapeScheme == isLandscapeLocal)=${isLandscapeScheme == isLandscape}" +
                ", liveInfoResultValue?.displayType?.isLiveBlind().isTrue()=${getDataStore().liveInfoData.value?.displayType?.isLiveBlind().isTrue()}" +
                ", "
        )

        if (isRelatedLiveTooltipShow) {
            relatedLiveTooltipShown = true
            enqueueTooltip(
                ShoppingLiveViewerToolTipInfo(
                    isSupportToggleHide = true,
                    visible = true,
                    tooltipType = ShoppingLiveViewerToolTipType.RELATED_LIVE,
                    message = ResourceUtils.getString(R.string.shopping_live_viewer_short_clip_back_tool).let { it.makeColorSpan(R.color.shopping_live_viewer_secondary_orange_100, 0, it.length) },
                    isLandscape = isLandscape
                )
            )
        }
    }

    /**
     * The call order matters when nothing is showing. The first check that enqueues gets dequeued
     * at once, ahead of any higher-priority tooltip added later in the same pass. Priority sorting
     * only orders what is still waiting.
     */
    private fun updateTooltips() {
        checkRelatedLiveTooltip()
        checkLandscapeTooltip()
        checkAlarmTooltip()
        checkRebateTooltip()
    }

    companion object {
        private const val TAG = "ShoppingLiveViewerLiveToolTipViewModel"
    }

    fun observeTooltipInfo(): LiveData<ShoppingLiveViewerToolTipInfo> = tooltipInfoLiveData
    override fun getDataStore(): IShoppingLiveViewerLiveDataStore = dataStore
    fun observeHideEvent(): LiveData<Unit> = hideEventLiveData
    fun observeQueueEvent(): LiveData<Unit> = queueEventLiveData
    fun isVisible(): Boolean = visible
    fun isLandscapeTooltipShown(): Boolean = landscapeTooltipShown
    fun isRebateTooltipShown(): Boolean = rebateTooltipShown
    fun isRelatedLiveTooltipShown(): Boolean = relatedLiveTooltipShown

    /**
     * Nothing runs unless the blind state or the status changed.
     */
    override fun updateLiveInfo(value: ShoppingLiveViewerLiveInfoResult, isFirst: Boolean, from: String) {
        if (lastLiveBlind != value.isLiveBlind() || liveStatus != value.status) {
            if (value.isLiveBlind()) {
                isLandscapeScheme = false
            }

            lastLiveBlind = value.isLiveBlind()
            liveStatus = value.status
            // Passing the current tooltip's own isSupportToggleHide always matches, so a blind
            // live hides whatever tooltip is showing. Clearing the landscape scheme also changes
            // the related-live comparison.
            if (value.isLiveBlind()) {
                isLandscapeScheme = false
                notifyQueueChanged()
                hideCurrentTooltip(currentTooltip?.isSupportToggleHide)
            }

            updateTooltips()
        }
    }

    /**
     * Only a switch into landscape hides the current tooltip and reruns the checks, while a switch
     * back to portrait is just recorded.
     */
    fun setLandscape(isLandscape: Boolean) {
        this.isLandscape = isLandscape
        if (isLandscape) {
            hideCurrentTooltip()
            updateTooltips()
        }
    }

    override fun onActiveChanged(isSelected: Boolean) {
        super.onActiveChanged(isSelected)

        if (pageSelected == isSelected) return
        pageSelected = isSelected
        // The checks run before resetState. On deselection they all fail on pageSelected, and the
        // reset then clears everything.
        updateTooltips()
        if (isSelected.not()) {
            resetState()
        }
    }

    fun setAlarmOn(isAlarmOn: Boolean?) {
        if (this.isAlarmOn == isAlarmOn) return

        // Turning the alarm on removes an alarm-type tooltip that is already showing. The queue is
        // left as it is.
        if (isAlarmOn.isTrue() && (currentTooltip?.tooltipType == ShoppingLiveViewerToolTipType.ALARM)) {
            hideCurrentTooltip()
        }

        this.isAlarmOn = isAlarmOn
        updateTooltips()
    }

    override fun updateExtraResult(
        value: ShoppingLiveExtraResult,
        requestParams: ShoppingLiveExtraRequestParams,
        isPollingMode: Boolean?,
        pollingModeStartTime: Long?
    ) {
        // There is no equality guard here, so every extra result reruns the checks, and the shown
        // flags keep the tooltips from repeating.
        extraResult = value
        updateTooltips()
    }

    override fun setLiveFlag(isPossible: Boolean) {
        if (isLandscapePossible == isPossible) return
        isLandscapePossible = isPossible
        updateTooltips()
    }

    /**
     * After resetState the field is null, so the first report of either value always gets past the
     * equality guard.
     */
    fun setToggled(isToggled: Boolean) {
        if (this.isToggled == isToggled) return
        this.isToggled = isToggled
        if (isToggled) {
            // Hides the current tooltip only if it was built with isSupportToggleHide = true.
            hideCurrentTooltip(isSupportToggleHide = true)
        } else {
            dequeueTooltipIfNeeded()
        }
        updateTooltips()
    }

    override fun setPollingEnabled(value: Boolean) {
        if (isWriteChatMode == value) return

        // The polling flag is stored as the write-chat state that both dequeueTooltipIfNeeded and
        // the checks test.
        isWriteChatMode = value
        if (value) {
            hideCurrentTooltip()
            notifyQueueChanged()
        } else {
            dequeueTooltipIfNeeded()
        }
        updateTooltips()
    }

    /**
     * The UI calls this with false once the tooltip is gone, which launches the next dequeue. The
     * true call comes from the dequeue action itself.
     */
    fun updateCurrentTooltipShowing(isCurrentTooltipShowing: Boolean) {
        tooltipInfoLiveDataShowing = isCurrentTooltipShowing
        viewModelScope.launch { if (!isCurrentTooltipShowing) dequeueTooltipIfNeeded() }
    }

    /**
     * Enabling swipe does nothing here. Disabling it runs the held dequeue once and clears it.
     */
    fun setSwipeEnabled(isSwipeEnabled: Boolean) {
        if (isSwipeEnabled.not()) {
            pendingSwipeAction?.invoke()
            pendingSwipeAction = null
        }
    }

    /**
     * Only stored, for callers that read it back through isVisible().
     */
    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    /**
     * Once shown with its animation, the alarm tip may be shown again without it.
     */
    var isAlarmToolTipClosable: Boolean = false
        private set

    fun setAlarmClosable(value: Boolean) {
        isAlarmToolTipClosable = value
    }

    var isRelatedLiveToolTipClosable: Boolean = false
        private set

    /**
     * A null status gives an empty string. A status before on-air gives the standby or replay
     * text, and any other status gives the on-air or ended text.
     */
    private fun alarmMessage(liveStatus: ShoppingLiveStatus?): String {
        return liveStatus?.let {
            if (liveStatus.isBeforeLiveOnAir())
                ResourceUtils.getString(R.string.shopping_live_viewer_live_standbyby_or_replay_alarm_tool_tip)
            else
                ResourceUtils.getString(R.string.shopping_live_viewer_live_onair_or_end_alarm_tool_tip)
        }.orEmpty()
    }

    private fun viewerRequestInfo(): ShoppingLiveViewerRequestInfo = lazyRequestInfo.value
    /**
     * Posts an invisible, non-auto-hiding tooltip to clear the view, then resets the shown flags
     * and returns the reported state to null. Checks that need non-null values then wait for fresh
     * reports. isLandscape and lastLiveBlind keep their values.
     */
    private fun resetState() {
        mutableTooltipInfo.value = ShoppingLiveViewerToolTipInfo(
            isSupportToggleHide = true,
            autoHide = false,
            visible = false,
            message = null
        )
        setRebateTooltipShown(false)
        setLandscapeTooltipShown(false)
        setRelatedLiveTooltipShown(false)
        notifyQueueChanged()
        // Clearing the flag makes the landscape scheme affect only the first selection of this
        // page.
        isLandscapeScheme = false

        isWriteChatMode = null
        extraResult = null
        isAlarmOn = null
        liveStatus = null
        isToggled = null
        pageSelected = null
        isLandscapePossible = null
        clearTooltips()
    }

    /**
     * Every entry passes through here: duplicates by equals are rejected, the queue is re-sorted,
     * and an immediate show is attempted.
     */
    private fun enqueueTooltip(tooltipInfo: ShoppingLiveViewerToolTipInfo) {
        if (tooltipQueue.contains(tooltipInfo)) return

        tooltipQueue.offer(tooltipInfo)
        sortTooltipQueue()
        dequeueTooltipIfNeeded()
    }

    /**
     * With null, any current tooltip is hidden. With true or false, only a tooltip whose
     * isSupportToggleHide matches is hidden. Nothing happens if no tooltip has been shown.
     */
    private fun hideCurrentTooltip(isSupportToggleHide: Boolean? = null) {
        currentTooltip?.let {
            if (isSupportToggleHide == null || it.isSupportToggleHide == isSupportToggleHide) {
                mutableHideEvent.value = Unit
            }
        }
    }

    private fun sortTooltipQueue() {
        // sortedBy is stable and ascending, so a lower priority value comes first and entries of
        // equal priority keep their arrival order.
        val sortedList = tooltipQueue.sortedBy { it.tooltipType.priority }
        tooltipQueue.clear()
        tooltipQueue.addAll(sortedList)
    }

    private fun notifyQueueChanged() {
        // Like every other value assignment to these LiveData fields here, this setValue call must
        // run on the main thread.
        mutableQueueEvent.value = Unit
    }

    private fun initLandscapeScheme() {
        this.isLandscapeScheme = viewerRequestInfo().isLandscapeScheme()
    }

    /**
     * Read fresh from the data store each time, and null while no live info has been loaded.
     */
    private val isLiveBlind: Boolean?
        get() = getDataStore().liveInfoData.value?.isLiveBlind()

    private val isPipMode: Boolean
        get() = getDataStore().isPipMode()

    private fun setLandscapeTooltipShown(value: Boolean) {
        landscapeTooltipShown = value
    }

    private fun setRebateTooltipShown(value: Boolean) {
        rebateTooltipShown = value
    }

    private fun setRelatedLiveTooltipShown(value: Boolean) {
        relatedLiveTooltipShown = value
    }

    /**
     * Sends an nclicks event, then posts the recommend tooltip straight to the LiveData. This
     * bypasses the queue and its gating, and it sets neither currentTooltip nor the showing flag.
     */
    fun showRecommendTooltip() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_RECOMM_INFO)
        mutableTooltipInfo.value = ShoppingLiveViewerToolTipInfo(
            isSupportToggleHide = true,
            visible = true,
            tooltipType = ShoppingLiveViewerToolTipType.RECOMMEND,
            message = viewerRequestInfo().recommendTooltip,
            isLandscape = false
        )
    }

}
