/*
 * Runs the chat panel of one live-commerce viewer page. It loads recent comments through the
 * repository, merges socket lists, notices and reward text into a list owned by
 * chatListViewModelHelper, and posts chats, live notices and reports. Shared state (fold, write
 * mode, landscape, page selection, live status, notices) lives in the injected data store. Several
 * MediatorLiveData values recompute visibility flags whenever any of their sources emits. The
 * fields lastNextTime, isRequestingChat and promotionKeywords carry per-page progress, and
 * onActiveChanged(false) resets all of them so the next selection starts from an empty list.
 * Agreement checks go through a lazily built helper that calls back into this model for API
 * requests, web views and snackbars.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import androidx.lifecycle.map
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionsResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementFragmentStartType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerLiveNoticeCreate
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveViewerLiveChatListResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveViewerLiveChatResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.convertToShoppingLiveViewerItems
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParamsType
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerLiveNoticeType
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerSessionIoNoticeResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveInvokeActionOnlyOneHelper
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerLiveAceEventSet
import com.navercorp.android.selective.livecommerceviewer.tools.arraylist.ArrayListWithMaxSize
import com.navercorp.android.selective.livecommerceviewer.tools.extension.collectLatestNonNull
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNotNullOrZero
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString
import com.navercorp.android.selective.livecommerceviewer.tools.extension.pickRandomColor
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerLivePollingType
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveRewardPreferenceHelper
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.agreement.ShoppingLiveViewerAgreementHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.chat.ShoppingLiveViewerChatListViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.chat.ShoppingLiveViewerRewardChatNoticeHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.snackbar.ShoppingLiveCommonSnackBar
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveChatProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerNoticeChatItem
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerSystemChatItem
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerUserChatItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/**
 * The store passed in is the only source of live status, fold, write mode and notice state. The
 * socket, polling, data-update and lifecycle callbacks below all feed the same helper-owned chat
 * list.
 */
