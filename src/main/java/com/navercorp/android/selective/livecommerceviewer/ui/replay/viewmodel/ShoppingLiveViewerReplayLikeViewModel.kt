/*
 * Drives the like button and the floating like animations of a replay viewer page. Each tap raises
 * a pending count, and a one-second throttle batches the pending taps into one postLike request.
 * Each tap also posts animation events at once and updates a badge every tenth tap. A separate
 * repeating timer spreads the replay's total like count over its duration and posts the same
 * events; like count updates and position changes start it, and it is paused between onStop and
 * onStart. Visibility is recomputed from several data store LiveData sources, and onActiveChanged
 * sets up or tears down the per-page state.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieTask
import com.naver.prismplayer.player.EventListener
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.ShoppingLiveViewerReplayRepository
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveInvokeActionOnlyOneHelper
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.EventBus
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.Events
import com.navercorp.android.selective.livecommerceviewer.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isInRangeOneToTwenty
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getLottieCompositionTasksFromAssets
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.agreement.ShoppingLiveViewerAgreementHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.like.ShoppingLiveViewerLikeCountViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayDataUpdateListener
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Registers itself with the data store as an update listener in init. Position callbacks arrive
 * through onPositionChanged and lifecycle callbacks through DefaultLifecycleObserver, so all three
 * sources feed the same animation timer.
 */
