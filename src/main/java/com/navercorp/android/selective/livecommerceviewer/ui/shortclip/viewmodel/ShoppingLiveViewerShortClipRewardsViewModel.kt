/*
 * Tracks two short-clip reward events, watching time (PAGE_VIEW) and product clicks
 * (PRODUCT_CLICK), and turns the server's reward state into LiveData and StateFlow values for the
 * viewer UI. When the data store reports a short clip whose set of active reward types has
 * changed, the view model fetches reward state, stores one ShortClipRewardResult per action type,
 * starts a play-time timer for the watching reward and queues popup types in shownPopupTypes.
 * Posting a reward, either when the timer ends or when a clicked URL matches a listed product,
 * stores the returned result and reruns the same count, completion and popup checks.
 * checkPopupConditions picks one queued popup by a fixed priority, gated by four Boolean flags,
 * and a disconnect reported to onActiveChanged clears all of this state.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.PrismPlayer
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.ShoppingLiveViewerShortClipRepository
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipProductType
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShoppingLiveViewerShortClipRewardsPopupType
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShoppingLiveViewerShortClipRewardsResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShortClipRewardResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShortClipUserActionType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNotEmpty
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNotNullOrZero
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerExternalProductBannerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerExternalProductItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductScrollItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipRewardsProducer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Every LiveData write here uses setValue, which LiveData allows only on the main thread, so
 * callers and the requestApi callbacks have to run there; the timer coroutine runs in
 * viewModelScope.
 */
