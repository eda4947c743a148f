/*
 * Drives the promotion features of a live viewer: it fetches the promotion list for the current
 * live, merges socket updates into it, and turns the shared data store's state into one
 * promotion-button visibility value. Fetched and merged promotion data is written back to the
 * store through updatePromotionsProducer, and the button visibility is recomputed whenever any of
 * six watched store LiveData sources changes. A button click sends a status event and goes through
 * the agreement helper before the promotion web view opens. Winner messages from the socket are
 * matched against the current user's id, and a win is shown as an animated dialog through the
 * store. While a modal web view is showing, that dialog is queued instead and replayed after
 * onDialogQueueReady.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionDataResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionsResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveSessionIoPromotionWinnerDataResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementFragmentStartType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.updatePromotionResult
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerDelayedDialogEvent
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerLiveAceEventSet
import com.navercorp.android.selective.livecommerceviewer.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyIoMainSchedulers
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.ui.common.agreement.ShoppingLiveViewerAgreementHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.ui.common.promotion.IShoppingLiveViewerPromotionViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerPromotionProducer
import com.navercorp.android.selective.livecommerceviewer.ui.live.ShoppingLiveViewerAnimDialogData
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.TimeUnit

/**
 * Takes the data store as its only constructor dependency; the repository, the request info and
 * the agreement helper below are all created lazily on first use.
 */