internal class ShoppingLiveViewerReplayLikeViewModel(
    private val dataStore: IShoppingLiveViewerReplayDataStore,
) : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerReplayDataUpdateListener,
    EventListener,
    DefaultLifecycleObserver {

    override fun getDataStore(): IShoppingLiveViewerReplayDataStore = dataStore
    companion object {
        private val TAG: String = ShoppingLiveViewerReplayLikeViewModel::class.java.simpleName

        /**
         * Lower bound for the timer period in startLikeLottieIntervalAnim; a computed interval
         * below 350 ms is raised to 350 ms, so timer ticks never come closer than that.
         */
        private const val minLikeLottieIntervalMs = 350L
    }

    private val repository: ShoppingLiveViewerReplayRepository by lazy {
        ShoppingLiveViewerReplayRepository()
    }

    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo by lazy {
        dataStore.getViewerRequestInfo()
    }

    private val liveId by lazy { viewerRequestInfo.getLiveId() }
    /**
     * Taps not yet sent to the server. onLikeClicked raises it, requestLike reads and clears it,
     * and the failure retry path adds a failed count back.
     */
    private var pendingLikeCount = 0
    /**
     * Taps in the current active period, used only for the every-tenth badge; it is reset to zero
     * when the page becomes inactive.
     */
    private var sessionLikeCount = 0

    val agreementHelper: ShoppingLiveViewerAgreementHelper by lazy { initAgreementHelper() }
    private var invokeOnlyOneHelper: ShoppingLiveInvokeActionOnlyOneHelper<Unit>? = null

    /**
     * Non-null while the animation timer runs. startLikeLottieIntervalAnim skips a new start while
     * it is set, and disposeLikeInterval sets it back to null.
     */
    private var likeLottieIntervalDisposable: Disposable? = null
    /**
     * Set in onStop when a timer was running, so onStart knows to start it again.
     */
    private var resumeLikeAnim = false

    val isPageSelected by lazy { dataStore.isPageSelected() }
    val isLandscape by lazy { dataStore.landscapeData }

    /**
     * Each MediatorLiveData is exposed through distinctUntilChanged, so a recomputation that gives
     * the same Boolean does not reach observers.
     */
    private val likeLottieVisibleSource = MediatorLiveData<Boolean>()
    private val likeLottieVisible = likeLottieVisibleSource.distinctUntilChanged()
    private val startLikeVisibleSource = MediatorLiveData<Boolean>()
    private val startLikeVisible = startLikeVisibleSource.distinctUntilChanged()

    private val likeCountViewModelHelper by lazy {
        ShoppingLiveViewerLikeCountViewModelHelper()
    }

    val likeCountFlow = likeCountViewModelHelper.getLikeCount()

    private val likeClickEventSource = MutableLiveData<Unit>()
    private val likeClickEvent: LiveData<Unit> = likeClickEventSource

    private val lottieCountSource = MutableLiveData<Int>()
    private val lottieCount: LiveData<Int> = lottieCountSource

    /**
     * Default heart animations, loaded from app assets on activation.
     */
    private val likeLottieTasksSource =
        MutableLiveData<List<LottieTask<LottieComposition>>?>()
    private val likeLottieTasks: LiveData<List<LottieTask<LottieComposition>>?> =
        likeLottieTasksSource

    /**
     * Animations built from the replay live info in updateReplayLiveInfo; set to null on
     * deactivation.
     */
    private val likeLottieTaskListSource =
        MutableLiveData<List<LottieTask<LottieComposition>>?>()
    private val likeLottieTaskList: LiveData<List<LottieTask<LottieComposition>>?> =
        likeLottieTaskListSource

    val likeLottieTasksLiveData: LiveData<List<LottieTask<LottieComposition>>?>
        get() = likeLottieTasks

    val likeLottieTaskListLiveData: LiveData<List<LottieTask<LottieComposition>>?>
        get() = likeLottieTaskList

    val lottieCountLiveData: LiveData<Int>
        get() = lottieCount

    val likeClickEventLiveData: LiveData<Unit>
        get() = likeClickEvent

    val likeVisibleLiveData: LiveData<Boolean>
        get() = likeLottieVisible

    val startLikeVisibleLiveData: LiveData<Boolean>
        get() = startLikeVisible

    /**
     * Every tap emits here, and initLikeClickThrottle turns a burst of taps into at most one
     * requestLike per second.
     */
    private val likeClickThrottle: PublishSubject<Unit> by lazy { PublishSubject.create() }

    /**
     * The click throttle is not subscribed here; onActiveChanged(true) sets it up.
     */
    init {
        dataStore.addDataUpdateListener(this)
        initialize()
        initCollectors()
        initIsLikeLottieVisible()
        initIsStartLikeVisible()
    }

    private fun initCollectors() {
        val dataStore = this.dataStore

        // Collection runs in viewModelScope, so it ends when the view model is cleared.
        // collectLatest drops an unfinished handler when a newer count arrives.
        viewModelScope.launch {
            dataStore.replayCount.filterNotNull().collectLatest { replayCount ->
                replayCount.likeCount?.toLong()?.let { likeCountViewModelHelper.setLikeCount(it) }
                startLikeLottieIntervalAnim()
            }
        }
    }

    private fun initIsLikeLottieVisible() {
        likeLottieVisibleSource.apply {
            // Every source runs the same full recomputation, so the result reflects the current
            // values of all five inputs, not only the one that changed.
            addSource(dataStore.liveStatus) { setLikeVisible(computeLikeVisible()) }
            addSource(dataStore.isLikeLottieSuppressed) { setLikeVisible(computeLikeVisible()) }
            addSource(isPageSelected) { setLikeVisible(computeLikeVisible()) }
            addSource(dataStore.isLikeLottieBlocked) { setLikeVisible(computeLikeVisible()) }
            addSource(dataStore.replayVisible) { setLikeVisible(computeLikeVisible()) }
        }
    }

    private fun initIsStartLikeVisible() {
        startLikeVisibleSource.apply {
            addSource(dataStore.liveStatus) { setStartLikeVisible(computeStartLikeVisible()) }
            addSource(isPageSelected) { setStartLikeVisible(computeStartLikeVisible()) }
        }
    }

    private fun initLikeClickThrottle() {
        // throttleLast emits the last tap of each 1000 ms window. For example, five taps within
        // one second give pendingLikeCount 5 and a single requestLike that sends count 5.
        // resetActionOnlyOne runs before each request.
        val disposable = likeClickThrottle
            .throttleLast(1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                agreementHelper.resetActionOnlyOne()
                requestLike()
            }

        // Added to disposables; this runs on every activation through onActiveChanged(true).
        disposable.addTo(disposables)
    }

    /**
     * True only when the page is selected, the replay is not ready, lottie is neither suppressed
     * nor blocked, and replayVisible is null or false. An unset page selection counts as not
     * selected.
     */
    private fun computeLikeVisible(): Boolean = dataStore.run {
        isPageSelected().value == true &&
            !isReplayReady() &&
            isLikeLottieSuppressed.value != true &&
            isLikeLottieBlocked.value != true &&
            replayVisible.value.isNullOrFalse()
    }

    /**
     * Uses the same page and readiness checks as computeLikeVisible, without the suppression,
     * block and replayVisible inputs.
     */
    private fun computeStartLikeVisible(): Boolean = dataStore.run {
        isPageSelected().value == true &&
            !isReplayReady()
    }

    private fun requestLike() {
        // The count is captured here. resetLikeCount at the end runs after requestApi returns, not
        // inside a callback.
        val count: Int = pendingLikeCount
        // Without replay live info there is no status to send, so the pending taps are discarded.
        val status: ShoppingLiveStatus = dataStore.replayLiveInfo.value?.status ?: return resetLikeCount()

        // When isInRangeOneToTwenty is false, the pending taps are discarded and no request is
        // made.
        if (count.isInRangeOneToTwenty().not()) return resetLikeCount()

        val parameterValue = "liveId=%s, externalServiceId=%s, count=%s, status=%s".format(
            liveId,
            viewerRequestInfo.getExternalServiceId(),
            count,
            status,
        )

        // On success, the server's total replaces the shown like count when it is present. On
        // failure, if agreementHelper.onErrorIfSolution runs its block, the failed count is added
        // back and requestLike is called again.
        requestScope.requestApi(
            action = { repository.postLike(liveId = liveId, count = count, status = status.toString()) },
            onSuccess = {
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "API 응답(성공) : v1/broadcast/{id}/like - $TAG > requestLike() : " +
                        "\n(1) 요청데이터 : $parameterValue" +
                        " \n(2) 응답데이터 : response=${it.toJsonObject()}",
                )

                it.totalLikeCount?.toLong()?.let { totalLikeCount ->
                    likeCountViewModelHelper.setLikeCount(totalLikeCount)
                }

                agreementHelper.resetActionOnlyOne()
            },
            onFailure = {
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : v1/broadcast/{id}/like - $TAG > requestLike() : " +
                        "\n(1) 요청데이터 : $parameterValue" +
                        " \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}",
                    it.throwable,
                )

                agreementHelper.onErrorIfSolution(it) {
                    // Adds to any taps collected since then; for example, 3 failed taps plus 2 new
                    // ones are sent as count 5.
                    pendingLikeCount += count
                    requestLike()
                }
            },
            onCancel = {
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "API 응답(취소) : v1/broadcast/{id}/like - $TAG > requestLike() : " +
                        "\n(1) 요청데이터 : $parameterValue" +
                        " \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}",
                )
            },
        )
        // Clears the pending count right after the request is handed to requestScope.
        resetLikeCount()
    }

    private fun resetLikeCount() {
        pendingLikeCount = 0
    }

    private fun startLikeLottieIntervalAnim() {
        val cumulateLikeCount = likeCountFlow.value
        // No timer is started without a known nonzero duration and like count, or while one is
        // already set.
        val totalPlayTime = dataStore.currentDuration()
        if (totalPlayTime == 0L ||
            cumulateLikeCount == null ||
            cumulateLikeCount == 0L ||
            likeLottieIntervalDisposable != null
        ) {
            return
        }

        // Spreads likes evenly over the duration. A 600000 ms replay with 1000 likes gives 600 ms;
        // with 5000 likes it gives 120 ms, which is raised to 350 ms. The first tick fires at once
        // because the initial delay is 0.
        val interval = totalPlayTime / cumulateLikeCount
        // Flowable.interval ticks on RxJava's computation scheduler by default, so these events
        // are posted off the main thread, unlike the tap path.
        likeLottieIntervalDisposable = Flowable
            .interval(
                0,
                if (interval < minLikeLottieIntervalMs) minLikeLottieIntervalMs else interval,
                TimeUnit.MILLISECONDS,
            )
            .subscribe {
                // Posts the same pair of events as a tap, so timer ticks and taps share the
                // animation path.
                EventBus.post(Events.ShoppingLiveLikeLottieEvent())
                EventBus.post(Unit)
            }
    }

    private fun disposeLikeInterval() {
        likeLottieIntervalDisposable?.dispose()
        likeLottieIntervalDisposable = null
    }

    /**
     * Each position change retries the start, which does nothing while a timer is set.
     */
    override fun onPositionChanged(value: Long) {
        startLikeLottieIntervalAnim()
    }

    /**
     * Builds animation tasks from the new live info using the application context.
     */
    override fun updateReplayLiveInfo(value: ShoppingLiveViewerLiveInfoResult) {
        setLikeLottieTasks(
            value.getLikeLottieTaskList(ShoppingLiveViewerSdkManager.getApplicationContext()),
        )
    }

    private fun loadDefaultLikeLottie() {
        likeLottieTasksSource.value =
            ShoppingLiveViewerSdkManager.getApplicationContext()?.getLottieCompositionTasksFromAssets(
                R.array.shopping_live_viewer_default_heart_like_lottie,
            )
    }

    private fun setLikeVisible(value: Boolean) {
        likeLottieVisibleSource.value = value
    }

    private fun notifyLikeClicked() {
        likeClickEventSource.value = Unit
    }

    private fun setStartLikeVisible(value: Boolean) {
        startLikeVisibleSource.value = value
    }

    /**
     * Publishes only on multiples of ten: taps 1 to 9 publish nothing, tap 10 publishes 10, and
     * tap 20 publishes 20.
     */
    private fun updateLikeCountBadge() {
        ++sessionLikeCount
        if (sessionLikeCount % 10 == 0) {
            lottieCountSource.value = sessionLikeCount
        }
    }

    /**
     * If likes need login and requestLoginIfNeeded returns true, the tap is dropped before any
     * count, event or animation.
     */
    fun onLikeClicked() {
        // 1. 로그인 체크
        if (ShoppingLiveViewerSdkUiConfigsManager.isLikeNeedToLogin && requestLoginIfNeeded()) return

        // 2. 좋아요 클릭 ACE 신호 전송
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_LIKE)

        // 3. 좋아요 신호 날려주고
        ++pendingLikeCount
        // Only signals the throttle; requestLike sends the request later.
        likeClickThrottle.onNext(Unit)

        // 4. 좋아요 애니메이션 보여주고
        EventBus.post(Events.ShoppingLiveLikeLottieEvent())
        EventBus.post(Unit)

        // 5. 좋아요 카운트 보여주고
        updateLikeCountBadge()

        // 6. 좋아요 클릭 이벤트 전달하고
        notifyLikeClicked()
    }

    private fun setLikeLottieTasks(value: List<LottieTask<LottieComposition>>?) {
        likeLottieTaskListSource.value = value
    }

    /**
     * Adapts this view model for the agreement helper. Agreement fetches and updates go through
     * requestScope and the repository, and their results are handed back to agreementHelper.
     * Closing the agreement triggers the login check.
     */
    private fun initAgreementHelper(): ShoppingLiveViewerAgreementHelper {
        return ShoppingLiveViewerAgreementHelper(
            object : ShoppingLiveViewerAgreementHelper.IShoppingLiveViewerAgreementHelperViewModel {
                override val viewerRequestInfo: ShoppingLiveViewerRequestInfo
                    get() = this@ShoppingLiveViewerReplayLikeViewModel.viewerRequestInfo

                // The helper's expanded view is the data store's landscape state.
                override fun isExpandedView(): Boolean = dataStore.isLandscape()

                override fun requestNoneNaverAuthTypeAgreementUpdate(
                    tag: String,
                    types: Array<String>,
                    actionAfterAgreement: () -> Unit,
                ) {
                    requestScope.requestApi(
                        action = { repository.updateAgreements(types = types) },
                        onSuccess = { agreementHelper.onNoneNaverAuthAgreementUpdated(tag, types, actionAfterAgreement) },
                        onFailure = {
                            agreementHelper.onNoneNaverAuthAgreementUpdateFailed(
                                tag,
                                types,
                                actionAfterAgreement,
                                it,
                            )
                        },
                        onCancel = { agreementHelper.onNoneNaverAuthAgreementUpdateCancelled(tag, types, it) },
                    )
                }

                override fun requestAgreementIsAccepted(tag: String) {
                    requestScope.requestApi(
                        action = { repository.fetchAgreements() },
                        onSuccess = { agreementHelper.onAgreementIsAccepted(tag, it) },
                        onFailure = { agreementHelper.onAgreementIsAcceptedFailed(tag, it) },
                        onCancel = { agreementHelper.onAgreementIsAcceptedCancelled(tag, it) },
                    )
                }

                override fun showWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
                    this@ShoppingLiveViewerReplayLikeViewModel.showModalWebView(value)
                }

                override fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo) {
                    this@ShoppingLiveViewerReplayLikeViewModel.showSnackBar(value)
                }

                override fun closeAgreement() {
                    requestLoginIfNeeded()
                }
            },
        )
    }

    /**
     * Activation sets up the click throttle and the default lottie. Deactivation clears the
     * live-info lottie and the session and pending counts and stops the timer, without setting
     * resumeLikeAnim.
     */
    override fun onActiveChanged(value: Boolean) {
        super.onActiveChanged(value)

        if (value) {
            initLikeClickThrottle()
            loadDefaultLikeLottie()
        } else {
            setLikeLottieTasks(null)

            sessionLikeCount = 0
            resetLikeCount()

            disposeLikeInterval()
        }
    }

    /**
     * Restarts the timer only if onStop found one running, and the start guard can still skip it.
     */
    override fun onStart(owner: androidx.lifecycle.LifecycleOwner) {
        if (resumeLikeAnim) {
            startLikeLottieIntervalAnim()
            resumeLikeAnim = false
        }
    }

    override fun onStop(owner: androidx.lifecycle.LifecycleOwner) {
        // Records the state before disposal, because disposeLikeInterval sets the field to null.
        resumeLikeAnim = likeLottieIntervalDisposable != null
        disposeLikeInterval()
    }
}
