/*
 * Manages the like button of a live broadcast viewer: it works out when the like animation and
 * start button may show, batches taps into throttled like requests, and publishes the total like
 * count and animation events. Taps raise a pending count and push into an Rx subject. The subject
 * is throttled to one request per window, and each request sends the whole accumulated count. The
 * total count is held by a shared helper and is overwritten by API responses, extra-result polling
 * and socket pushes, so the last write wins. Subscribing the throttle and loading lottie assets
 * depend on onActiveChanged(true) having run.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieTask
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerLiveAceEventSet
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.EventBus
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.Events
import com.navercorp.android.selective.livecommerceviewer.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isValidCount
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getLottieCompositionTasksFromAssets
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.ui.common.agreement.ShoppingLiveViewerAgreementHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.like.ShoppingLiveViewerLikeCountViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * [좋아요 관련]
 *
 */
class ShoppingLiveViewerLiveLikeViewModel(
    private val dataStore: IShoppingLiveViewerLiveDataStore,
): ShoppingLiveViewerBaseViewModel(),
    ShoppingLiveViewerSocketListener,
    IShoppingLiveViewerLiveDataUpdateListener {

    companion object {
        private const val TAG = "ShoppingLiveViewerLiveLikeViewModel"

        /**
         * Length of the throttle window, in milliseconds, during which taps are merged into one
         * like request.
         */
        const val LIKE_THROTTLE_MILLIS = 1000L
        /**
         * A like-increase event is emitted on every tenth tap since the last deactivation, for
         * example at counts 10, 20 and 30.
         */
        const val LIKE_INCREASE_EMIT_INTERVAL = 10
    }

    // ----- ----- ----- 좋아요 버튼 클릭 ----- ----- -----
    private var pendingLikeTapCount = 0

    // ----- ----- ----- 좋아요 증가 애니메이션 ----- ----- -----
    private var likeCount = 0

    // ----- ----- ----- 레포지토리 ----- ----- -----
    private val repository by lazy { ShoppingLiveViewerLiveRepository() }

    // ----- ----- ----- 기본 변수 ----- ----- -----
    private val viewerRequestInfo by lazy { dataStore.getViewerRequestInfo() }
    private val liveId by lazy { viewerRequestInfo.getLiveId() }
    /**
     * Built on first use, which is normally the first throttled emission, and then reused for
     * every later request and retry.
     */
    private val agreementHelper by lazy { initAgreementHelper() }

    /**
     * Lazy, but the combine below reads it while the object is being built, so the data store is
     * queried during construction.
     */
    val isPageSelected: LiveData<Boolean> by lazy { dataStore.isPageSelected() }

    // ----- ----- ----- Flow: [좋아요 버튼] 좋아요 표시 여부 ----- ----- -----
    val isLikeLottieVisible: StateFlow<Boolean> = combine(
        dataStore.liveStatus.asFlow(),
        dataStore.landscapeData.asFlow(),
        dataStore.mutedData.asFlow(),
        isPageSelected.asFlow(),
    ) { liveStatus: ShoppingLiveStatus?,
        isLikeButtonHidden: Boolean,
        isLiveMuted: Boolean,
        isPageSelected: Boolean ->

        // 1. 라이브 상태가 유효한지
        val isValidLiveStatus = liveStatus != null

        // 2. 라이브 상태가 '좋아요' 버튼를 보여질 수 있는 상태인지
        val isLiveLikeVisible = liveStatus?.isLiveLikeVisible() ?: false

        // The landscape value is named as a hidden flag, so the lottie shows only when
        // landscapeData is false.
        val isVisibleIfLandscape = !isLikeButtonHidden

        // A muted live also hides the like lottie. Both landscape and mute are ignored by
        // isStartLikeVisible.
        val isNotMutedIfForeground = !isLiveMuted

        val isSelectedPageLive = isPageSelected

        // [좋아요버튼 상태]
        isValidLiveStatus
            && isLiveLikeVisible
            && isVisibleIfLandscape
            && isNotMutedIfForeground
            && isSelectedPageLive
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = false,
    )

    /**
     * Needs only a non-null status that allows likes and a selected page. The flow stays false
     * until both sources have emitted, because combine waits for every source, and WhileSubscribed
     * stops the upstream as soon as the last collector leaves.
     */
    val isStartLikeVisible: StateFlow<Boolean> = combine(
        dataStore.liveStatus.asFlow(),
        isPageSelected.asFlow(),
    ) { liveStatus: ShoppingLiveStatus?,
        isPageSelected: Boolean ->

        // 1. 라이브 상태가 유효한지
        val isValidLiveStatus = liveStatus != null

        // 2. 라이브 상태가 '좋아요' 버튼를 보여질 수 있는 상태인지
        val isLiveLikeVisible = liveStatus?.isLiveLikeVisible() ?: false

        val isSelectedPageLive = isPageSelected

        // [좋아요시작버튼 상태]
        isValidLiveStatus
            && isLiveLikeVisible
            && isSelectedPageLive

    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = false,
    )

    // ----- ----- ----- 좋아요 수 ----- ----- -----
    private val likeCountViewModelHelper by lazy { ShoppingLiveViewerLikeCountViewModelHelper() }
    /**
     * Read when the object is built, which forces the lazy helper to be created here. It returns
     * the same StateFlow that all three count sources later write into.
     */
    private val totalLikeCountFlow = likeCountViewModelHelper.getLikeCount()
    /**
     * A default MutableSharedFlow with no replay and no buffer. Events emitted while nobody
     * collects are dropped, and emit suspends until every current collector has taken the value.
     */
    private val likeClickEventsFlow = MutableSharedFlow<Unit>()
    private val likeIncreaseEventsFlow = MutableSharedFlow<Int>()

    // ----- ----- ----- MutableFlow: 좋아요 Lottie ----- ----- -----
    private val defaultLottieTasksFlow = MutableStateFlow<List<LottieTask<LottieComposition>>?>(null)
    private val likeLottieTasksFlow = MutableStateFlow<List<LottieTask<LottieComposition>>?>(null)

    /**
     * A PublishSubject only delivers to observers already subscribed. Taps made before
     * initLikeClickThrottle still raise pendingLikeTapCount, but no request is triggered for them
     * until a later tap arrives after subscription.
     */
    private val likeClickThrottle by lazy { PublishSubject.create<Unit>() }

    // ----- ----- ----- Flow: 좋아요 관련 ----- ----- -----
    fun getDefaultLottieTasks(): StateFlow<List<LottieTask<LottieComposition>>?> = defaultLottieTasksFlow
    /**
     * Read-only views of the mutable flows, so only this class can write to them.
     */
    fun getTotalLikeCountFlow(): StateFlow<Long?> = totalLikeCountFlow
    fun getLikeClickEventsFlow(): SharedFlow<Unit> = likeClickEventsFlow
    fun getLikeIncreaseEventsFlow(): SharedFlow<Int> = likeIncreaseEventsFlow

    fun getLikeLottieTasksFlow(): StateFlow<List<LottieTask<LottieComposition>>?> = likeLottieTasksFlow

    // ----- ----- ----- 좋아요 관련 메소드 ----- ----- -----
    init {
        // Registers for updateLiveInfo and updateExtraResult from the data store, and follows its page selection.
        dataStore.addDataUpdateListener(this)
        initialize()
    }

    private fun resetLikeTapCount() {
        pendingLikeTapCount = 0
    }

    /**
     * Adapts the agreement helper to this view model. Expanded view means landscape, closing the
     * agreement asks for login, and every agreement API result is routed back into the helper
     * through requestScope.
     */
    private fun initAgreementHelper(): ShoppingLiveViewerAgreementHelper {
        return ShoppingLiveViewerAgreementHelper(object : ShoppingLiveViewerAgreementHelper.IShoppingLiveViewerAgreementHelperViewModel {
            override val viewerRequestInfo: ShoppingLiveViewerRequestInfo
                get() = this@ShoppingLiveViewerLiveLikeViewModel.viewerRequestInfo

            override fun isExpandedView(): Boolean {
                return getDataStore().isLandscape()
            }

            override fun closeAgreement() {
                this@ShoppingLiveViewerLiveLikeViewModel.requestLoginIfNeeded()
            }

            // Updates the agreement types on the server, then passes actionAfterAgreement back to
            // the helper on success or failure, so the helper decides whether the blocked action
            // runs.
            override fun requestNoneNaverAuthTypeAgreementUpdate(
                tag: String,
                types: Array<String>,
                actionAfterAgreement: () -> Unit,
            ) {
                requestScope.requestApi(
                    action = { repository.updateNoneNaverAuthTypeAgreement(types) },
                    onSuccess = { agreementHelper.onNoneNaverAuthAgreementUpdated(tag, types, actionAfterAgreement) },
                    onFailure = { agreementHelper.onNoneNaverAuthAgreementUpdateFailed(tag, types, actionAfterAgreement, it) },
                    onCancel = { agreementHelper.onNoneNaverAuthAgreementUpdateCancelled(tag, types, it) },
                )
            }

            override fun requestAgreementIsAccepted(tag: String) {
                requestScope.requestApi(
                    action = { repository.loadAgreementIsAccepted() },
                    onSuccess = { agreementHelper.onAgreementIsAccepted(tag, it) },
                    onFailure = { agreementHelper.onAgreementIsAcceptedFailed(tag, it) },
                    onCancel = { agreementHelper.onAgreementIsAcceptedCancelled(tag, it) },
                )
            }

            override fun showWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
                this@ShoppingLiveViewerLiveLikeViewModel.showModalWebView(value)
            }

            override fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo) {
                this@ShoppingLiveViewerLiveLikeViewModel.showSnackBar(value)
            }
        })
    }

    private fun initLikeClickThrottle() {
        // throttleLast emits only the last tap of each one-second window. For example, five taps
        // within one window cause a single requestLike, which sends a count of 5.
        likeClickThrottle
            .throttleLast(LIKE_THROTTLE_MILLIS, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Called before each batched request and again after a successful response.
                agreementHelper.resetActionOnlyOne()
                requestLike()
            }.addTo(disposables)
    }

    private fun requestLike() {

        // [좋아요 보관]
        val likeSnapshot = pendingLikeTapCount
        val validCurrentLikeSnapshot = likeSnapshot.isValidCount()
        // The status comes from liveInfoData rather than the liveStatus LiveData used for
        // visibility. It is sent to the server as its toString.
        val currentLiveStatus = getDataStore().liveInfoData.value?.status

        // 요청안해도 되는 경우
        if (validCurrentLikeSnapshot.not() || currentLiveStatus == null) {
            resetLikeTapCount()
            return
        }

        // 요청 데이터
        val requestDataDescription = "liveId=${liveId}, externalServiceId=${viewerRequestInfo.getExternalServiceId()}, count=${likeSnapshot}, status=${currentLiveStatus}"

        // [API 요청]
        requestScope.requestApiWithFlow(
            action = { repository.likeFlow(liveId, likeSnapshot, currentLiveStatus.toString()) },
            onSuccess = {
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "API 응답(성공) : v1/broadcast/{id}/like - ${TAG} > requestLike() : " +
                        "\n(1) 요청데이터 : $requestDataDescription" +
                        " \n(2) 응답데이터 : response=${it.toJsonObject()}"
                )
                it.totalLikeCount?.toLong()?.let { count: Long ->
                    likeCountViewModelHelper.setLikeCount(count)
                }
                agreementHelper.resetActionOnlyOne()
            },
            onFailure = {
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : v1/broadcast/{id}/like - ${TAG} > requestLike() : " +
                        "\n(1) 요청데이터 : $requestDataDescription" +
                        " \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}",
                    it.throwable,
                )
                agreementHelper.onErrorIfSolution(it) { requestLike() }
            },
            onCancel = {
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "API 응답(취소) : v1/broadcast/{id}/like - ${TAG} > requestLike() : " +
                        "\n(1) 요청데이터 : $requestDataDescription" +
                        " \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}"
                )
            }
        )

        // The count being sent is already held in likeSnapshot, so resetting here means taps after
        // this point start the next batch.
        resetLikeTapCount()
    }

    private fun loadDefaultLottie() {
        val context = ShoppingLiveViewerSdkManager.getApplicationContext()
        // Loads the default heart animation from the assets listed in the array resource. Unlike
        // the like lottie tasks, it is not cleared on deactivation.
        defaultLottieTasksFlow.value = context.getLottieCompositionTasksFromAssets(R.array.shopping_live_viewer_default_heart_like_lottie)
    }

    private fun setLikeLottieTasks(value: List<LottieTask<LottieComposition>>?) {
        likeLottieTasksFlow.value = value
    }

    private fun updateShowLikeButtonClickAnim() {
        viewModelScope.launch {
            likeClickEventsFlow.emit(Unit)
        }
    }

    /**
     * Runs in viewModelScope, whose dispatcher is Dispatchers.Main.immediate, so the increment and
     * modulo check run in tap order on the main thread.
     */
    private fun updateShowLikeIncreaseAnimation() {
        viewModelScope.launch {
            likeCount++
            if (likeCount % LIKE_INCREASE_EMIT_INTERVAL == 0) {
                likeIncreaseEventsFlow.emit(likeCount)
            }
        }
    }

    /**
     * Order of steps: the optional login gate, the analytics event, the pending count, the
     * throttle, then the event-bus and animation signals. If the config requires login and a login
     * request is started, the tap is neither counted nor animated.
     */
    fun onLikeButtonClicked() {
        // 로그인이 필요한 설정이면 로그인 요청 후 중단
        val isAccessingNonMemberList = ShoppingLiveViewerSdkUiConfigsManager.isLikeNeedToLogin

        if (isAccessingNonMemberList && requestLoginIfNeeded()) {
            return
        }

        // [ACE]
        ShoppingLiveViewerAceClient.sendStatusEvent(ShoppingLiveViewerLiveAceEventSet.LIVE_LIKE)

        // [API 요청]
        pendingLikeTapCount = pendingLikeTapCount.inc()

        // [좋아요 기능]
        likeClickThrottle.onNext(Unit)

        // [좋아요 Lottie]
        EventBus.post(Events.ShoppingLiveLikeLottieEvent())

        // [좋아요 클릭 애니메이션]
        EventBus.post(Unit)
        updateShowLikeIncreaseAnimation()
        updateShowLikeButtonClickAnim()
    }

    override fun getDataStore(): IShoppingLiveViewerLiveDataStore {
        return dataStore
    }

    // ----- ----- ----- UI 설정 관련 ----- ----- -----
    override fun onActiveChanged(value: Boolean) {
        super.onActiveChanged(value)

        if (value) {
            initLikeClickThrottle()
            loadDefaultLottie()
        } else {
            setLikeLottieTasks(null)

            likeCount = 0
            resetLikeTapCount()
        }
    }

    // ----- ----- ----- IShoppingLiveViewerLiveDataUpdateListener (Update) ----- ----- -----
    override fun updateLiveInfo(value: ShoppingLiveViewerLiveInfoResult, isFirst: Boolean, from : String) {
        // Broadcast-specific like animations, built from the live info each time it updates. They
        // are cleared again on deactivation.
        setLikeLottieTasks(value.getLikeLottieTaskList(ShoppingLiveViewerSdkManager.getApplicationContext()))
    }

    /**
     * Polled extra results overwrite the shared total whenever they carry a like count. A null at
     * any step leaves the total unchanged.
     */
    override fun updateExtraResult(value: ShoppingLiveExtraResult, requestParams: ShoppingLiveExtraRequestParams, isPollingMode: Boolean?, pollingModeStartTime: Long?) {
        value.extraCount
            ?.likeCount
            ?.toLong()
            ?.let { count: Long ->
                likeCountViewModelHelper.setLikeCount(count)
            }
    }

    // ----- ----- ----- ShoppingLiveViewerSocketListener ----- ----- -----
    override fun onLikeCountChanged(count: Long) {
        // Socket pushes write into the same helper as API responses and polling, so whichever
        // arrives last sets the displayed total.
        viewModelScope.launch { likeCountViewModelHelper.setLikeCount(count) }
    }

}