class ShoppingLiveViewerLiveChatViewModel(
    private val dataStore: IShoppingLiveViewerLiveChatProducer,
) : ShoppingLiveViewerBaseViewModel(),
    ShoppingLiveViewerSocketListener,
    IShoppingLivePollingCallbackListener,
    IShoppingLiveViewerLiveDataUpdateListener,
    DefaultLifecycleObserver {

    companion object {
        /**
         * Simple class name. It is used as the log tag and as the tag handed to
         * agreementHelper.checkAgreement.
         */
        internal val TAG = ShoppingLiveViewerLiveChatViewModel::class.java.simpleName
    }

    /**
     * Paging cursor for loadLiveChatList. It starts at 0L, is replaced by each response's next
     * value in updateUserChatItems, and goes back to 0L when the page becomes inactive.
     */
    private var lastNextTime: Long = 0L

    /**
     * Set by onStop and read by onStart, so the reload in onStart happens only when the lifecycle
     * comes back from a stop, not on the first start.
     */
    private var isStopped = false

    /**
     * Only ever cleared here, through clearInvokeOnlyOneHelper, which does nothing unless the
     * viewer runs as an external viewer.
     */
    private var invokeOnlyOneHelper: ShoppingLiveInvokeActionOnlyOneHelper<Unit>? = null

    /**
     * Makes the question snackbar in onClickQuestion show once per active period.
     * onActiveChanged(false) puts it back to false.
     */
    private var isCommentAlerted = false

    private val repository by lazy { ShoppingLiveViewerLiveRepository() }

    private val chatListViewModelHelper by lazy { ShoppingLiveViewerChatListViewModelHelper() }

    /**
     * Lazy because the callback object built in initAgreementHelper refers to agreementHelper
     * itself. Those callbacks run only after this property has been initialized.
     */
    val agreementHelper: ShoppingLiveViewerAgreementHelper by lazy { initAgreementHelper() }

    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo by lazy { getDataStore().getViewerRequestInfo() }

    /**
     * Read once from the request info. Every request, log line and reward preference in this model
     * uses this value.
     */
    private val liveId: Long by lazy { viewerRequestInfo.getLiveId() }

    val isChatFolded: LiveData<Boolean> by lazy { getDataStore().isChatFolded() }

    val isWriteChatMode: LiveData<Boolean> by lazy { getDataStore().isWriteChatMode }

    private val isToggled: LiveData<Boolean> by lazy { getDataStore().isToggled }

    val isLandscape: LiveData<Boolean> by lazy { getDataStore().landscapeData }

    private val isPageSelected: LiveData<Boolean> by lazy { getDataStore().isPageSelected() }

    /**
     * LiveData.asFlow emits the current landscape value when collection starts and every later
     * change. The collector in initCollectors therefore calls resetChatListFold on the initial
     * value too. WhileSubscribed keeps the upstream alive only while that collector runs.
     */
    val configurationChangeEvent: SharedFlow<Boolean> by lazy {
        getDataStore().landscapeData.asFlow().shareIn(viewModelScope, SharingStarted.WhileSubscribed())
    }

    val fixedNotice: LiveData<ShoppingLiveViewerSessionIoNoticeResult?> by lazy { getDataStore().sessionNoticeData }

    /**
     * chat ui item views
     */
    val chatItems: LiveData<ArrayListWithMaxSize<ShoppingLiveViewerItem<*>>> = // ui 채팅 아이템 목록
        chatListViewModelHelper.chatItems

    /**
     * The cast lets initScrollToMostBottom attach isToggled as a source. It requires the helper's
     * rollDownSignal to be a MediatorLiveData at runtime, otherwise construction throws
     * ClassCastException.
     */
    val scrollSignal: MediatorLiveData<Unit> =
        chatListViewModelHelper.rollDownSignal as MediatorLiveData<Unit>

    val hiddenCount: LiveData<Int> = chatListViewModelHelper.hiddenCount

    val newChatCount: LiveData<Int> = chatListViewModelHelper.newChatCount

    val isScrolled: LiveData<Boolean> = chatListViewModelHelper.isScrolled

    /**
     * Written only by onItemRangeInserted, for the first insertion after a list request while
     * isRequestingChat is still true.
     */
    private val mutableNewChatCount = MutableLiveData<Int>()

    val newChatCountValue: LiveData<Int> = mutableNewChatCount

    /**
     * Separate from the helper's roll-down signal. It fires only from onResponseLiveChatList, when
     * the first list response after activation contains at least one chat.
     */
    private val rollDownSignal = MutableLiveData<Unit>()

    val rollDownSignalReadOnly: LiveData<Unit> = rollDownSignal

    /**
     * Recomputed by initIsStartChatVisible from live status and page selection. The public copy
     * below drops repeated values.
     */
    private val isStartChatVisibleData = MediatorLiveData<Boolean>() // chatStart 버튼 표시

    val isStartChatVisibleLive: LiveData<Boolean> = isStartChatVisibleData.distinctUntilChanged()

    /**
     * Recomputed by initIsChatVisible from isToggled, live status and page selection.
     */
    private val isChatVisibleData = MediatorLiveData<Boolean>()

    val isChatVisibleLive: LiveData<Boolean> = isChatVisibleData.distinctUntilChanged()

    /**
     * Written only by setReportChatResult, from onLongClickUserChat once every report condition
     * there holds.
     */
    private val chatResultData = MutableLiveData<ShoppingLiveViewerLiveChatResult>() // (채팅신고) 채팅 결과

    val chatResultLive: LiveData<ShoppingLiveViewerLiveChatResult> = chatResultData

    /**
     * Mirrors the value passed to setWriteChatMode, so it follows write mode rather than fold
     * state.
     */
    private val isFoldedData = MutableLiveData<Boolean>()

    val isFoldedLive: LiveData<Boolean> = isFoldedData

    /**
     * Emitted by clearChatText so the view can empty its input field. The text itself is reset in
     * chatText.
     */
    private val clearData = MutableLiveData<Unit>()

    val clearLive: LiveData<Unit> = clearData

    /**
     * Emitted only when the page becomes inactive in onActiveChanged(false).
     */
    private val chatTranslationResetData = MutableLiveData<Unit>()

    val chatTranslationResetEvent: LiveData<Unit> = chatTranslationResetData

    /**
     * Question mode for the next sent chat. setChatVisibleValue writes it, onClickQuestion flips
     * it, and initIsQuestionToggled turns it off when write mode closes with no text.
     * onClickSendChat reads its public copy to choose QUESTION or CHATTING.
     */
    private val isQuestionMediatorData = MediatorLiveData<Boolean>()

    val isQuestionMediatorLive: LiveData<Boolean> = isQuestionMediatorData.distinctUntilChanged()

    /**
     * Promotion mode, read by isPromotionMode. For managers it chooses FIXED_CHAT over CHAT when a
     * notice is created. It is reset to false on deactivation.
     */
    private val isQuestionToggledData = MutableLiveData<Boolean>()

    val isQuestionToggledLive: LiveData<Boolean> = isQuestionToggledData.distinctUntilChanged()

    // 최신 공지 삭제 버튼 - 노출 / 미노출
    private val isDeleteNoticeVisibleData = MediatorLiveData<Boolean>()

    val isDeleteNoticeVisibleLive: LiveData<Boolean> = isDeleteNoticeVisibleData.distinctUntilChanged()

    /**
     * Carries the id of the fixed notice whose delete button was tapped. Only the view reacts to
     * it; no request is sent from here.
     */
    private val noticeChatFoldedData = MutableLiveData<Long>()

    val noticeChatFoldedLive: LiveData<Long> = noticeChatFoldedData

    /**
     * Set from outside through setAgreementDone and set to true on deactivation. It is one of the
     * four delete-notice conditions.
     */
    private val isAgreementDoneData = MutableLiveData<Boolean>()

    /**
     * Taken from the extra result's isManager on DEFAULT-type requests and forced to false for
     * external viewers. When true, onClickSendChat creates a live notice instead of a chat.
     */
    private val isAgreementRequiredData = MutableLiveData<Boolean>()

    val isAgreementRequiredLive: LiveData<Boolean> = isAgreementRequiredData.distinctUntilChanged()

    /**
     * True only while both the fold flag and the toggle flag are true. The collector in
     * initCollectors then closes write mode. combine emits nothing until both LiveData sources
     * have produced a value.
     */
    private val configurationFlow: SharedFlow<Boolean> =
        combine(isChatFolded.asFlow(), isToggled.asFlow()) { isShowingFullShadow, isShowingPartialShadow ->
            isShowingFullShadow && isShowingPartialShadow
        }.shareIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
        )

    /**
     * Holds the raw text from setChatText. It is trimmed only when sent, and checked untrimmed by
     * initIsQuestionToggled and showExternalLoginSnackBarIfNeeded.
     */
    private var chatText = "" // ui 에 입력된 채팅내용

    /**
     * True means the next list response and insertion belong to the first load after activation.
     * It is cleared by onItemRangeInserted, by a failed list request, or by a first response with
     * no chats, and set back to true on deactivation.
     */
    private var isRequestingChat: Boolean = true

    /**
     * promotion
     */
    private val promotionKeywords = ArrayList<String>() // 프로모션 키워드 목록

    /**
     * Built in a property initializer. dataStore is a constructor property, so getDataStore()
     * already returns it here. A null live status is passed on as ShoppingLiveStatus.NONE.
     */
    private val rewardChatNoticeHelper = ShoppingLiveViewerRewardChatNoticeHelper(
        getDataStore().liveStatus.map { it ?: ShoppingLiveStatus.NONE },
        getDataStore().extraResultData
    )

    /**
     * Runs after every property initializer above, so the mediators, flows and helper it wires
     * already exist. It registers this model with the store as a data-update listener, attaches
     * all mediator sources, and starts the flow collectors in viewModelScope.
     */
    init {
        getDataStore().addDataUpdateListener(this)
        initialize()
        initIsStartChatVisible()
        initIsChatVisible()
        initScrollToMostBottom()
        initIsQuestionToggled()
        initIsDeleteNoticeVisible()
        initCollectors()
    }

    override fun getDataStore(): IShoppingLiveViewerLiveChatProducer = dataStore

    val rewardChatNotice: LiveData<String>
        get() = rewardChatNoticeHelper.rewardNotice

    /**
     * Despite its name, this writes the question mediator, not isChatVisibleData.
     */
    private fun setChatVisibleValue(value: Boolean) {
        isQuestionMediatorData.value = value
    }

    private fun isPromotionMode(): Boolean = isQuestionToggledData.value == true

    private fun setStartChatVisible(value: Boolean) {
        isStartChatVisibleData.value = value
    }

    /**
     * Called for every landscape emission. It folds the list if it is unfolded, and always asks
     * the helper to roll the list to the bottom.
     */
    private fun resetChatListFold() {
        if (!isChatListFolded()) {
            setChatFolded(true)
        }
        chatListViewModelHelper.emitRollDown()
    }

    /**
     * Shows the report snackbar after a successful report request, then clears the external-viewer
     * helper.
     */
    private fun onSuccessReportChat() {
        showSnackBar(
            ShoppingLiveViewerSnackBarInfo(
                message = ResourceUtils.getString(R.string.shopping_live_viewer_snack_bar_report),
                resId = R.drawable.ic_shopping_live_viewer_report_snackbar
            )
        )
        clearInvokeOnlyOneHelper()
    }

    /**
     * Does nothing unless the viewer is external, so in-app viewers keep whatever
     * invokeOnlyOneHelper holds.
     */
    private fun clearInvokeOnlyOneHelper() {
        if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) return
        invokeOnlyOneHelper = null
    }

    /**
     * Guest counterpart of showPromotionSnackBarIfNeeded. It shows only for a guest writer, when
     * the live status does not report keywords as visible, and when the current chatText contains
     * a promotion keyword. Example: keywords ["sale"] and chatText "big sale" show it.
     * onClickSendChat calls this before clearChatText, so chatText still holds the message.
     */
    private fun showExternalLoginSnackBarIfNeeded() {
        if (!isGuestChatWriter()) return

        val status = getDataStore().liveStatus.value
        if (status?.isPromotionKeywordVisible().isTrue()) {
            return
        }

        if (promotionKeywords.isEmpty()) {
            return
        }

        // Returns unless at least one keyword is a substring of the untrimmed input.
        promotionKeywords.firstOrNull { keyword ->
            chatText.contains(keyword)
        } ?: return

        val title = ResourceUtils.getString(R.string.shopping_live_viewer_solution_chat_login_snackbar_title)
        val message = ResourceUtils.getString(R.string.shopping_live_viewer_solution_chat_login_snackbar_message)
        val actionText = ResourceUtils.getString(R.string.shopping_live_viewer_solution_chat_login_snackbar_actionText)
        showSnackBar(
            ShoppingLiveViewerSnackBarInfo(
                title = title,
                message = message,
                resId = -1,
                actionText = actionText,
                actionTextClick = {
                    setWriteChatMode(false)
                    ShoppingLiveViewerSdkConfigsManager.loginExternal()
                }
            )
        )
    }

    private fun clearChatText() {
        chatText = ""
        clearData.value = Unit
    }

    private fun sendRollDownSignal() {
        rollDownSignal.value = Unit
    }

    // 방송 상태가 일시정지/재개로 바뀐 경우 시스템 채팅 추가
    private fun addLiveStatusSystemChatIfNeeded() {
        // Compares the store's prevLiveStatus with the current liveStatus as they stand when
        // updateLiveInfo calls this. A started-to-paused change adds the temporary-pause text, and
        // a paused-to-started change adds the on-air text. Any other pair, or a null on either
        // side, adds nothing.
        val prevStatus = getDataStore().prevLiveStatus
        val status = getDataStore().liveStatus.value
        val isPaused = prevStatus != null && prevStatus.isStarted() && status != null && status.isPaused()
        val isResumed = prevStatus != null && prevStatus.isPaused() && status != null && status.isStarted()
        val message = if (isPaused) {
            ResourceUtils.getString(R.string.shopping_live_temporay_system_chat)
        } else if (isResumed) {
            ResourceUtils.getString(R.string.shopping_live_onair_system_chat)
        } else {
            null
        }
        if (message != null) {
            chatListViewModelHelper.addChatItems(listOf(ShoppingLiveViewerSystemChatItem(message)), true)
        }
    }

    /**
     * Each request callback forwards its result to the matching agreementHelper method with the
     * same tag. The helper's flow can then continue with the action it holds for that tag.
     */
    private fun initAgreementHelper(): ShoppingLiveViewerAgreementHelper {
        return ShoppingLiveViewerAgreementHelper(object :
            ShoppingLiveViewerAgreementHelper.IShoppingLiveViewerAgreementHelperViewModel {
            override fun requestNoneNaverAuthTypeAgreementUpdate(
                tag: String,
                types: Array<String>,
                actionAfterAgreement: () -> Unit
            ) {
                // As in every requestApi call in this model, the lambdas are the call, then
                // success, failure and cancellation. Each forwards tag, types and the follow-up
                // action back to agreementHelper.
                requestScope.requestApi(
                    { repository.updateNoneNaverAuthTypeAgreement(types) },
                    { agreementHelper.onNoneNaverAuthAgreementUpdated(tag, types, actionAfterAgreement) },
                    { error -> agreementHelper.onNoneNaverAuthAgreementUpdateFailed(tag, types, actionAfterAgreement, error) },
                    { agreementHelper.onNoneNaverAuthAgreementUpdateCancelled(tag, types, it) }
                )
            }

            override val viewerRequestInfo: ShoppingLiveViewerRequestInfo
                get() = this@ShoppingLiveViewerLiveChatViewModel.viewerRequestInfo

            // Landscape mode counts as the expanded view for agreement screens.
            override fun isExpandedView(): Boolean = getDataStore().isLandscapeMode()

            // Closing the agreement screen goes straight to the base class login check.
            override fun closeAgreement() {
                requestLoginIfNeeded()
            }

            override fun requestAgreementIsAccepted(tag: String) {
                requestScope.requestApi(
                    { repository.loadAgreementIsAccepted() },
                    { response -> agreementHelper.onAgreementIsAccepted(tag, response) },
                    { error -> agreementHelper.onAgreementIsAcceptedFailed(tag, error) },
                    { error -> agreementHelper.onAgreementIsAcceptedCancelled(tag, error) }
                )
            }

            override fun showWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
                this@ShoppingLiveViewerLiveChatViewModel.showModalWebView(value)
            }

            override fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo) {
                this@ShoppingLiveViewerLiveChatViewModel.showSnackBar(value)
            }
        })
    }

    /**
     * All four collectors run in viewModelScope for the model's lifetime. A landscape change
     * refolds, the store's close event closes input, the store's scroll event rolls down, and
     * folded-plus-toggled closes input.
     */
    private fun initCollectors() {
        viewModelScope.collectLatestNonNull(configurationChangeEvent) {
            resetChatListFold()
        }
        viewModelScope.collectLatestNonNull(getDataStore().closeWriteChatEvent) {
            closeWriteChatIfNeeded()
        }
        viewModelScope.collectLatestNonNull(getDataStore().scrollToMostBottomEvent) {
            chatListViewModelHelper.emitRollDown()
        }
        viewModelScope.collectLatestNonNull(configurationFlow) { isVisible ->
            if (isVisible == true) {
                closeWriteChatIfNeeded()
            }
        }
    }

    /**
     * Returns false while the status is null. Otherwise every clause must hold: status allows
     * chat, not toggled, page selected, and chat enabled in UI config.
     */
    private fun isChatVisibleCondition(): Boolean {
        val status = getDataStore().liveStatus.value ?: return false
        return status.isLiveChatVisible() &&
            !getDataStore().isToggledValue() &&
            isPageSelected.value == true &&
            ShoppingLiveViewerSdkUiConfigsManager.isChatEnable
    }

    /**
     * Each source recomputes the full condition, so the order of emissions does not matter.
     * isChatEnable is not a source, so a change to it shows up only on the next emission of one of
     * these three.
     */
    private fun initIsChatVisible() {
        isChatVisibleData.addSource(isToggled) {
            setChatVisible(isChatVisibleCondition())
        }
        isChatVisibleData.addSource(getDataStore().liveStatus) {
            setChatVisible(isChatVisibleCondition())
        }
        isChatVisibleData.addSource(isPageSelected) {
            setChatVisible(isChatVisibleCondition())
        }
    }

    /**
     * Delete-notice button needs write mode closed, agreement required (manager), page selected,
     * and agreement done all at once.
     */
    private fun isDeleteNoticeVisibleCondition(): Boolean {
        return !isWriteChatModeEnabled() &&
            isAgreementRequired() &&
            getDataStore().isPageSelectedValue() &&
            isAgreementDoneData.value == true
    }

    private fun initIsDeleteNoticeVisible() {
        isDeleteNoticeVisibleData.addSource(isAgreementRequiredData) {
            setDeleteNoticeVisible(isDeleteNoticeVisibleCondition())
        }
        isDeleteNoticeVisibleData.addSource(isWriteChatMode) {
            setDeleteNoticeVisible(isDeleteNoticeVisibleCondition())
        }
        isDeleteNoticeVisibleData.addSource(isPageSelected) {
            setDeleteNoticeVisible(isDeleteNoticeVisibleCondition())
        }
        isDeleteNoticeVisibleData.addSource(isAgreementDoneData) {
            setDeleteNoticeVisible(isDeleteNoticeVisibleCondition())
        }
    }

    /**
     * Only write mode is a source. When it turns false for a non-manager with an empty input,
     * question mode is switched off. A typed but unsent question keeps its mode when the keyboard
     * closes.
     */
    private fun initIsQuestionToggled() {
        isQuestionMediatorData.addSource(isWriteChatMode) {
            if (!isAgreementRequired() && !it && chatText.isEmpty()) {
                setChatVisibleValue(false)
            }
        }
    }

    /**
     * Same as isChatVisibleCondition except that the toggle flag is ignored. The start button can
     * therefore stay visible while the chat list itself is hidden.
     */
    private fun isStartChatVisibleCondition(): Boolean {
        if (getDataStore().isPageSelectedValue()) {
            val status = getDataStore().liveStatus.value
            if (status != null && status.isLiveChatVisible() && ShoppingLiveViewerSdkUiConfigsManager.isChatEnable) {
                return true
            }
        }
        return false
    }

    private fun initIsStartChatVisible() {
        isStartChatVisibleData.addSource(getDataStore().liveStatus) {
            setStartChatVisible(isStartChatVisibleCondition())
        }
        isStartChatVisibleData.addSource(isPageSelected) {
            setStartChatVisible(isStartChatVisibleCondition())
        }
    }

    /**
     * The local isFullSize holds the folded flag. Example: with a started live in portrait, a
     * folded list is clickable only if isChatScrollable is true, and an unfolded list is always
     * clickable. Landscape or a non-started status always gives false.
     */
    private fun isChatListClickable(isChatScrollable: Boolean): Boolean {
        val isFullSize = isChatListFolded()
        val status = getDataStore().liveStatus.value ?: return false
        return status.isStarted() &&
            (isFullSize && isChatScrollable || !isFullSize) &&
            !getDataStore().isLandscapeMode()
    }

    /**
     * When the toggle turns off and the user has not scrolled the list away, the list is rolled to
     * the bottom.
     */
    private fun initScrollToMostBottom() {
        scrollSignal.addSource(isToggled) {
            if (!it && !chatListViewModelHelper.isChatScrolled()) {
                chatListViewModelHelper.emitRollDown()
            }
        }
    }

    private fun setChatFolded(value: Boolean) {
        getDataStore().setChatFolded(value)
    }

    private fun setChatVisible(value: Boolean) {
        isChatVisibleData.value = value
    }

    private fun setDeleteNoticeVisible(value: Boolean) {
        isDeleteNoticeVisibleData.value = value
    }

    /**
     * External viewers are never treated as managers, whatever isManager reports.
     */
    private fun setAgreementRequired(value: Boolean) {
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            isAgreementRequiredData.value = false
            return
        }
        isAgreementRequiredData.value = value
    }

    /**
     * True only when the user is not logged in externally and the UI config does not require login
     * to write.
     */
    private fun isGuestChatWriter(): Boolean {
        return !(ShoppingLiveViewerSdkConfigsManager.isExternalLoggedIn() ||
            ShoppingLiveViewerSdkUiConfigsManager.isChatWriteNeedToLogin)
    }

    private fun setQuestionToggled(value: Boolean) {
        isQuestionToggledData.value = value
    }

    /**
     * isFoldedData (the keyboard) and the store's write mode carry the value. Closing it also dismisses any
     * snackbar currently shown.
     */
    fun setWriteChatMode(value: Boolean) {
        isFoldedData.value = value
        getDataStore().setWriteChatMode(value)
        if (!value) {
            // Runs the snackbar's pending dismiss action if one is set; nothing happens when it is
            // null.
            ShoppingLiveCommonSnackBar.pendingDismissAction?.invoke()
        }
    }

    /**
     * The soft keyboard closed: the chat leaves write mode with it.
     */
    fun setKeyboardVisible(isVisible: Boolean) {
        if (!isVisible) setWriteChatMode(false)
    }

    fun isWriteChatModeEnabled(): Boolean = getDataStore().isWriteChatModeValue()

    /**
     * Only emits the notice id for the view to fold it locally. deleteNotice is the call that
     * removes a notice on the server.
     */
    fun onClickDeleteNotice() {
        val noticeId = fixedNotice.value?.id ?: return
        setNoticeChatFolded(noticeId)
    }

    /**
     * Opens the about page for this liveId, as an expanded sheet in landscape and a half sheet
     * otherwise, without a header.
     */
    fun openLiveWebView() {
        val info = ShoppingLiveViewerModalWebViewRequestInfo(
            if (getDataStore().isLandscapeMode()) {
                ShoppingLiveViewerModalWebViewType.ExpandedViewType
            } else {
                ShoppingLiveViewerModalWebViewType.HalfViewType
            },
            ShoppingLiveViewerModalWebViewHeaderType.NoHeaderType(),
            ShoppingLiveViewerUrl.aboutUrl(liveId)
        )
        showModalWebView(info)
    }

    fun onClickQuestionToggle() {
        setQuestionToggled(!isPromotionMode())
    }

    /**
     * Returns true only when the back press was consumed by closing write mode.
     */
    fun handleBackPressed(): Boolean {
        return closeWriteChatIfNeeded()
    }

    fun onClickQuestion() {
        // A null value counts as off, so the first tap turns question mode on.
        val isQuestion = isQuestionMediatorData.value != true
        setChatVisibleValue(isQuestion)
        // 질문 안내 스낵바는 한 번만 노출
        if (isQuestion && !isCommentAlerted) {
            showSnackBar(
                ShoppingLiveViewerSnackBarInfo(
                    message = ResourceUtils.getString(R.string.shopping_live_viewer_snack_bar_question),
                    marginBottomDp = 9
                )
            )
            isCommentAlerted = true
        }
    }

    fun onClickNewChatCount() {
        chatListViewModelHelper.rollDownChat()
    }

    /**
     * A blank or whitespace-only input is cleared without any request. Managers post a live
     * notice; everyone else posts a chat as QUESTION or CHATTING. The input is cleared immediately
     * in both cases, before the request finishes. A failed chat comes back into the list through
     * addFailedChatItem.
     */
    fun onClickSendChat() {
        val contents = chatText.trim()
        if (contents.isEmpty()) {
            clearChatText()
            return
        }

        if (isAgreementRequired()) {
            requestCreateLiveNotice(contents)
        } else {
            // Reads the distinctUntilChanged copy. Its value follows isQuestionMediatorData only
            // while that copy has an active observer.
            val commentType = if (isQuestionMediatorLive.value == true) {
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_QUESTION_SEND)
                "QUESTION"
            } else {
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_CHAT_SEND)
                "CHATTING"
            }

            clearInvokeOnlyOneHelper()
            showExternalLoginSnackBarIfNeeded()
            requestCreateChat(contents, commentType)
        }

        clearChatText()
    }

    /**
     * Both callbacks given to checkAgreement run the same action: record the chat status event and
     * open write mode.
     */
    fun onClickStartChat() {
        val startChatAction: () -> Unit = {
            ShoppingLiveViewerAceClient.sendStatusEvent(ShoppingLiveViewerLiveAceEventSet.LIVE_CHAT)
            setWriteChatMode(true)
        }
        agreementHelper.checkAgreement(
            ShoppingLiveViewerAgreementFragmentStartType.CHAT,
            { startChatAction() },
            { startChatAction() },
            TAG,
        )
    }

    /**
     * Returns whether write mode was open and has now been closed, so callers can treat the event
     * as consumed.
     */
    fun closeWriteChatIfNeeded(): Boolean {
        if (isWriteChatModeEnabled()) {
            setWriteChatMode(false)
            return true
        }
        return false
    }

    fun requestCloseWriteChat() {
        closeWriteChatIfNeeded()
    }

    /**
     * The store flag marks the fold animation as finished; onStartFoldChatList sets it back to
     * false.
     */
    fun onFinishFoldChatList() {
        viewModelScope.launch {
            getDataStore().setChatFoldAnimationFinished(true)
        }
    }

    fun onStartFoldChatList() {
        viewModelScope.launch {
            getDataStore().setChatFoldAnimationFinished(false)
        }
    }

    fun isChatInputAvailable(): Boolean = getDataStore().isChatInputAvailable()

    /**
     * After a stop, rolls the list down and reloads from the saved lastNextTime cursor. The flag
     * is then cleared so a second onStart does not reload again.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (isStopped) {
            chatListViewModelHelper.emitRollDown()
            requestLiveChatList("onStart")
            isStopped = false
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        isStopped = true
    }

    fun onChatScrolled(isChatScrolled: Boolean) {
        // The landscape flag is passed along so the helper can judge scroll state per orientation.
        chatListViewModelHelper.updateScrollState(isChatScrolled, getDataStore().isLandscapeMode())
    }

    /**
     * When write mode is open, a tap on the list only closes it. Otherwise the tap is logged, and,
     * if isChatListClickable allows it, the fold flag is flipped.
     */
    fun onClickChatList(isChatScrollable: Boolean) {
        if (closeWriteChatIfNeeded()) {
            return
        }

        ShoppingLiveViewerAceClient.sendStatusEvent(ShoppingLiveViewerLiveAceEventSet.LIVE_CHAT_LIST)

        if (!isChatListClickable(isChatScrollable)) return

        if (isChatListFolded()) {
            ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_EXPAND_CHAT)
            setChatFolded(false)
        } else {
            setChatFolded(true)
        }
    }

    fun isChatListFolded(): Boolean = getDataStore().isChatFoldedValue()

    /**
     * Empties the chat list and its scroll state.
     */
    fun resetChatState() = chatListViewModelHelper.resetChatState()

    fun onChangeChatLayoutVisible(isVisible: Boolean) {
        getDataStore().setChatVisible(isVisible)
    }

    fun setAgreementDone(value: Boolean) {
        isAgreementDoneData.value = value
    }

    fun isAgreementRequired(): Boolean = isAgreementRequiredData.value == true

    /**
     * Stored as typed; trimming happens only in onClickSendChat.
     */
    fun setChatText(contents: String) {
        this.chatText = contents
    }

    fun updateWatchingRewardChatNotice(value: String) {
        // Without an application context the reward text is dropped silently, because the color
        // for the row comes from that context.
        requestScope.launch {
            // The watching reward's text goes into the chat as a notice row.
            val context = ShoppingLiveViewerSdkManager.getApplicationContext() ?: return@launch
            chatListViewModelHelper.addChatItems(
                listOf(ShoppingLiveViewerNoticeChatItem(value, context.pickRandomColor())),
                false
            )
        }
    }

    fun deleteNotice(noticeId: Long) {
        requestDeleteLiveNotice(noticeId)
    }

    /**
     * Waits 100 ms before deciding. The first insertion after a list request sets
     * newChatCountValue to its size and ends the request phase; later insertions go to the helper.
     * Example: activation inserts 30 rows, so newChatCountValue becomes 30; a socket batch of 2
     * then calls onChatItemAdded(2).
     */
    fun onItemRangeInserted(itemCount: Int) {
        viewModelScope.launch {
            delay(100L)
            if (isRequestingChat) {
                updateNewChatCountValue(itemCount)
                isRequestingChat = false
            } else {
                chatListViewModelHelper.onChatItemAdded(itemCount)
            }
        }
    }

    /**
     * Clears the external-viewer helper before the report request, which drops a null commentNo
     * after logging.
     */
    fun reportChat(commentNo: Long?) {
        clearInvokeOnlyOneHelper()
        requestReportChat(commentNo)
    }

    private fun setNoticeChatFolded(noticeId: Long) {
        noticeChatFoldedData.value = noticeId
    }

    private fun updateNewChatCountValue(value: Int) {
        mutableNewChatCount.value = value
    }

    /**
     * Success and cancellation only log. A failure also shows the snackbar chosen by
     * onFailureCreateNotice. Nothing is added to the chat list here.
     */
    private fun requestCreateLiveNotice(contents: String) {
        val type = if (isPromotionMode()) {
            ShoppingLiveViewerLiveNoticeType.FIXED_CHAT
        } else {
            ShoppingLiveViewerLiveNoticeType.CHAT
        }
        val notice = ShoppingLiveViewerLiveNoticeCreate(liveId, type.toString(), contents)
        requestScope.requestApi(
            { repository.createLiveNotice(notice) },
            {
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "API 응답(성공) : v1/notice - $TAG " +
                        "> requestCreateLiveNotice() " +
                        ": \n(1) 요청데이터 : liveId=$liveId, " +
                        "externalServiceId=${viewerRequestInfo.getExternalServiceId()}, " +
                        "notice=$notice"
                )
            },
            { error ->
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : v1/notice - $TAG " +
                        "> requestCreateLiveNotice() " +
                        ": \n(1) 요청데이터 : liveId=$liveId, " +
                        "externalServiceId=${viewerRequestInfo.getExternalServiceId()}, " +
                        "notice=$notice" +
                        " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
                    error.throwable
                )
                onFailureCreateNotice(error)
            },
            { error ->
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "API 응답(취소) : v1/notice - $TAG " +
                        "> requestCreateLiveNotice() " +
                        ": \n(1) 요청데이터 : liveId=$liveId, " +
                        "externalServiceId=${viewerRequestInfo.getExternalServiceId()}, " +
                        "notice=$notice" +
                        " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
                )
            }
        )
    }

    /**
     * Logged-in counterpart of showExternalLoginSnackBarIfNeeded, called after a chat is accepted.
     * It shows only when the sent text contains a keyword, the status does not report keywords as
     * visible, and the writer is not a guest.
     */
    private fun showPromotionSnackBarIfNeeded(writeContents: String) {
        if (promotionKeywords.isEmpty()) {
            return
        }

        promotionKeywords.firstOrNull { keyword ->
            writeContents.contains(keyword)
        } ?: return

        val status = getDataStore().liveStatus.value
        if (status?.isPromotionKeywordVisible().isTrue()) {
            return
        }
        if (isGuestChatWriter()) {
            return
        }

        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_EVT_CHAT_SEND)
        showSnackBar(
            ShoppingLiveViewerSnackBarInfo(
                message = ResourceUtils.getString(R.string.shopping_live_viewer_snack_bar_participate_promotion),
                marginBottomDp = 9,
            )
        )
    }

    private fun requestDeleteLiveNotice(noticeId: Long) {
        requestScope.requestApi(
            { repository.deleteLiveNotice(noticeId, liveId) },
            {
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "API 응답(성공) : v1/notice/{id} - $TAG " +
                        "> requestDeleteLiveNotice() " +
                        ": \n(1) 요청데이터 : liveId=$liveId, " +
                        "externalServiceId=${viewerRequestInfo.getExternalServiceId()}, " +
                        "noticeId:$noticeId"
                )
            },
            { error ->
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : v1/notice/{id} - $TAG " +
                        "> requestDeleteLiveNotice() " +
                        ": \n(1) 요청데이터 : liveId=$liveId, " +
                        "externalServiceId=${viewerRequestInfo.getExternalServiceId()}, " +
                        "noticeId:$noticeId" +
                        "  \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
                    error.throwable
                )
                onFailureDeleteNotice(error)
            },
            { error ->
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "API 응답(취소) : v1/notice/{id} - $TAG " +
                        "> requestDeleteLiveNotice() " +
                        ": \n(1) 요청데이터 : liveId=$liveId, " +
                        "externalServiceId=${viewerRequestInfo.getExternalServiceId()}, " +
                        "noticeId:$noticeId" +
                        "  \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
                )
            }
        )
    }

    // 채팅 리스트 가져오기
    private fun requestLiveChatList(from: String) {
        // With chat disabled in UI config, no list request is made and isRequestingChat keeps its
        // value.
        if (!ShoppingLiveViewerSdkUiConfigsManager.isChatEnable) return

        // The cursor is captured before the asynchronous call, so the request and every log line
        // use the same value even if a socket update moves lastNextTime meanwhile.
        val next = lastNextTime
        requestScope.requestApi(
            { repository.loadLiveChatList(liveId, next) },
            { response ->
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "API 응답(성공) : v1/broadcast/{id}/recent-comments - $TAG " +
                        "> requestLiveChatList() " +
                        ": \n(1) 요청데이터 : liveId=$liveId, " +
                        "externalServiceId=${viewerRequestInfo.getExternalServiceId()}, " +
                        "from=$from, " +
                        "next=$next" +
                        " \n(2) 응답데이터 : response=${response.toJsonString()}"
                )
                onResponseLiveChatList(response)
            },
            { error ->
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : v1/broadcast/{id}/recent-comments - $TAG " +
                        "> requestLiveChatList() " +
                        ": \n(1) 요청데이터 : liveId=$liveId, " +
                        "externalServiceId=${viewerRequestInfo.getExternalServiceId()}, " +
                        "from=$from, " +
                        "next=$next" +
                        "  \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
                    error.throwable
                )
                // Ends the first-load phase so later insertions count as ordinary new chats. A
                // cancelled request leaves the flag unchanged.
                isRequestingChat = false
            },
            { error ->
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "API 응답(취소) : v1/broadcast/{id}/recent-comments - $TAG " +
                        "> requestLiveChatList() " +
                        ": \n(1) 요청데이터 : liveId=$liveId, " +
                        "externalServiceId=${viewerRequestInfo.getExternalServiceId()}, " +
                        "from=$from, " +
                        "next=$next" +
                        "  \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
                )
            }
        )
    }

    private fun setFixedNotice(value: ShoppingLiveViewerSessionIoNoticeResult?) {
        getDataStore().setSessionNotice(value)
    }

    fun onUpdateChatInputClosable(value: Boolean) {
        if (value) {
            closeWriteChatIfNeeded()
        }
    }

    /**
     * The notice, even null, always goes to the store. A chat row is added only for a non-blank
     * message, and only when an application context is available for its color.
     */
    private fun addChatNotice(value: ShoppingLiveViewerSessionIoNoticeResult?) {
        getDataStore().appendSessionNotice(value)
        val message = value?.message?.takeUnless { it.isBlank() }
        if (message != null) {
            val applicationContext = ShoppingLiveViewerSdkManager.getApplicationContext()
            if (applicationContext != null) {
                chatListViewModelHelper.addChatItems(
                    listOf(ShoppingLiveViewerNoticeChatItem(message, applicationContext.pickRandomColor())),
                    false
                )
            }
        }
    }

    /**
     * Activation loads the list. Deactivation resets every per-page value: chat rows, cursor,
     * alert flag, request phase, fold, question and promotion modes, input, notices, agreement
     * flags and keywords. The next activation therefore starts as a first load.
     */
    override fun onActiveChanged(value: Boolean) {
        super.onActiveChanged(value)
        if (value) {
            requestLiveChatList("pageSelected")
        } else {
            rewardChatNoticeHelper.clearRewardNotice()
            chatListViewModelHelper.resetChatState()
            lastNextTime = 0L
            isCommentAlerted = false
            isRequestingChat = true
            setChatFolded(true)
            setChatVisibleValue(false)
            clearChatText()
            chatTranslationResetData.value = Unit
            setQuestionToggled(false)
            setFixedNotice(null)
            addChatNotice(null)
            setAgreementDone(true)
            promotionKeywords.clear()
            setAgreementRequired(false)
        }
    }

    /**
     * Any state change, whatever its value, closes write mode if it is open.
     */
    override fun setStateChanged(value: Boolean) {
        closeWriteChatIfNeeded()
    }

    /**
     * Snackbar text is chosen in order: unauthorized first, then offline, then the generic
     * temporary error.
     */
    private fun onFailureDeleteNotice(error: RetrofitError) {
        val message = if (error.isUnauthorized) {
            ResourceUtils.getString(R.string.shopping_live_notice_unauthorized)
        } else if (NetworkCallbackHelper.isOffline()) {
            ResourceUtils.getString(R.string.shopping_live_viewer_snack_bar_network_error)
        } else {
            ResourceUtils.getString(R.string.shopping_live_viewer_snack_bar_temporary_error)
        }
        showSnackBar(
            ShoppingLiveViewerSnackBarInfo(
                message = message,
                resId = R.drawable.ic_shopping_live_viewer_snackbar_error
            )
        )
    }

    /**
     * Moves the cursor only when the response carries a next value. Each converted user row gets a
     * long-press handler that goes to onLongClickUserChat. Only rows not already in the list are
     * added.
     */
    private fun updateUserChatItems(response: ShoppingLiveViewerLiveChatListResult?) {
        response?.next?.let { lastNextTime = it.toLong() }
        val list = response?.list
        val userResultUserId = ShoppingLiveViewerSdkConfigsManager.getUserResultUserId()
        val newItems = filterNewUserChatItems(
            list.convertToShoppingLiveViewerItems(userResultUserId ?: "") { item ->
                onLongClickUserChat((item as? ShoppingLiveViewerUserChatItem)?.result)
            }
        )
        chatListViewModelHelper.addChatItems(newItems, false)
    }

    /**
     * Replaces the fixed notice with the one passed in, null included, on viewModelScope.
     */
    override fun onNoticeRemoved(notice: ShoppingLiveViewerSessionIoNoticeResult?) {
        viewModelScope.launch {
            setFixedNotice(notice)
        }
    }

    /**
     * Example: the first response after activation with 20 chats fires rollDownSignal and keeps
     * isRequestingChat true, so onItemRangeInserted records 20. An empty first response, or any
     * later one, ends the request phase here.
     */
    private fun onResponseLiveChatList(response: ShoppingLiveViewerLiveChatListResult) {
        val list = response.list
        val hasChat = list?.size.isNotNullOrZero
        if (isRequestingChat && hasChat) {
            sendRollDownSignal()
        } else {
            isRequestingChat = false
        }
        updateUserChatItems(response)
    }

    /**
     * Socket lists go through the same cursor and duplicate filter as API lists, on
     * viewModelScope.
     */
    override fun onLiveChatList(result: ShoppingLiveViewerLiveChatListResult?) {
        viewModelScope.launch {
            Logger.debug(TAG, "$TAG > Socket > updateSocketChatList > liveId:$liveId > result:$result")
            updateUserChatItems(result)
        }
    }

    /**
     * Each polling tick requests the list again, passing the polling type as the from label.
     */
    override fun onPollingUpdated(pollingType: ShoppingLiveViewerLivePollingType) {
        viewModelScope.launch {
            requestLiveChatList(pollingType.toString())
        }
    }

    /**
     * Always returns true, so every long press is consumed. An open write mode is closed first and
     * nothing else happens. Otherwise a report is offered only when reporting is enabled, the
     * comment exists and is not the user's own, and, where reporting needs login,
     * requestLoginIfNeeded() returned false.
     */
    private fun onLongClickUserChat(result: ShoppingLiveViewerLiveChatResult?): Boolean {
        if (closeWriteChatIfNeeded()) {
            return true
        }
        if (ShoppingLiveViewerSdkUiConfigsManager.isChatReportEnable && result != null &&
            !result.isMyComment(ShoppingLiveViewerSdkConfigsManager.getUserResultUserId()) &&
            (!ShoppingLiveViewerSdkUiConfigsManager.isChatReportNeedToLogin || !requestLoginIfNeeded())
        ) {
            ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_CHAT_REPORT)
            setReportChatResult(result)
        }
        return true
    }

    // 이미 목록에 있는 채팅을 제외한 새 채팅만 반환
    private fun filterNewUserChatItems(list: List<ShoppingLiveViewerUserChatItem>): List<ShoppingLiveViewerItem<*>> {
        // distinctBy keeps the first item per commentNo, and existing rows come first, so an
        // incoming row whose commentNo is already shown is dropped. Example: current [1, 2] and
        // incoming [2, 3] give [1, 2, 3], minus current, leaving [3]. subtract keeps insertion
        // order.
        val currentItems = chatListViewModelHelper.chatItems.value
            ?.filterIsInstance<ShoppingLiveViewerUserChatItem>()
            ?: emptyList()
        val distinctItems = (currentItems + list).distinctBy { it.result.commentNo }
        return distinctItems.subtract(currentItems.toSet()).toList()
    }

    /**
     * A blinded live closes the input, and a live is folded on the update that finds it newly
     * started, so a list the user unfolded stays so on later updates.
     */
    override fun updateLiveInfo(value: ShoppingLiveViewerLiveInfoResult, isFirst: Boolean, from: String) {
        addLiveStatusSystemChatIfNeeded()
        val status = getDataStore().liveStatus.value
        if (status?.isBlind().isTrue()) {
            closeWriteChatIfNeeded()
        }
        // Example: a previous status of paused and a current status of started folds the list. Two
        // started updates in a row leave the fold alone.
        if (status?.isStarted().isTrue() && getDataStore().prevLiveStatus?.isStarted() != true) {
            setChatFolded(true)
        }
    }

    override fun onNotice(notice: ShoppingLiveViewerSessionIoNoticeResult?) {
        // The notice is handled on viewModelScope and goes through addChatNotice like polled
        // notices.
        viewModelScope.launch {
            addChatNotice(notice)
        }
    }

    override fun updateExtraResult(
        value: ShoppingLiveExtraResult,
        requestParams: ShoppingLiveExtraRequestParams,
        isPollingMode: Boolean?,
        pollingModeStartTime: Long?
    ) {
        // Only DEFAULT-type extra requests update the manager flag. Both notice updates run for
        // every type.
        if (requestParams.type == ShoppingLiveExtraRequestParamsType.DEFAULT) {
            setAgreementRequired(value.isManager)
        }

        updateChatNotice(value, isPollingMode, pollingModeStartTime)
        updateFixedNotice(requestParams, value, isPollingMode)
    }

    // 실시간공지
    private fun updateChatNotice(
        response: ShoppingLiveExtraResult,
        isPollingMode: Boolean?,
        pollingModeStartTime: Long?
    ) {
        val noticeResult = response.chatNotice
        val noticeMessage = noticeResult?.message

        // Read before the early returns. It is the store's latest appended notice, used to skip a
        // notice id already shown.
        val viewerLiveLiveNotice = getDataStore().multipleSessionNoticeData.value

        // The chat notice is applied only in polling mode, only when a start time is given,
        // and never for a notice older than that polling start.
        if (noticeResult == null || noticeMessage == null || !isPollingMode.isTrue()) {
            return
        }

        if (pollingModeStartTime == null) {
            return
        }

        if (noticeResult.isPastNoticeOnPollingMode(pollingModeStartTime)) return

        // A poll that returns the same notice id again is not appended twice.
        if (viewerLiveLiveNotice == null || viewerLiveLiveNotice.id != noticeResult.id) { // 기존 공지와 아이디값이 다른 공지인 경우
            addChatNotice(
                ShoppingLiveViewerSessionIoNoticeResult(
                    noticeMessage,
                    noticeResult.id,
                    null,
                    ShoppingLiveViewerLiveNoticeType.CHAT
                )
            )
        }
    }

    // 고정공지
    private fun updateFixedNotice(
        requestParams: ShoppingLiveExtraRequestParams,
        response: ShoppingLiveExtraResult,
        isPollingMode: Boolean?
    ) {
        // On DEFAULT requests, any notice with a message replaces the current one, and a missing
        // notice leaves it as is. In polling mode a missing notice clears it, while the same id or
        // a null message keeps it. Other request types change nothing.
        val viewerLiveFixedNotice = fixedNotice.value
        val noticeResult = response.fixedNotice
        val noticeMessage = noticeResult?.message

        if (requestParams.type == ShoppingLiveExtraRequestParamsType.DEFAULT) {
            if (noticeResult == null || noticeMessage == null) {
                return
            }
            setFixedNotice(
                ShoppingLiveViewerSessionIoNoticeResult(
                    noticeMessage,
                    noticeResult.id,
                    null,
                    ShoppingLiveViewerLiveNoticeType.FIXED_CHAT
                )
            )
        } else if (isPollingMode == true) {
            if (noticeResult == null) {
                setFixedNotice(null)
                return
            }
            if (noticeMessage == null || viewerLiveFixedNotice?.id == noticeResult.id) { // 기존 공지와 아이디값이 다른 공지인 경우에만
                return
            }
            setFixedNotice(
                ShoppingLiveViewerSessionIoNoticeResult(
                    noticeMessage,
                    noticeResult.id,
                    null,
                    ShoppingLiveViewerLiveNoticeType.FIXED_CHAT
                )
            )
        }
    }

    /**
     * Shows the generic API error first. agreementHelper may then retry the same commentNo through
     * its callback.
     */
    private fun onFailureReportChat(error: RetrofitError, commentNo: Long) {
        showSnackBar(ShoppingLiveViewerSnackBarInfo.makeApiErrorInfo())
        agreementHelper.onErrorIfSolution(error) {
            requestReportChat(commentNo)
        }
    }

    /**
     * A null events list keeps the previous keywords. Otherwise the keywords are rebuilt from
     * PROGRESS events only, and null events or keyword lists are skipped. Example: events A
     * (PROGRESS, ["x", "y"]) and B (ended, ["z"]) give ["x", "y"].
     */
    override fun updatePromotions(value: ShoppingLivePromotionsResult) {
        val events = value.events ?: return
        promotionKeywords.clear()
        promotionKeywords.addAll(
            events
                .filter { it?.status == ShoppingLivePromotionStatus.PROGRESS }
                .flatMap { it?.missionKeywords ?: emptyList() }
        )
    }

    private fun onFailureCreateNotice(error: RetrofitError) {
        // A positive error code shows the server's own message. Otherwise it falls back to
        // unauthorized, then offline, then the generic error.
        val message = if (error.hasPositiveErrorCode) {
            error.message
        } else if (error.isUnauthorized) {
            ResourceUtils.getString(R.string.shopping_live_notice_unauthorized)
        } else if (NetworkCallbackHelper.isOffline()) {
            ResourceUtils.getString(R.string.shopping_live_viewer_snack_bar_network_error)
        } else {
            ResourceUtils.getString(R.string.shopping_live_viewer_snack_bar_temporary_error)
        }
        showSnackBar(
            ShoppingLiveViewerSnackBarInfo(
                message = message,
                resId = R.drawable.ic_shopping_live_viewer_snackbar_error,
                marginBottomDp = 9
            )
        )
    }

    private fun requestCreateChat(contents: String, commentType: String) {
        // Status comes from the store's live info. When it is null the chat is only logged and
        // dropped: the input was already cleared and no failed row is added.
        val status = getDataStore().liveInfoData.value?.status?.toString()
        if (status == null) {
            ShoppingLiveViewerLogger.error(
                TAG,
                "$TAG > requestCreateChat() > liveId:$liveId 요청실패 > status null"
            )
            return
        }
        val requestLog = "liveId=$liveId, externalServiceId=${viewerRequestInfo.getExternalServiceId()}, " +
            "status=$status, contents=$contents, commentType=$commentType, " +
            "userId=${ShoppingLiveViewerSdkConfigsManager.getUserResultId()}, " +
            "getUserResultUserId=${ShoppingLiveViewerSdkConfigsManager.getUserResultUserId()}, " +
            "getUserResultValidNickName=${ShoppingLiveViewerSdkConfigsManager.getUserResultValidNickName()}"
        requestScope.requestApi(
            { repository.createChat(liveId, contents, status, commentType) },
            { response ->
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "API 응답(성공) : $TAG > requestCreateChat() : \n(1) 요청데이터 : $requestLog"
                )
                onSuccessCreateChat(response, contents)
            },
            { error ->
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : $TAG > requestCreateChat() : \n(1) 요청데이터 : $requestLog" +
                        " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
                    error.throwable
                )
                // Adds a failed row and lets agreementHelper retry the same contents and type.
                onErrorCreateChat(error, contents, commentType)
            },
            { error ->
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "API 응답(취소) : $TAG > requestCreateChat() : \n(1) 요청데이터 : $requestLog" +
                        " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
                )
            }
        )
    }

    private fun onSuccessCreateChat(response: ShoppingLiveViewerLiveChatResult, contents: String) {
        // Falls back to the current time when the response has no commentNo, so the local row
        // still gets a key for duplicate filtering.
        val commentNo = response.commentNo ?: System.currentTimeMillis()
        val chat = response.copy(
            commentNo = commentNo,
            message = contents,
            idNo = ShoppingLiveViewerSdkConfigsManager.getUserResultUserId(),
            nickname = ShoppingLiveViewerSdkConfigsManager.getUserResultValidNickName()
        )
        // The row shows the typed contents with the user's own id and nickname, and keeps the
        // long-press handler.
        val myChat = ShoppingLiveViewerUserChatItem(
            chat,
            ShoppingLiveViewerSdkConfigsManager.getUserResultUserId() ?: ""
        ) {
            onLongClickUserChat(chat)
        }
        // Filtered so that a copy of this comment already in the list, for example from a socket
        // update, is not added again.
        chatListViewModelHelper.addChatItems(filterNewUserChatItems(listOf(myChat)), true)
        // Records for the reward preference that a comment was written in this live.
        ShoppingLiveRewardPreferenceHelper.setWriteCommentOnce(liveId)
        showPromotionSnackBarIfNeeded(contents)
        clearInvokeOnlyOneHelper()
    }

    private fun onErrorCreateChat(error: RetrofitError, contents: String, commentType: String) {
        addFailedChatItem(error, contents, commentType)
        agreementHelper.onErrorIfSolution(error) {
            requestCreateChat(contents, commentType)
        }
    }

    private fun setReportChatResult(value: ShoppingLiveViewerLiveChatResult) {
        chatResultData.value = value
    }

    private fun requestReportChat(commentNo: Long?) {
        // A null comment number is logged and no request is sent.
        if (commentNo == null) {
            ShoppingLiveViewerLogger.error(
                TAG,
                "$TAG > requestReportChat 요청 실패 > liveId:$liveId > commentNo null"
            )
            return
        }
        requestScope.requestApi(
            { repository.reportChat(liveId, commentNo) },
            {
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "API 응답(성공) : v1/broadcast/{id}/comment-report - $TAG " +
                        "> requestReportChat() " +
                        ": \n(1) 요청데이터 : liveId=$liveId, " +
                        "externalServiceId=${viewerRequestInfo.getExternalServiceId()}, " +
                        "commentNo=$commentNo"
                )
                onSuccessReportChat()
            },
            { error ->
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : v1/broadcast/{id}/comment-report - $TAG " +
                        "> requestReportChat() " +
                        ": \n(1) 요청데이터 : liveId=$liveId, " +
                        "externalServiceId=${viewerRequestInfo.getExternalServiceId()}, " +
                        "commentNo=$commentNo" +
                        " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
                    error.throwable
                )
                onFailureReportChat(error, commentNo)
            },
            { error ->
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "API 응답(취소) : v1/broadcast/{id}/comment-report - $TAG " +
                        "> requestReportChat() " +
                        ": \n(1) 요청데이터 : liveId=$liveId, " +
                        "externalServiceId=${viewerRequestInfo.getExternalServiceId()}, " +
                        "commentNo=$commentNo" +
                        " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
                )
            }
        )
    }

    // 블랙리스트 에러면 시스템 채팅, 아니면 전송 실패한 내 채팅을 목록에 추가
    private fun addFailedChatItem(error: RetrofitError, contents: String, commentType: String) {
        val message = error.message
        // Matched by comparing the error message with the localized blacklist string, so only that
        // exact text produces the system row.
        if (message == ResourceUtils.getString(R.string.shopping_live_chat_blacklist_error)) {
            chatListViewModelHelper.addChatItems(listOf(ShoppingLiveViewerSystemChatItem(message)), true)
        } else {
            val userResultUserId = ShoppingLiveViewerSdkConfigsManager.getUserResultUserId()
            val userResultValidNickName = ShoppingLiveViewerSdkConfigsManager.getUserResultValidNickName()
            val result = ShoppingLiveViewerLiveChatResult(
                null,
                null,
                contents,
                commentType,
                userResultUserId,
                userResultValidNickName
            )
            // No long-press handler is passed, so a failed row offers no report action.
            val item = ShoppingLiveViewerUserChatItem(
                result,
                ShoppingLiveViewerSdkConfigsManager.getUserResultUserId() ?: "",
                null
            )
            chatListViewModelHelper.addChatItems(listOf(item), true)
        }
    }
}