class ShoppingLiveViewerShortClipRewardsViewModel(
    private val dataStore: IShoppingLiveViewerShortClipRewardsProducer
) :
    ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerShortClipDataUpdateListener {

    companion object {
        internal val TAG = ShoppingLiveViewerShortClipRewardsViewModel::class.java.simpleName

        /**
         * Timer tick in milliseconds; each tick while the player is PLAYING adds exactly this
         * much, so a 5 second target takes 25 playing ticks.
         */
        private const val pollIntervalMs: Long = 200L
    }

    /**
     * Built on first use, so a view model that never fetches or posts rewards never creates a
     * repository.
     */
    private val repository: ShoppingLiveViewerShortClipRepository by lazy {
        ShoppingLiveViewerShortClipRepository()
    }

    /**
     * When true, checkPopupConditions returns before choosing any popup; resetRewardsState sets it
     * back to false.
     */
    private var isPopupSuppressed = false

    /**
     * True from the start of requestProductRewards until requestProductClickReward, the
     * finished-event return in requestProductRewards or resetRewardsState clears it. While true,
     * handleUserAction skips the PRODUCT_CLICK completion and click-count update, so a post
     * response that arrives during the request is applied later by requestProductClickReward.
     */
    private var isRequestingProduct = false
    /**
     * Latest server result per action type, replaced by storeRewardResult and set to null by
     * resetFinishedRewards once that event has finished; isMaximumReached, isPayPointReached and
     * the popup gates read these.
     */
    private var watchingRewardResult: ShortClipRewardResult? = null
    private var productRewardResult: ShortClipRewardResult? = null
    /**
     * Snapshots taken only when a finish popup is queued; they outlive the null that
     * resetFinishedRewards writes into the live results right afterwards, which is why
     * getRewardResult reads these and not the live fields.
     */
    private var watchingRewardCopy: ShortClipRewardResult? = null
    private var productRewardCopy: ShortClipRewardResult? = null

    /**
     * At most one timer runs, because startRewardPointTimer cancels the previous job before
     * assigning a new one.
     */
    private var timerJob: Job? = null

    /**
     * Each Source field is the writable side and its pair a distinctUntilChanged view, so
     * observers get an emission only on a real change: writing true, true, false yields true, then
     * false.
     */
    private val rewardsVisibleSource = MediatorLiveData<Boolean>()
    private val rewardsVisible = rewardsVisibleSource.distinctUntilChanged()

    private val eventActiveSource = MutableLiveData<Boolean>()
    private val eventActive = eventActiveSource.distinctUntilChanged()

    private val popupVisibleSource = MediatorLiveData<Boolean>()
    private val popupVisible = popupVisibleSource.distinctUntilChanged()

    private val productRewardsActiveSource = MediatorLiveData<Boolean>()
    private val productRewardsActive = productRewardsActiveSource.distinctUntilChanged()

    /**
     * These StateFlows start at false and drop equal consecutive values;
     * showWatchingRewardsComplete always sets the two to opposite values.
     */
    private val watchingRewardsVisibleSource = MutableStateFlow(false)

    private val watchingRewardsVisibleFlow: StateFlow<Boolean> =
        watchingRewardsVisibleSource

    private val productRewardsVisibleSource = MutableStateFlow(false)
    private val productRewardsVisibleFlow: StateFlow<Boolean> = productRewardsVisibleSource

    private val productRewardsCompletedSource = MutableLiveData<Boolean>()
    private val productRewardsCompleted: LiveData<Boolean> =
        productRewardsCompletedSource.distinctUntilChanged()

    private val rewardPointsSource = MutableLiveData<Int>()
    private val rewardPoints = rewardPointsSource.distinctUntilChanged()

    /**
     * Watched time in milliseconds, advanced by the timer and reset to 0 by
     * cancelRewardPointTimer; rewardPointsSource holds the target in the same unit.
     */
    private val timerElapsedSource = MutableLiveData<Int>()
    private val timerElapsed = timerElapsedSource.distinctUntilChanged()

    private val pageViewCountSource = MutableLiveData<Int>()
    private val pageViewCount = pageViewCountSource.distinctUntilChanged()

    private val productClickCountSource = MutableLiveData<Int>()
    private val productClickCount = productClickCountSource.distinctUntilChanged()

    private val userActionTypeSource = MutableLiveData<ShortClipUserActionType?>()
    private val userActionType: LiveData<ShortClipUserActionType?> = userActionTypeSource

    /**
     * Not wrapped in distinctUntilChanged, so checkPopupConditions choosing the same popup type
     * again notifies observers again.
     */
    private val popupTypeSource = MutableLiveData<ShoppingLiveViewerShortClipRewardsPopupType?>()
    private val popupType: LiveData<ShoppingLiveViewerShortClipRewardsPopupType?> = popupTypeSource

    /**
     * Gate flags read by checkPopupConditions and the mediators: a true watching pending or
     * watching eligible value blocks watching popups, and a true product eligible or product
     * pending value blocks product popups; null counts as false.
     */
    private val watchingRewardsEligibleSource = MutableLiveData<Boolean>()
    private val productRewardsPendingSource = MutableLiveData<Boolean>()
    private val watchingRewardsPendingSource = MutableLiveData<Boolean>()
    private val productRewardsEligibleSource = MutableLiveData<Boolean>()

    /**
     * 현재 방송 중인 숏클립 이벤트 타입
     *
     * @see ShortClipUserActionType
     */
    private val activeRewardTypesSource = MutableLiveData<List<ShortClipUserActionType>>()
    /**
     * Queue of popup types waiting to be shown. Being a set, adding a type twice keeps one entry,
     * and entries leave only through the clear methods or resetRewardsState, not when a popup is
     * shown.
     */
    private val shownPopupTypes = HashSet<ShoppingLiveViewerShortClipRewardsPopupType>()

    /**
     * Registers with the data store before wiring the mediators; a MediatorLiveData only observes
     * its sources while it has active observers itself.
     */
    init {
        dataStore.addDataUpdateListener(this)
        observeRewardSources()
    }

    override fun getDataStore(): IShoppingLiveViewerShortClipRewardsProducer {
        return dataStore
    }

    private fun getShortClipInfo(): ShoppingLiveViewerShortClipResult? {
        return getDataStore().shortClipResult.value
    }

    /**
     * Every source change recomputes the whole condition instead of using the emitted value, so it
     * doesn't matter which source fired; rewardsReadyLive and rewardsDisplayLive act as triggers,
     * since the check reads PiP mode, isRewardsBlocked and the status flag.
     */
    private fun observeRewardSources() {
        rewardsVisibleSource.apply {
            addSource(getDataStore().rewardsReadyLive) {
                setShortClipRewardsVisible(checkShortClipRewardsVisible())
            }
            addSource(getDataStore().pipModeData) {
                setShortClipRewardsVisible(checkShortClipRewardsVisible())
            }
            addSource(getDataStore().shortClipStatus) {
                setShortClipRewardsVisible(checkShortClipRewardsVisible())
            }
            addSource(getDataStore().rewardsDisplayLive) {
                setShortClipRewardsVisible(checkShortClipRewardsVisible())
            }
        }
        // popupVisible is true only when the event-active, watching pending and watching eligible
        // values are all false or null.
        popupVisibleSource.apply {
            addSource(eventActiveSource) {
                setPopupVisible(checkPopupVisible())
            }
            addSource(watchingRewardsPendingSource) {
                setPopupVisible(checkPopupVisible())
            }
            addSource(watchingRewardsEligibleSource) {
                setPopupVisible(checkPopupVisible())
            }
        }
        // productRewardsActive needs the event flag false or null, a click count passing
        // isNotNullOrZero and both product gate flags false or null; a click count of 0 keeps it
        // false whatever the flags are.
        productRewardsActiveSource.apply {
            addSource(eventActiveSource) {
                setProductRewardsActive(checkProductRewardsActive())
            }
            addSource(productClickCountSource) {
                setProductRewardsActive(checkProductRewardsActive())
            }
            addSource(productRewardsEligibleSource) {
                setProductRewardsActive(checkProductRewardsActive())
            }
            addSource(productRewardsPendingSource) {
                setProductRewardsActive(checkProductRewardsActive())
            }
        }
    }

    /**
     * Unset PiP mode counts as not in PiP, and a missing status gives false because the flag is
     * compared with == true.
     */
    private fun checkShortClipRewardsVisible(): Boolean {
        return getDataStore().pipModeData.value.isNullOrFalse() &&
                !getDataStore().isRewardsBlocked() &&
                getDataStore().shortClipStatus.value?.isShortClipRewardsVisible == true
    }

    private fun checkPopupVisible(): Boolean {
        return eventActiveSource.value.isNullOrFalse() &&
                watchingRewardsPendingSource.value.isNullOrFalse() &&
                watchingRewardsEligibleSource.value.isNullOrFalse()
    }

    private fun checkProductRewardsActive(): Boolean {
        return eventActiveSource.value.isNullOrFalse() &&
                productClickCountSource.value.isNotNullOrZero &&
                productRewardsEligibleSource.value.isNullOrFalse() &&
                productRewardsPendingSource.value.isNullOrFalse()
    }

    /**
     * The two icon flows flip together: a reached maximum shows the watching icon and hides the
     * product one, false does the reverse. Only the true case queues WATCHING_REWARDS_COMPLETE and
     * tries to show it.
     */
    private fun showWatchingRewardsComplete(isVisible: Boolean) {
        setWatchingRewardsVisible(isVisible)
        setProductRewardsVisible(!isVisible)
        if (isVisible) {
            ShoppingLiveViewerLogger.logDebug(
                TAG,
                "$TAG > 숏클립-시청보상 달성완료 > 아이콘 노출됨"
            )
            addShownPopupType(ShoppingLiveViewerShortClipRewardsPopupType.WATCHING_REWARDS_COMPLETE)
            checkPopupConditions()
        }
    }

    /**
     * Returns everything to the just-created state, including the saved active reward types, so
     * the next updateShortClip sees a change and fetches again. It doesn't cancel the timer;
     * onActiveChanged does that right after.
     */
    private fun resetRewardsState() {
        activeRewardTypesSource.value = emptyList()

        setRequestingProduct(false)
        setShortClipRewardsVisible(false)
        setPageViewCount(0)
        setProductClickCount(0)
        setEventActive(false)
        setPopupVisible(false)
        setProductRewardsActive(false)

        watchingRewardResult = null
        productRewardResult = null
        watchingRewardCopy = null
        productRewardCopy = null

        setWatchingRewardsPending(false)
        setProductRewardsEligible(false)
        setWatchingRewardsEligible(false)
        setProductRewardsPending(false)
        setPopupSuppressed(false)
        shownPopupTypes.clear()

        setWatchingRewardsVisible(false)
        setProductRewardsVisible(false)
    }

    fun setWatchingRewardsEligible(value: Boolean) {
        watchingRewardsEligibleSource.value = value
    }

    private fun setWatchingRewardsPending(value: Boolean) {
        watchingRewardsPendingSource.value = value
    }

    private fun setPopupVisible(value: Boolean) {
        popupVisibleSource.value = value
    }

    fun setProductRewardsPending(value: Boolean) {
        productRewardsPendingSource.value = value
    }

    private fun setWatchingRewardsVisible(value: Boolean) {
        watchingRewardsVisibleSource.value = value
    }

    private fun setProductRewardsVisible(value: Boolean) {
        productRewardsVisibleSource.value = value
    }

    /**
     * Because startRewardPointTimer calls this first, a new timer always begins from an elapsed
     * value of 0.
     */
    private fun cancelRewardPointTimer() {
        timerJob?.cancel()
        timerJob = null
        setTimerElapsed(0)
    }

    /**
     * Drops only the product popups and sets both product gate flags back to false, so later
     * product popups can be shown again.
     */
    private fun clearProductRewardsPopups() {
        shownPopupTypes.remove(ShoppingLiveViewerShortClipRewardsPopupType.PRODUCT_REWARDS_FINISH)
        shownPopupTypes.remove(ShoppingLiveViewerShortClipRewardsPopupType.PRODUCT_REWARDS_COMPLETE)

        setProductRewardsEligible(false)
        setProductRewardsPending(false)
    }

    /**
     * Same as the product variant, for the watching popups and the watching gate flags.
     */
    private fun clearWatchingRewardsPopups() {
        shownPopupTypes.remove(ShoppingLiveViewerShortClipRewardsPopupType.WATCHING_REWARDS_FINISH)
        shownPopupTypes.remove(ShoppingLiveViewerShortClipRewardsPopupType.WATCHING_REWARDS_COMPLETE)

        setWatchingRewardsPending(false)
        setWatchingRewardsEligible(false)
    }

    private fun setEventActive(value: Boolean) {
        eventActiveSource.value = value
    }

    /**
     * A false value only updates the completed flag and leaves any queued PRODUCT_REWARDS_COMPLETE
     * in the queue.
     */
    private fun onProductRewardsCompletedChanged(isCompleted: Boolean) {
        productRewardsCompletedSource.value = isCompleted

        if (isCompleted) {
            ShoppingLiveViewerLogger.logDebug(
                TAG,
                "$TAG > 숏클립-상품보상 달성완료 > 아이콘 노출됨"
            )
            addShownPopupType(ShoppingLiveViewerShortClipRewardsPopupType.PRODUCT_REWARDS_COMPLETE)
            checkPopupConditions()
        }
    }

    private fun setProductRewardsActive(value: Boolean) {
        productRewardsActiveSource.value = value
    }

    private fun setShortClipRewardsVisible(value: Boolean) {
        rewardsVisibleSource.value = value
    }

    private fun setProductRewardsEligible(value: Boolean) {
        productRewardsEligibleSource.value = value
    }

    fun requestWebView(info: ShoppingLiveViewerWebViewRequestInfo) = showWebView(info)

    fun getProductRewardCopy(): ShortClipRewardResult? {
        return productRewardCopy
    }

    fun getWatchingRewardCopy(): ShortClipRewardResult? {
        return watchingRewardCopy
    }

    fun getProductClickCountLive(): LiveData<Int> {
        return productClickCount
    }

    fun getProductRewardResult(): ShortClipRewardResult? {
        return productRewardResult
    }

    fun getTimerJob(): Job? {
        return timerJob
    }

    fun getUserActionTypeLive(): LiveData<ShortClipUserActionType?> {
        return userActionType
    }

    fun getPopupTypeLive(): LiveData<ShoppingLiveViewerShortClipRewardsPopupType?> {
        return popupType
    }

    fun getPageViewCountLive(): LiveData<Int> {
        return pageViewCount
    }

    fun getTimerElapsedLive(): LiveData<Int> {
        return timerElapsed
    }

    fun getRewardPointsLive(): LiveData<Int> {
        return rewardPoints
    }

    fun getWatchingRewardResult(): ShortClipRewardResult? {
        return watchingRewardResult
    }

    fun getProductRewardsVisibleFlow(): StateFlow<Boolean> {
        return productRewardsVisibleFlow
    }

    fun getWatchingRewardsVisibleFlow(): StateFlow<Boolean> {
        return watchingRewardsVisibleFlow
    }

    fun getEventActiveLive(): LiveData<Boolean> {
        return eventActive
    }

    fun isPopupSuppressed(): Boolean {
        return isPopupSuppressed
    }

    fun getProductRewardsCompletedLive(): LiveData<Boolean> {
        return productRewardsCompleted
    }

    fun getProductRewardsActiveLive(): LiveData<Boolean> {
        return productRewardsActive
    }

    fun getShortClipRewardsVisibleLive(): LiveData<Boolean> {
        return rewardsVisible
    }

    fun isRequestingProductState(): Boolean {
        return isRequestingProduct
    }

    /**
     * A disconnect drops all reward state and the timer. A reconnect does nothing here; the next
     * updateShortClip refetches, because the saved reward types are now empty.
     */
    override fun onActiveChanged(isConnected: Boolean) {
        super.onActiveChanged(isConnected)

        if (!isConnected) {
            resetRewardsState()
            cancelRewardPointTimer()
        }
    }

    /**
     * Popup choice is retried only when the view becomes hidden; becoming visible returns at once.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) return

        checkPopupConditions()
    }

    fun getPopupVisibleLive(): LiveData<Boolean> {
        return popupVisible
    }

    /**
     * setPopupSuppressed and updatePopupRewardState don't recheck popups themselves, so callers
     * that change them use this to rerun checkPopupConditions.
     */
    fun refreshRewardPopups() {
        checkPopupConditions()
    }

    fun setPopupSuppressed(isSuppressed: Boolean) {
        isPopupSuppressed = isSuppressed
    }

    fun setRequestingProduct(isRequesting: Boolean) {
        isRequestingProduct = isRequesting
    }

    private fun setTimerElapsed(value: Int) {
        timerElapsedSource.value = value
    }

    private fun setRewardPoints(value: Int) {
        rewardPointsSource.value = value
    }

    private fun setPageViewCount(value: Int) {
        pageViewCountSource.value = value
    }

    private fun setProductClickCount(value: Int) {
        productClickCountSource.value = value
    }

    private fun setUserActionType(value: ShortClipUserActionType?) {
        userActionTypeSource.value = value
    }

    fun setPopupType(value: ShoppingLiveViewerShortClipRewardsPopupType) {
        popupTypeSource.value = value
    }

    fun setWatchingRewardResult(value: ShortClipRewardResult?) {
        watchingRewardResult = value
    }

    fun setProductRewardResult(value: ShortClipRewardResult?) {
        productRewardResult = value
    }

    fun setProductRewardCopy(value: ShortClipRewardResult?) {
        productRewardCopy = value
    }

    fun setWatchingRewardCopy(value: ShortClipRewardResult?) {
        watchingRewardCopy = value
    }

    fun setTimerJob(value: Job?) {
        timerJob = value
    }

    private fun setActiveRewardTypes(value: List<ShortClipUserActionType>) {
        activeRewardTypesSource.value = value
    }

    /**
     * A null result leaves the previous copy in place instead of clearing it.
     */
    private fun copyProductRewardResult(productRewardResult: ShortClipRewardResult?) {
        if(null == productRewardResult) return

        productRewardCopy = productRewardResult.copy()
    }

    private fun copyWatchingRewardResult(watchingRewardResult: ShortClipRewardResult?) {
        if(null == watchingRewardResult) return

        watchingRewardCopy = watchingRewardResult.copy()
    }

    /**
     * Queues the finish popup only when the result says so, and snapshots the result first so
     * getRewardResult still has it after the live field is set to null.
     */
    private fun showProductRewardsFinishPopup(productRewardResult: ShortClipRewardResult?) {
        if (productRewardResult?.isShowRewardsEventFinishedPopup() == true) {
            copyProductRewardResult(productRewardResult)
            addShownPopupType(ShoppingLiveViewerShortClipRewardsPopupType.PRODUCT_REWARDS_FINISH)
        }
    }

    private fun showWatchingRewardsFinishPopup(watchingRewardResult: ShortClipRewardResult?) {
        if (watchingRewardResult?.isShowRewardsEventFinishedPopup() == true) {
            copyWatchingRewardResult(watchingRewardResult)
            addShownPopupType(ShoppingLiveViewerShortClipRewardsPopupType.WATCHING_REWARDS_FINISH)
        }
    }

    /**
     * A missing result or a missing maximum counts as not reached.
     */
    private fun isMaximumReached(userActionType: ShortClipUserActionType): Boolean {
        return when (userActionType) {
            ShortClipUserActionType.PAGE_VIEW -> {
                watchingRewardResult?.maximum ?: false
            }

            ShortClipUserActionType.PRODUCT_CLICK -> {
                productRewardResult?.maximum ?: false
            }
        }
    }

    /**
     * A server reset flag drops that reward's queued popups and gate flags before anything later
     * in the same response queues new ones.
     */
    private fun resetRewardsEvents(result: ShoppingLiveViewerShortClipRewardsResult) {
        if (result.isWatchingRewardsEventReset()) {
            clearWatchingRewardsPopups()
        }
        if (result.isProductRewardsEventReset()) {
            clearProductRewardsPopups()
        }
    }

    /**
     * Ends the product request phase begun by requestProductRewards, then applies any stored
     * product result that handleUserAction skipped while the request was open.
     */
    fun requestProductClickReward() {
        setRequestingProduct(false)

        // isNullOrTrue 값을 반환.
        // isEventFinished가 null 이거나 true인 경우 불필요한 재요청을 하지 않도록 조기 리턴.
        // isEventFinished가 false 인 경우에만 재요청 진행.
        if (productRewardResult?.isEventFinished().isNullOrTrue()) return

        requestRewardIfAvailable(ShortClipUserActionType.PRODUCT_CLICK)
    }

    /**
     * Runs the action's update only while its count is below payPoint. Example: count 0 and
     * payPoint 1 pass, handleUserAction sets the count to 1, and 1 < 1 fails on the next call. For
     * PRODUCT_CLICK during an open product request the count isn't updated, so the check passes
     * again later in requestProductClickReward.
     */
    private fun requestRewardIfAvailable(userActionType: ShortClipUserActionType) {
        if (!isPayPointReached(userActionType)) {
            return
        }

        handleUserAction(userActionType)
        setUserActionType(userActionType)
    }

    private fun addShownPopupType(value: ShoppingLiveViewerShortClipRewardsPopupType) {
        shownPopupTypes.add(value)
    }

    /**
     * Without a shortclip id no fetch is made.
     */
    private fun requestShortClipRewards(shortClipInfoResult: ShoppingLiveViewerShortClipResult) {
        val shortclipId = shortClipInfoResult.shortclipId?.toLong() ?: return

        // Success steps run in a fixed order: reset flags clear old popups first, finish popups
        // are queued from the previously stored results before resetFinishedRewards nulls and
        // replaces them, the timer starts from the fresh PAGE_VIEW entry, and popups are checked
        // last. Failure and cancel leave state as it was.
        requestScope.requestApi(
            action = { repository.fetchShortClipRewards(shortclipId) },
            onSuccess = {
                showHeadsUpText(it)
                resetRewardsEvents(it)
                handleRewardsEventFinished(it)
                resetFinishedRewards(it)
                handleShortClipRewards(it)
                checkPopupConditions()
            },
            onFailure = {},
            onCancel = {}
        )
    }

    /**
     * Reads watchingRewardResult and productRewardResult as stored before this response, because
     * resetFinishedRewards runs after it.
     */
    private fun handleRewardsEventFinished(
        result: ShoppingLiveViewerShortClipRewardsResult
    ) {
        if (result.isWatchingRewardsEventFinished()) {
            showWatchingRewardsFinishPopup(watchingRewardResult)
        }

        if (result.isProductRewardsEventFinished()) {
            showProductRewardsFinishPopup(productRewardResult)
        }
    }

    /**
     * Counts only playing time toward targetTime, then asks for the watching reward. Example: with
     * targetTime 1000 and playback paused at 600 ms, the value stays 600 while paused and the loop
     * ends after two more playing ticks.
     */
    private fun startRewardPointTimer(targetTime: Int) {
        cancelRewardPointTimer()
        timerJob = viewModelScope.launch {
            // Starts from the stored elapsed time, which the cancelRewardPointTimer call just
            // above has set to 0.
            var acc = timerElapsedSource.value ?: 0

            while (acc < targetTime) {
                delay(pollIntervalMs)

                // 플레이어가 재생 중일 때만 시청 시간을 누적
                val playerState = getDataStore().playerStateData.value ?: PrismPlayer.State.IDLE
                // A missing player state counts as IDLE, so no time is added until a state is
                // known.
                if (playerState == PrismPlayer.State.PLAYING) {
                    acc += pollIntervalMs.toInt()
                    setTimerElapsed(acc)
                }
                // Reading the LiveData again on each tick picks up outside writes, such as
                // handleShortClipRewards setting it to the target for a received reward, which
                // ends the loop at its next check.
                acc = timerElapsedSource.value ?: 0
            }

            // Also runs when the loop ended through an outside write; requestPageViewReward checks
            // readiness and received status itself.
            requestPageViewReward()
        }.also { it.start() }
    }

    /**
     * After a finish popup, a finished or missing event sets the gate flag that blocks that
     * reward's popups; other popup types and null change nothing.
     */
    fun updatePopupRewardState(type: ShoppingLiveViewerShortClipRewardsPopupType?) {
        if (type == ShoppingLiveViewerShortClipRewardsPopupType.WATCHING_REWARDS_FINISH) {
            if (watchingRewardResult?.isEventFinished().isNullOrTrue()) {
                setWatchingRewardsPending(true)
            }
        } else if (type == ShoppingLiveViewerShortClipRewardsPopupType.PRODUCT_REWARDS_FINISH) {
            if (productRewardResult?.isEventFinished().isNullOrTrue()) {
                setProductRewardsEligible(true)
            }
        }
    }

    /**
     * Returns copies, so popup code can't change the stored results.
     */
    fun getRewardResultForPopup(value: ShoppingLiveViewerShortClipRewardsPopupType): ShortClipRewardResult? {
        return when (value) {
            ShoppingLiveViewerShortClipRewardsPopupType.WATCHING_REWARDS_FINISH,
            ShoppingLiveViewerShortClipRewardsPopupType.WATCHING_REWARDS_PROCEEDING,
            ShoppingLiveViewerShortClipRewardsPopupType.WATCHING_REWARDS_COMPLETE
            -> watchingRewardResult?.copy()

            ShoppingLiveViewerShortClipRewardsPopupType.PRODUCT_REWARDS_FINISH,
            ShoppingLiveViewerShortClipRewardsPopupType.PRODUCT_REWARDS_PROCEEDING,
            ShoppingLiveViewerShortClipRewardsPopupType.PRODUCT_REWARDS_COMPLETE
            -> productRewardResult?.copy()
        }
    }

    /**
     * Posts only when rewards are ready and a stored watching result has received exactly false; a
     * null result or null received posts nothing.
     */
    private fun requestPageViewReward() {
        val isRewardsReady = getDataStore().rewardsReadyLive.value == true
        if (!isRewardsReady) return

        if (watchingRewardResult?.received == false) {
            requestPostShortClipRewards(ShortClipUserActionType.PAGE_VIEW)
        }
    }

    /**
     * Shows at most one popup per call, by priority: watching complete, product complete, watching
     * finish, product finish, each needing to be queued with its reward's two gate flags false or
     * null. Example: queue {WATCHING_REWARDS_FINISH, PRODUCT_REWARDS_COMPLETE} with all flags
     * false picks PRODUCT_REWARDS_COMPLETE; with productRewardsEligible true it picks
     * WATCHING_REWARDS_FINISH.
     */
    private fun checkPopupConditions() {

        // Showing a popup doesn't remove it from the queue, so later calls pick the same type
        // again until a clear, a reset or a gate flag stops it.
        if (isPopupSuppressed() || getDataStore().isPopupBlocked() || shownPopupTypes.isEmpty()) return

        val isWatchingRewardsReady = watchingRewardsPendingSource.value.isNullOrFalse() &&
                watchingRewardsEligibleSource.value.isNullOrFalse()

        val isProductRewardsReady = productRewardsEligibleSource.value.isNullOrFalse() &&
                productRewardsPendingSource.value.isNullOrFalse()

        when {
            shownPopupTypes.contains(ShoppingLiveViewerShortClipRewardsPopupType.WATCHING_REWARDS_COMPLETE) && isWatchingRewardsReady -> {
                ShoppingLiveViewerLogger.logDebug(
                    TAG,
                    "$TAG > 숏클립-시청보상 이벤트달성 > 달성팝업 노출됨"
                )
                setPopupType(ShoppingLiveViewerShortClipRewardsPopupType.WATCHING_REWARDS_COMPLETE)
            }

            shownPopupTypes.contains(ShoppingLiveViewerShortClipRewardsPopupType.PRODUCT_REWARDS_COMPLETE) && isProductRewardsReady -> {
                ShoppingLiveViewerLogger.logDebug(
                    TAG,
                    "$TAG > 숏클립-상품보상 이벤트달성 > 달성팝업 노출됨"
                )
                setPopupType(ShoppingLiveViewerShortClipRewardsPopupType.PRODUCT_REWARDS_COMPLETE)
            }

            shownPopupTypes.contains(ShoppingLiveViewerShortClipRewardsPopupType.WATCHING_REWARDS_FINISH) && isWatchingRewardsReady -> {
                ShoppingLiveViewerLogger.logDebug(
                    TAG,
                    "$TAG > 숏클립-시청보상 이벤트종료 > 종료팝업 노출됨"
                )
                setPopupType(ShoppingLiveViewerShortClipRewardsPopupType.WATCHING_REWARDS_FINISH)
            }

            shownPopupTypes.contains(ShoppingLiveViewerShortClipRewardsPopupType.PRODUCT_REWARDS_FINISH) && isProductRewardsReady -> {
                ShoppingLiveViewerLogger.logDebug(
                    TAG,
                    "$TAG > 숏클립-상품보상 이벤트종료 > 종료팝업 노출됨"
                )
                setPopupType(ShoppingLiveViewerShortClipRewardsPopupType.PRODUCT_REWARDS_FINISH)
            }
        }
    }

    /**
     * Does nothing in the external viewer. A hidden rewards status only forgets the saved types,
     * so when rewards show again with the same types they count as changed and are fetched.
     */
    override fun updateShortClip(value: ShoppingLiveViewerShortClipResult, isFirst: Boolean) {

        if(ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) return

        if(value.status?.isShortClipRewardsVisible == false) {
            setActiveRewardTypes(emptyList())

            return
        }

        val savedRewardTypes = activeRewardTypesSource.value ?: emptyList()
        // Compared as sets, so order and duplicates don't matter: [PAGE_VIEW, PRODUCT_CLICK]
        // equals [PRODUCT_CLICK, PAGE_VIEW]. A null incoming list never equals the saved list, so
        // each such update requests again.
        val isSame = value.activeRewardTypes?.toSet() == savedRewardTypes.toSet()

        if(!isSame) {
            requestShortClipRewards(value)
        }

        setActiveRewardTypes(value.activeRewardTypes ?: emptyList())
    }

    /**
     * For each finished event, a stored result whose isNotParticipant is true sets that reward's
     * gate flag, and the stored result is dropped. Every reward in the response is then stored and
     * passed to handleUserAction, so a fresh entry in the same response replaces the dropped one.
     */
    private fun resetFinishedRewards(shortClipRewardsResult: ShoppingLiveViewerShortClipRewardsResult) {
        val isWatchingFinished = shortClipRewardsResult.isWatchingRewardsEventFinished()
        if (isWatchingFinished) {
            if (watchingRewardResult?.isNotParticipant() == true) {
                setWatchingRewardsPending(true)
            }
            watchingRewardResult = null
        }

        val isProductFinished = shortClipRewardsResult.isProductRewardsEventFinished()
        if (isProductFinished) {
            if (productRewardResult?.isNotParticipant() == true) {
                setProductRewardsEligible(true)
            }
            productRewardResult = null
        }

        shortClipRewardsResult.shortclipRewards?.forEach {
            storeRewardResult(it)
            handleUserAction(it.userActionType)
        }
    }

    /**
     * Only the PAGE_VIEW entry drives the timer; with no entry or no duration the timer is left as
     * it was.
     */
    private fun handleShortClipRewards(result: ShoppingLiveViewerShortClipRewardsResult) {
        val pageViewReward =
            result.shortclipRewards?.firstOrNull { it.userActionType == ShortClipUserActionType.PAGE_VIEW }
                ?: return

        val rawTimer = pageViewReward.durationTimeInSeconds ?: return
        // A 0 second duration becomes a 1 ms target so the first playing tick finishes it; 5
        // seconds becomes 5000 ms.
        val targetTime = if (rawTimer == 0) 1 else rawTimer * 1000

        setRewardPoints(targetTime)
        // A reward already received shows the full elapsed time and starts no timer.
        if (pageViewReward.received == true) {
            setTimerElapsed(targetTime)
        } else {
            startRewardPointTimer(targetTime)
        }
    }

    /**
     * Counts default to 0, and a missing result or payPoint returns false; with payPoint 0 or less
     * the check never passes.
     */
    private fun isPayPointReached(userActionType: ShortClipUserActionType): Boolean {
        val currentScore = when (userActionType) {
            ShortClipUserActionType.PAGE_VIEW -> pageViewCountSource.value ?: 0
            ShortClipUserActionType.PRODUCT_CLICK -> productClickCountSource.value ?: 0
        }
        val targetScore = when (userActionType) {
            ShortClipUserActionType.PAGE_VIEW -> watchingRewardResult?.payPoint ?: return false
            ShortClipUserActionType.PRODUCT_CLICK -> productRewardResult?.payPoint ?: return false
        }
        return currentScore < targetScore
    }

    /**
     * Acts only on finished events. The finish popup is built from the result just stored, since
     * storeRewardResult runs first in the post callback, and a reset event then removes that same
     * popup again.
     */
    private fun handleRewardResponse(result: ShortClipRewardResult) {

        if (!result.isEventFinished()) return

        when (result.userActionType) {
            ShortClipUserActionType.PAGE_VIEW -> {
                showWatchingRewardsFinishPopup(watchingRewardResult)
                if (result.isResetEvent()) clearWatchingRewardsPopups()
            }

            ShortClipUserActionType.PRODUCT_CLICK -> {
                showProductRewardsFinishPopup(productRewardResult)
                if (result.isResetEvent())clearProductRewardsPopups()
            }

            else -> {}
        }
    }

    /**
     * Replaces the live result for the response's action type only.
     */
    private fun storeRewardResult(result: ShortClipRewardResult) {
        when (result.userActionType) {
            ShortClipUserActionType.PAGE_VIEW -> watchingRewardResult = result
            ShortClipUserActionType.PRODUCT_CLICK -> productRewardResult = result
            else -> {}
        }
    }

    /**
     * Gives the snapshots taken when a finish popup was queued, and null for an action type that
     * has had none.
     */
    fun getRewardResult(userActionType: ShortClipUserActionType): ShortClipRewardResult? {
        return when (userActionType) {
            ShortClipUserActionType.PAGE_VIEW -> watchingRewardCopy
            ShortClipUserActionType.PRODUCT_CLICK -> productRewardCopy
        }
    }

    /**
     * The when is exhaustive with no else, so a new popup type won't compile until it is mapped
     * here.
     */
    fun toUserActionType(type: ShoppingLiveViewerShortClipRewardsPopupType): ShortClipUserActionType {
        return when (type) {
            ShoppingLiveViewerShortClipRewardsPopupType.PRODUCT_REWARDS_FINISH,
            ShoppingLiveViewerShortClipRewardsPopupType.PRODUCT_REWARDS_PROCEEDING,
            ShoppingLiveViewerShortClipRewardsPopupType.PRODUCT_REWARDS_COMPLETE
            -> ShortClipUserActionType.PRODUCT_CLICK

            ShoppingLiveViewerShortClipRewardsPopupType.WATCHING_REWARDS_FINISH,
            ShoppingLiveViewerShortClipRewardsPopupType.WATCHING_REWARDS_PROCEEDING,
            ShoppingLiveViewerShortClipRewardsPopupType.WATCHING_REWARDS_COMPLETE
            -> ShortClipUserActionType.PAGE_VIEW
        }
    }

    /**
     * Sends the heads-up text at most once per stored preference flag; a response without text
     * leaves the flag unset, so a later response can still deliver it.
     */
    private fun showHeadsUpText(result: ShoppingLiveViewerShortClipRewardsResult) {
        val preferenceManager = ShoppingLiveViewerPreferenceManager
        if (!preferenceManager.isRewardStarted()) {
            val headsUpText = result.headsUpText
            if (headsUpText != null) {
                getDataStore().setRewardsText(headsUpText)
                preferenceManager.setRewardStart(true)
            }
        }
    }

    /**
     * Shared by the timer and click paths. Success stores the returned result, updates counts
     * through the pay-point check, handles finished or reset events, then retries popups; failures
     * are ignored.
     */
    private fun requestPostShortClipRewards(
        userActionType: ShortClipUserActionType,
        productKey: String? = null,
        productType: ShoppingLiveViewerShortClipProductType? = null,
    ) {
        // No current short clip id means nothing is posted.
        val shortClipId = getShortClipInfo()?.shortclipId ?: return

        requestScope.requestApi(
            action = {
                repository.postShortClipReward(
                    shortClipId = shortClipId,
                    shortClipUserActionType = userActionType,
                    productKey = productKey,
                    productType = productType
                )
            },
            onSuccess = {
                storeRewardResult(it)
                requestRewardIfAvailable(userActionType)
                handleRewardResponse(it)
                checkPopupConditions()
            },
            onFailure = {},
            onCancel = {},
        )
    }

    /**
     * Marks a product request as open, then posts a PRODUCT_CLICK reward only for a non-banner URL
     * that matches a listed product. The returns for an empty list, an empty or banner URL and an
     * unmatched URL leave the open flag true; only the finished-event return clears it.
     */
    fun requestProductRewards(
        url: String,
        bannerUrl: String?,
        productItemList: List<ShoppingLiveViewerItem<*>?>?,
        otherProductItemList: List<ShoppingLiveViewerItem<*>?>?
    ) {
        setRequestingProduct(true)

        /**
         * 상품리스트와 기타 상품리스트를 모두 조회하여
         * 클릭한 상품의 productKey 와 productType 을 찾음.
         */
        val shoppingProductDisplayItemList =
            combineProductDisplayItems(productItemList, otherProductItemList)
        // The list is null when the main product list is null, even if the other list has items.
        if (shoppingProductDisplayItemList.isNullOrEmpty()) {
            return
        }

        // 숏클립 상품클릭보상이 종료된 상태면 return
        if (productRewardResult?.maximum.isNullOrTrue() || productRewardResult?.isEventFinished().isNullOrTrue()) {
            // Reached also when there is no stored product result, as the existing isNullOrTrue
            // comment describes.
            setRequestingProduct(false)
            return
        }

        // url 이 없거나 배너인 경우 조기 리턴
        if (url.isEmpty() || isBannerUrl(url, bannerUrl)) {
            ShoppingLiveViewerLogger.logDebug(
                TAG,
                "$TAG > requestProductRewards > 종료 > url 없거나 배너인경우 > url : $url > bannerUrl : $bannerUrl > isBanner : ${isBannerUrl(url, bannerUrl)} > shoppingProductList : ${toJsonString(getShortClipInfo()?.products)} > shortClipInfoResult : ${toJsonString(getShortClipInfo())}"
            )
            return
        }

        // 상품 리스트에서 url 이 일치하는 상품을 찾는다
        val foundProductItem = findProductByUrl(
            url,
            shoppingProductDisplayItemList
        ) ?: run {
            ShoppingLiveViewerLogger.logDebug(
                TAG,
                "$TAG > requestProductRewards > 종료 > 리스트에서 url 의 상품이 없음 > url : $url > bannerUrl : $bannerUrl > isBanner : ${isBannerUrl(url, bannerUrl)} > shoppingProductList : ${
                    toJsonString(getShortClipInfo()?.products)
                } > shortClipInfoResult : ${toJsonString(getShortClipInfo())}"
            )

            return
        }

        // The matched item supplies the product key and, through getProductType, the product type
        // sent with the post.
        requestPostShortClipRewards(
            ShortClipUserActionType.PRODUCT_CLICK,
            foundProductItem.getProductKey(),
            ShoppingLiveViewerShortClipProductType.getProductType(foundProductItem.getType())
        )
    }

    /**
     * Drops scroll items and takes each remaining item's productItemDisplay. One null element or
     * missing display throws at !!, which runCatching turns into a logged error and an empty list
     * for the whole input; a null input gives null.
     */
    private fun convertProductItemListToDisplayItemList(
        productItemList: List<ShoppingLiveViewerItem<*>?>?,
    ): MutableList<IShoppingLiveViewerProductItemDisplay>? =
        productItemList?.runCatching {
            filter { it !is ShoppingLiveViewerProductScrollItem }
                .map {

                    when (it) {
                        is ShoppingLiveViewerExternalProductBannerItem -> {
                            it.productInfo?.productItemDisplay!!
                        }

                        is ShoppingLiveViewerExternalProductItem -> {
                            it.productInfo?.productItemDisplay!!
                        }

                        else -> {
                            (it as? ShoppingLiveViewerProductItem)?.productInfo?.productItemDisplay!!

                        }
                    }
                }
                .toMutableList()

        }?.getOrElse {
            ShoppingLiveViewerLogger.logError(
                TAG,
                "$TAG > convertProductItemListToDisplayItemList()",
                it
            )
            mutableListOf()
        }

    /**
     * PAGE_VIEW refreshes the icon flows and sets the view count to payPoint, or 0 without a
     * result. PRODUCT_CLICK updates completion and click count the same way, but only while no
     * product request is open.
     */
    private fun handleUserAction(userActionTypes: ShortClipUserActionType?) {
        fun PAGE_VIEW() {
            showWatchingRewardsComplete(isMaximumReached(userActionType = ShortClipUserActionType.PAGE_VIEW))
            setPageViewCount(watchingRewardResult?.payPoint ?: 0)
        }
        fun PRODUCT_CLICK() {
            // isRequestingProduct가 요청중인 상태가 아닌 경우에만 갱신
            if (isRequestingProductState().not()) {
                onProductRewardsCompletedChanged(
                    isCompleted = isMaximumReached(
                        userActionType = ShortClipUserActionType.PRODUCT_CLICK
                    )
                )
                setProductClickCount(
                    productRewardResult?.payPoint ?: 0
                )
            }
        }
        when(userActionTypes) {
            ShortClipUserActionType.PAGE_VIEW -> PAGE_VIEW()
            ShortClipUserActionType.PRODUCT_CLICK -> PRODUCT_CLICK()
            else -> {}
        }
    }

    /**
     * The other list is appended into the main list, so a null main list discards the other list
     * as well.
     */
    private fun combineProductDisplayItems(
        productItemList: List<ShoppingLiveViewerItem<*>?>?,
        otherProductItemList: List<ShoppingLiveViewerItem<*>?>?,
    ): MutableList<IShoppingLiveViewerProductItemDisplay>? {
        val productDisplayItemList = convertProductItemListToDisplayItemList(productItemList)
        val otherProductDisplayItemList = convertProductItemListToDisplayItemList(otherProductItemList)

        productDisplayItemList?.addAll(otherProductDisplayItemList ?: emptyList())

        return productDisplayItemList

    }

    /**
     * Compares the link each item builds from the viewer request info with the clicked URL and
     * returns the first exact match.
     */
    private fun findProductByUrl(
        url: String,
        productItemDisplayList: List<IShoppingLiveViewerProductItemDisplay>,
    ): IShoppingLiveViewerProductItemDisplay? {
        return productItemDisplayList.firstOrNull {
            it.getProductLink(getDataStore().getViewerRequestInfo()) == url
        }
    }

    private fun isBannerUrl(
        url: String,
        bannerUrl: String?,
    ): Boolean {
        // Both must match and the banner URL must be non-empty, so an empty URL never counts as a
        // banner here; requestProductRewards checks for an empty URL first.
        return url == bannerUrl && bannerUrl.isNotEmpty()
    }
}