class ShoppingLiveViewerLivePromotionViewModel(
    private val dataStore: IShoppingLiveViewerPromotionProducer,
) : ShoppingLiveViewerBaseViewModel(),
    ShoppingLiveViewerSocketListener,
    EventListener,
    UiEventListener,
    IShoppingLiveViewerPromotionViewModel {
    override fun getDataStore(): IShoppingLiveViewerPromotionProducer = dataStore


    companion object {
        internal val TAG: String = ShoppingLiveViewerLivePromotionViewModel::class.java.simpleName
    }

    /**
     * Wait, in milliseconds, between a click in the winner dialog and opening the web view in
     * openPromotionWebViewAfterDelay.
     */
    private val promotionWinnerDelayMs = 1000L

    /**
     * 지연된 다이얼로그 이벤트를 처리하기 전의 대기 시간
     */
    private val dialogEventDelayMs = 300L

    /**
     * Created on the first API call, so constructing the view model makes no repository.
     */
    private val repository: ShoppingLiveViewerLiveRepository by lazy {
        ShoppingLiveViewerLiveRepository()
    }

    /**
     * Whatever getViewerRequestInfo() returns on first access is cached for the life of the view
     * model; later reads of the live id and viewer id all go through this one value.
     */
    private val viewerRequestInfo by lazy { dataStore.getViewerRequestInfo() }

    /**
     * Public so the view layer can reach the same helper; it is built by initAgreementHelper the
     * first time it is read, not at construction.
     */
    val agreementHelper: ShoppingLiveViewerAgreementHelper by lazy {
        initAgreementHelper()
    }

    /**
     * Holds dialog events that arrive while a modal web view is showing; queueDialogEvent adds
     * them without duplicates and dispatchDelayedDialogEvent drains them.
     */
    private val dialogEventQueue: Queue<ShoppingLiveViewerDelayedDialogEvent> by lazy {
        LinkedList<ShoppingLiveViewerDelayedDialogEvent>()
    }

    private val promotionButtonVisibleData: MediatorLiveData<Boolean> =
        MediatorLiveData<Boolean>()

    /**
     * Observers see only changes: if the mediator is set to true, true, false, this emits true and
     * then false.
     */
    override val promotionButtonVisible: LiveData<Boolean> =
        promotionButtonVisibleData.distinctUntilChanged()

    /**
     * 애니메이션 다이얼로그를 노출할 때의 flow
     */
    private val animDialogFlow: SharedFlow<ShoppingLiveViewerAnimDialogData> =
        dataStore.flowAnimDialog()

    /**
     * Runs at construction; the collectors started last begin requesting promotions as soon as the
     * store's live info or live status holds a non-null value.
     */
    init {
        initialize()
        initPromotionButtonVisible()
        initCollectors()
    }

    /**
     * Adapts this view model to the helper's interface, so the helper can call the repository,
     * read request info, and show web views or snack bars through this class.
     */
    private fun initAgreementHelper(): ShoppingLiveViewerAgreementHelper {
        return ShoppingLiveViewerAgreementHelper(object :
            ShoppingLiveViewerAgreementHelper.IShoppingLiveViewerAgreementHelperViewModel {
            override fun requestNoneNaverAuthTypeAgreementUpdate(
                tag: String,
                types: Array<String>,
                actionAfterAgreement: () -> Unit
            ) {
                // The success and error callbacks both continue with actionAfterAgreement, so the
                // caller's flow goes on even when the update call returns an error; the fail
                // callback only logs and does not continue.
                requestScope.requestApi(
                    {
                        repository.updateNoneNaverAuthTypeAgreement(types)
                    },
                    { _ ->
                        Logger.d(TAG, "$tag > requestNoneNaverAuthTypeAgreementUpdate() > types = ${types.joinToString()}")
                        actionAfterAgreement()
                    },
                    { error ->
                        Logger.d(TAG, "$tag > requestNoneNaverAuthTypeAgreementUpdate() > types = ${types.joinToString()} > error = $error")
                        actionAfterAgreement()
                    },
                    { fail ->
                        Logger.d(TAG, "$tag > requestNoneNaverAuthTypeAgreementUpdate() > types = ${types.joinToString()} > fail = $fail")
                    }
                )
            }

            override val viewerRequestInfo: ShoppingLiveViewerRequestInfo
                get() = this@ShoppingLiveViewerLivePromotionViewModel.viewerRequestInfo

            // The helper's notion of an expanded view is answered by the landscape state.
            override fun isExpandedView(): Boolean =
                dataStore.isLandscape()

            // Closing the agreement screen hands off to requestLoginIfNeeded on this view model.
            override fun closeAgreement() {
                this@ShoppingLiveViewerLivePromotionViewModel.requestLoginIfNeeded()
            }

            // The accepted-state result is only logged; nothing is stored or returned to the
            // helper.
            override fun requestAgreementIsAccepted(tag: String) {
                requestScope.requestApi(
                    {
                        repository.loadAgreementIsAccepted()
                    },
                    { result ->
                        Logger.d(TAG, "$tag > requestAgreementIsAccepted() > result = $result")
                    },
                    { error ->
                        Logger.d(TAG, "$tag > requestAgreementIsAccepted() > error = $error")
                    },
                    { fail ->
                        Logger.d(TAG, "$tag > requestAgreementIsAccepted() > fail = $fail")
                    }
                )
            }

            override fun showWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
                this@ShoppingLiveViewerLivePromotionViewModel.showModalWebView(value)
            }

            override fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo) {
                this@ShoppingLiveViewerLivePromotionViewModel.showSnackBar(value)
            }
        })
    }

    /**
     * Each collector ignores null values and fetches on every non-null one, so a change in both
     * live info and live status can start two separate promotion requests.
     */
    private fun initCollectors() {
        viewModelScope.launch {
            dataStore.liveInfoData.asFlow().collectLatest {
                if (it != null) {
                    // The id comes from the cached request info, not from the emitted value, so
                    // every emission asks for the same live.
                    requestPromotion(viewerRequestInfo.getLiveId())
                }
            }
        }

        viewModelScope.launch {
            dataStore.liveStatus.asFlow().collectLatest {
                if (it != null) {
                    requestPromotion(viewerRequestInfo.getLiveId())
                }
            }
        }
    }

    /**
     * Read-through getter over the store; it is null until a promotion result has been written
     * there.
     */
    private val promotionsResult: ShoppingLivePromotionsResult?
        get() = dataStore.promotionsResultData.value

    /**
     * 특정 조건에 따라 프로모션 버튼을 보여주거나 숨김 처리
     */
    private fun initPromotionButtonVisible() {
        // Each source ignores the value it emits and triggers a full recompute that reads every
        // condition from the store, so the order in which sources fire does not matter.
        promotionButtonVisibleData.addSource(dataStore.promotionsResultData) {
            updatePromotionButtonVisible()
        }
        promotionButtonVisibleData.addSource(dataStore.liveStatus) {
            updatePromotionButtonVisible()
        }
        promotionButtonVisibleData.addSource(dataStore.isToggled) {
            updatePromotionButtonVisible()
        }
        promotionButtonVisibleData.addSource(dataStore.pipModeData) {
            updatePromotionButtonVisible()
        }
        promotionButtonVisibleData.addSource(dataStore.isWriteChatMode) {
            updatePromotionButtonVisible()
        }
        promotionButtonVisibleData.addSource(dataStore.landscapeData) {
            updatePromotionButtonVisible()
        }
    }

    /**
     * 프로모션 버튼 visible 처리
     */
    private fun updatePromotionButtonVisible() {
        setPromotionButtonVisible(isPromotionButtonVisible)
    }

    /**
     * 프로모션 버튼 노출 여부
     */
    private val isPromotionButtonVisible: Boolean
        get() {
            // A null liveStatus hides the button, and so does an empty or null events list. The
            // expanded view is the landscape one.
            if (dataStore.isLandscape()) return false
            if (promotionsResult?.events.isNullOrEmpty()) return false
            if (dataStore.isPipMode()) return false
            if (dataStore.isToggledValue()) return false
            if (dataStore.isWriteChatModeValue()) return false
            // A null live status also hides the button. Example: portrait, two events, no PIP, not
            // toggled, not writing chat, and a status that returns true gives a visible button;
            // flip any one of these and it hides.
            if (dataStore.liveStatus.value?.isPromotionButtonVisible().isNullOrFalse()) return false
            return true
        }

    /**
     * 프로모션 웹뷰를 열어준다.
     */
    private fun showPromotionWebView(promotionUrl: String) {
        // Opens the given URL in an expanded modal web view with no header.
        showModalWebView(
            ShoppingLiveViewerModalWebViewRequestInfo(
                ShoppingLiveViewerModalWebViewType.ExpandedViewType,
                ShoppingLiveViewerModalWebViewHeaderType.NoHeaderType(),
                promotionUrl,
            )
        )
    }

    /**
     * 지연시간 후에 프로모션 웹뷰를 열어준다.
     */
    private fun showPromotionWebViewWithDelay(promotionUrl: String) {
        viewModelScope.launch {
            // Fixed 500 ms pause; the coroutine belongs to viewModelScope, so if the view model is
            // cleared first the web view never opens.
            delay(500L)
            showPromotionWebView(promotionUrl)
        }
    }

    private fun setPromotionButtonVisible(value: Boolean) {
        promotionButtonVisibleData.value = value
    }

    /**
     * 애니메이션 다이얼로그 flow 를 외부에서 참조를 원할 때
     */
    fun getAnimDialogFlow(): SharedFlow<ShoppingLiveViewerAnimDialogData> {
        return animDialogFlow
    }

    /**
     * 프로모션 클릭 이벤트 처리
     */
    override fun onPromotionClick() {
        ShoppingLiveViewerAceClient.sendStatusEvent(ShoppingLiveViewerLiveAceEventSet.LIVE_EVENT_BT)

        // The promotion URL is built from the viewer id in the cached request info.
        val promotionUrl =
            ShoppingLiveViewerUrl.promotionsUrl(viewerRequestInfo.getViewerId(), true)

        // Passes two continuations to checkAgreement: the first opens the web view at once, and
        // the second waits 500 ms unless the viewer is external; the helper decides which one
        // runs.
        agreementHelper.checkAgreement(
            ShoppingLiveViewerAgreementFragmentStartType.PROMOTION,
            { showPromotionWebView(promotionUrl) },
            {
                if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
                    showPromotionWebView(promotionUrl)
                } else {
                    showPromotionWebViewWithDelay(promotionUrl)
                }
            },
            TAG
        )
    }

    /**
     * Entry point for the UI to say queued dialogs can now be shown; it starts a drain of whatever
     * sits in the queue at that point.
     */
    fun onDialogQueueReady(expanded: Boolean) {
        dispatchDelayedDialogEvent()
    }

    // region Flow Dispatcher START
    /**
     * 지연된 다이얼로그 이벤트를 순차적으로 처리합니다.
     */
    private fun dispatchDelayedDialogEvent() {
        viewModelScope.launch {
            // Waits 300 ms before reading the queue, so events added during that wait are still
            // included in the drain.
            delay(dialogEventDelayMs)
            dialogEventQueue.forEach { event ->
                when (event) {
                    // 최종 결과 창을 보여줄때
                    ShoppingLiveViewerDelayedDialogEvent.PROMOTION_WINNER -> {
                        (event.data as? ShoppingLiveViewerAnimDialogData)?.let {
                            updateShowPromotionWinner(it)
                        }
                    }
                    else -> Unit
                }
                dialogEventQueue.poll()
            }
        }
    }
    // endregion Flow Dispatcher END

    /**
     * 프로모션 요청
     * @param liveId 라이브 Id
     */
    private fun requestPromotion(
        liveId: Long
    ) {
        // With the UI config flag off, no request is made and the store keeps whatever promotion
        // result it already had.
        if (!ShoppingLiveViewerSdkUiConfigsManager.isPromotionEventEnable) {
            return
        }

        Logger.d(TAG, "${TAG} > requestPromotion() > liveId = ${viewerRequestInfo.getLiveId()}")

        requestScope.requestApi(
            {
                repository.loadPromotions(liveId)
            },
            { result ->
                Logger.d(TAG, "${TAG} > requestPromotion() > liveId = $liveId > success")
                // Writing the store also fires the mediator source, so the button visibility is
                // recomputed from the new events.
                dataStore.updatePromotionsProducer(result)
            },
            { error ->
                Logger.d(TAG, "${TAG} > requestPromotion() > liveId = $liveId > error = $error")
            },
            { fail ->
                Logger.d(TAG, "${TAG} > requestPromotion() > liveId = $liveId > fail = $fail")
            }
        )
    }

    // region ShoppingLiveViewerSocketListener START
    /**
     * 프로모션 정보 갱신
     */
    override fun onPromotion(result: ShoppingLivePromotionDataResult?) {
        // The same config flag gates socket updates as gates the HTTP fetch.
        if (!ShoppingLiveViewerSdkUiConfigsManager.isPromotionEventEnable) {
            return
        }

        viewModelScope.launch {
            // Merges the socket payload into the current result through the updatePromotionResult
            // extension; a null merged result leaves the store untouched.
            val updatedPromotionsResult = promotionsResult.updatePromotionResult(result)
            if (updatedPromotionsResult != null) {
                dataStore.updatePromotionsProducer(updatedPromotionsResult)
            }
        }
    }

    /**
     * 프로모션 응모 결과 수신 처리
     */
    override fun onPromotionWinner(promotionResult: ShoppingLiveSessionIoPromotionWinnerDataResult) {
        viewModelScope.launch {
            val value = dataStore.liveStatus.value

            // A blinded live drops winner messages; a null live status does not block them.
            if (value?.isBlind().isTrue()) {
                return@launch
            }

            // Winner messages without an id are ignored.
            if (promotionResult.id.isNullOrEmpty()) {
                return@launch
            }

            val uuid = dataStore.userResultData.value?.userId
            // Both checks are needed: winner ids ["a","b"] with user "b" gives true, user "c"
            // gives false, and a null or blank user id gives false even when the list holds a
            // matching entry.
            onSuccessPromotionIsWinnerResult(
                isWinner = (promotionResult.chatWinnerIdNos?.contains(uuid) == true && uuid?.isNotBlank() == true),
                promotionResult = promotionResult
            )
        }
    }

    private fun onSuccessPromotionIsWinnerResult(
        isWinner: Boolean,
        promotionResult: ShoppingLiveSessionIoPromotionWinnerDataResult
    ) {
        // A non-winning result produces no dialog or other output.
        if (isWinner) {
            // The dialog's click action receives a URL and opens it after the one-second delay.
            showPromotionWinnerDialog(
                ShoppingLiveViewerAnimDialogData.PromotionWinner(
                    userData = dataStore.userResultData.value,
                    reward = promotionResult.reward,
                    winnerResultMessage = promotionResult.winnerResultMessage,
                    clickAction = {
                        openPromotionWebViewAfterDelay(it)
                    }
                )
            )
        }
    }

    private fun openPromotionWebViewAfterDelay(url: String?) {
        // The click event is sent even when the URL is null; only the web view step is skipped.
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_DLV_INFO_BT)

        url?.run {
            // A timer on the computation scheduler emits the URL once it fires, and
            // applyIoMainSchedulers sets the schedulers for the rest of the chain; the
            // subscription joins disposables, so disposing them cancels a pending open.
            Completable.timer(promotionWinnerDelayMs, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .andThen(Single.just(this))
                .applyIoMainSchedulers()
                .subscribe(
                    {
                        showPromotionWebView(it)
                    },
                    { throwable ->
                        Logger.d(TAG, "${TAG} > onSuccessPromotionIsWinnerResult() > ${throwable.message}")
                    }
                )
                .addTo(
                    disposables
                )
        }
    }
    // endregion

    // region Queue 관리 START
    /**
     * 다이얼로그 이벤트를 큐에 추가합니다.
     * @param event 큐에 추가할 다이얼로그 이벤트
     */
    private fun queueDialogEvent(event: ShoppingLiveViewerDelayedDialogEvent) {
        // Equality decides duplicates, so an event already waiting is not added a second time.
        if (isDialogEventQueued(event)) {
            return
        }
        dialogEventQueue.offer(event)
    }

    /**
     * 다이얼로그 이벤트가 큐에 있는지 확인합니다.
     * @param event 확인할 다이얼로그 이벤트
     * @return 이벤트가 큐에 존재하면 true, 아니면 false
     */
    private fun isDialogEventQueued(event: ShoppingLiveViewerDelayedDialogEvent): Boolean {
        // Uses the queue's contains, which compares with equals.
        return dialogEventQueue.contains(event)
    }
    // endregion Queue 관리 END

    // region Dialog 관리 START
    /**
     * 프로모션 응모 결과 다이얼로그를 표시합니다.
     * @param dialogData 다이얼로그 데이터
     */
    private fun showPromotionWinnerDialog(dialogData: ShoppingLiveViewerAnimDialogData) {
        val value = dataStore.liveStatus.value
        // A null live status hides the dialog as well; it appears only when the status explicitly
        // allows it.
        if (value?.isPromotionWinnerDialogVisible().isNullOrFalse()) {
            return
        }

        val event = ShoppingLiveViewerDelayedDialogEvent.PROMOTION_WINNER
        // While a winner dialog is already pending, a later win is dropped rather than replacing
        // the pending payload.
        if (isDialogEventQueued(event)) {
            return
        }

        // While a modal web view is showing, the dialog data is stored on the event and queued; it
        // is shown only after onDialogQueueReady triggers a drain.
        if (dataStore.isModalWebViewShowing()) {
            event.data = dialogData
            queueDialogEvent(event = event)
            return
        }
        updateShowPromotionWinner(dialogData)
    }

    private fun updateShowPromotionWinner(data: ShoppingLiveViewerAnimDialogData) {
        viewModelScope.launch {
            // The dialog is handed to the store, whose animated-dialog flow is the one exposed by
            // getAnimDialogFlow.
            dataStore.showAnimDialog(data)
        }
    }
    // endregion Dialog 관리 END

}
