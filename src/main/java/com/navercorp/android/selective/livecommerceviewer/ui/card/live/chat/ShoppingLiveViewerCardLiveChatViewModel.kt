/*
 * Runs the chat area of a live card: it loads recent comments page by page, merges socket and
 * polling updates into one list held by ShoppingLiveViewerChatListViewModelHelper, and tracks a
 * fixed notice and a chat notice. In init it registers itself with the data store, which then
 * feeds it live info and extra results. The store's live status, hidden flag and enabled flag
 * decide whether chat is shown. Socket and polling callbacks hop onto viewModelScope before they
 * touch LiveData. The flags isInitialLoad and wasStopped set how a fetch is shown: a scroll to the
 * bottom and an inserted count on the first load, a roll-down and refetch after returning from the
 * background.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.live.chat

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.data.card.ShoppingLiveViewerCardLiveRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveViewerLiveChatListResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.convertToShoppingLiveViewerItems
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParamsType
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerLiveNoticeType
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerSessionIoNoticeResult
import com.navercorp.android.selective.livecommerceviewer.tools.arraylist.ArrayListWithMaxSize
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toSingleLineTrimmed
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNotNullOrZero
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.pickRandomColor
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject2
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerLivePollingType
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.card.datastore.IShoppingLiveViewerCardLiveChatProducer
import com.navercorp.android.selective.livecommerceviewer.ui.common.chat.ShoppingLiveViewerChatListViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerNoticeChatItem
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerSystemChatItem
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerUserChatItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as a store listener, socket listener, polling listener and lifecycle observer at once, so
 * each callback below shares the same cursor, flags and chat list.
 */
internal class ShoppingLiveViewerCardLiveChatViewModel(
    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo,
    private val dataStore: IShoppingLiveViewerCardLiveChatProducer,
) : ViewModel(),
    IShoppingLiveViewerLiveDataUpdateListener,
    ShoppingLiveViewerSocketListener,
    IShoppingLivePollingCallbackListener,
    DefaultLifecycleObserver {

    companion object {
        private val TAG: String = ShoppingLiveViewerCardLiveChatViewModel::class.java.simpleName
    }

    /**
     * Paging cursor for the recent-comments request. It is replaced only when a response carries a
     * non-null next, and reset to 0 by onUserChanged(false).
     */
    private var nextCursor: Long = 0L // 최초에는 항상 0 을 제공합니다.

    // 포그라운드 복귀시 최신 데이터 갱신이 필요할때 사용합니다.
    private var wasStopped: Boolean = false

    // region Repository of Live
    private val repositoryCard by lazy { ShoppingLiveViewerCardLiveRepository() }
    // endregion

    // region Notice - 공지사항
    private val fixedNoticeData = MutableLiveData<ShoppingLiveViewerSessionIoNoticeResult?>()
    /**
     * handleFixedNotice and hasFixedNotice read this value to compare against the previous fixed
     * notice.
     */
    val fixedNoticeLiveData = fixedNoticeData.distinctUntilChanged()

    private val chatNoticeData = MutableLiveData<ShoppingLiveViewerSessionIoNoticeResult?>()
    private val chatNoticeLiveData = chatNoticeData.distinctUntilChanged()
    // endregion

    // region Chat
    private val chatListHelper = lazy { ShoppingLiveViewerChatListViewModelHelper() }

    // 채팅 아이템 데이터
    val chatItems: LiveData<ArrayListWithMaxSize<ShoppingLiveViewerItem<*>>> = chatListHelper.value.chatItems

    // 채팅 리스트 스크롤 이벤트
    val chatListUpdated: MediatorLiveData<Unit> = chatListHelper.value.rollDownSignal as MediatorLiveData<Unit>

    // 새 메시지 카운트 데이터
    val listCount: LiveData<Int> = chatListHelper.value.newChatCount
    /**
     * The helper's newChatCount is exposed as listCount and its hiddenCount as newChatCount.
     */
    val newChatCount: LiveData<Int> = chatListHelper.value.hiddenCount

    // 채팅 추가 위치 데이터
    private val insertedPositionData = MutableLiveData<Int>()
    val insertedPosition: LiveData<Int> get() = insertedPositionData
    // endregion

    // region UI Control

    // 라이브 채팅 최하단으로 스크롤 데이터
    private val scrollToBottomData = MutableLiveData<Unit>()
    val scrollToBottomEvent: LiveData<Unit> get() = scrollToBottomData

    fun updateScrollState(isChatScrolled: Boolean) {
        chatListHelper.value.updateScrollState(isChatScrolled, false)
    }

    // 채팅 view visibility
    private val chatVisibleData = MediatorLiveData<Boolean>().apply {
        addSource(dataStore.isChatHidden) {
            value = computeChatVisible()
        }
        addSource(dataStore.liveStatus) {
            value = computeChatVisible()
        }
        addSource(dataStore.isChatEnabled) {
            value = computeChatVisible()
        }
    }
    val chatVisible = chatVisibleData.distinctUntilChanged()

    // Internal control flags
    private val chatScrolledData = MutableLiveData<Boolean>()
    /**
     * True until the first non-empty load has reported its insert, or until a load fails or
     * returns no items; onUserChanged(false) sets it back to true.
     */
    private var isInitialLoad = true
    // endregion

    init {
        registerListener()
    }

    fun setChatScrolled(value: Boolean) {
        chatScrolledData.value = value
    }

    fun hasFixedNotice(): Boolean = fixedNoticeLiveData.value != null

    /**
     * Refetches only after a preceding onStop, and clears the flag so a second onStart without a
     * stop does nothing. The fetch continues from the current cursor.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (wasStopped) {
            chatListHelper.value.emitRollDown()
            requestLiveChatList("onStart")
            wasStopped = false
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        wasStopped = true
    }

    private fun getLiveIdValue(): Long = viewerRequestInfo.getLiveId()
    private fun getCurrentLiveStatus(): ShoppingLiveStatus? = dataStore.liveStatus.value

    // 라이브 상태 변경 시 시스템 채팅 추가
    private fun updateSystemChat() {
        // Treats dataStore.status as the earlier status and the liveStatus value as the current
        // one. Only started→paused or paused→started adds a system message; any other pair,
        // including a null on either side, adds none.
        val prevLiveStatus = dataStore.status

        val isStartedToPaused =
            prevLiveStatus?.isStarted() == true &&
                getCurrentLiveStatus()?.isPaused() == true

        val isPausedToStarted =
            prevLiveStatus?.isPaused() == true &&
                getCurrentLiveStatus()?.isStarted() == true

        val message = when {
            isStartedToPaused -> ResourceUtils.getStringOrEmpty(R.string.shopping_live_temporay_system_chat)
            isPausedToStarted -> ResourceUtils.getStringOrEmpty(R.string.shopping_live_onair_system_chat)
            else -> null
        }

        message?.let {
            chatListHelper.value.addChatItems(listOf(ShoppingLiveViewerSystemChatItem(message = it)), true)
        }
    }

    /**
     * A null live status gives false. A null hidden flag counts as not hidden, but the enabled
     * flag must be exactly true. Example: visible status, hidden null, enabled null → false.
     */
    private fun computeChatVisible(): Boolean {
        return getCurrentLiveStatus()?.let {
            it.isLiveChatVisible() && dataStore.isChatHidden.value.isNullOrFalse() && dataStore.isChatEnabled
                .value == true
        } ?: false
    }

    /**
     * Returns only the incoming user chats whose commentNo is not already in the list. Existing
     * items come first, so the filter keeps the existing copy when a commentNo repeats, and
     * subtract then removes those existing copies. Example: list holds 1,2 and the response holds
     * 2,3; total 1,2,2',3 becomes unique 1,2,3, and the result is [3]. Items with a null commentNo
     * share one key, so only the first survives.
     */
    private fun mergeUserChats(originalItems: List<ShoppingLiveViewerUserChatItem>): List<ShoppingLiveViewerItem<*>> {
        val userItems: MutableList<ShoppingLiveViewerItem<*>> =
            chatListHelper.value.chatItems.value?.toList()
                ?.filterIsInstance<ShoppingLiveViewerUserChatItem>()
                ?.toMutableList()
                ?: mutableListOf()

        val total = mutableListOf<ShoppingLiveViewerItem<*>>().apply {
            addAll(userItems)
            addAll(originalItems)
        }

        val seen = mutableSetOf<Long?>()
        val unique = total.filter {
            seen.add((it as ShoppingLiveViewerUserChatItem).result.commentNo)
        }

        val adds = unique.subtract(userItems.toSet()).toList()
        return adds
    }

    /**
     * Shared by the REST path and the socket path, so both advance the same cursor and both go
     * through the same de-duplication before items are appended.
     */
    private fun applyChatListResponse(response: ShoppingLiveViewerLiveChatListResult?) {
        response?.next?.let {
            nextCursor = it.toLong()
        }
        val list = response?.list
        val adds = list.convertToShoppingLiveViewerItems(ShoppingLiveViewerSdkConfigsManager.getUserResultUserId() ?: "", {false})

        val finalList = mergeUserChats(adds)
        chatListHelper.value.addChatItems(finalList, false)
    }

    /**
     * The cursor is copied before the call so the request and all three log lines use the same
     * value, even if a socket update moves nextCursor while the request is in flight.
     */
    private fun requestLiveChatList(from: String) {
        val next = nextCursor
        viewModelScope.requestApiWithFlow(
            action = {
                repositoryCard.requestLiveChatList(getLiveIdValue(), next)
            },
            onSuccess = {
                ShoppingLiveViewerLogger.info(TAG, ("API 응답(성공) : v1/broadcast/{id}/recent-comments - $TAG > requestLiveChatList() : \n" +
                    "(1) 요청데이터 : liveId=${getLiveIdValue()}, externalServiceId=${viewerRequestInfo.getExternalServiceId()}, from=$from, next=$next \n" +
                    "(2) 응답데이터 : response=${it.toJsonObject2()}"))
                updateChatList(it)
            },
            onFailure = {
                ShoppingLiveViewerLogger.error(TAG, ("API 응답(실패) : v1/broadcast/{id}/recent-comments - $TAG > requestLiveChatList() : \n" +
                    "(1) 요청데이터 : liveId=${getLiveIdValue()}, externalServiceId=${viewerRequestInfo.getExternalServiceId()}, from=$from, next=$next  \n" +
                    "(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}"), it.throwable)

                isInitialLoad = false
            },
            onCancel = {
                ShoppingLiveViewerLogger.warn(TAG, ("API 응답(취소) : v1/broadcast/{id}/recent-comments - $TAG > requestLiveChatList() : \n" +
                    "(1) 요청데이터 : liveId=${getLiveIdValue()}, externalServiceId=${viewerRequestInfo.getExternalServiceId()}, from=$from, next=$next  \n" +
                    "(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}"))
            }
        )
    }

    /**
     * On the initial load with items, the scroll is posted before the items are added, and the
     * flag stays true so notifyItemsInserted can still see it. An empty or null list ends the
     * initial phase here.
     */
    private fun updateChatList(response: ShoppingLiveViewerLiveChatListResult) {
        val hasItems = response.list?.size.isNotNullOrZero

        if (isInitialLoad && hasItems) {
            scrollToBottom()
        } else {
            isInitialLoad = false
        }

        applyChatListResponse(response)
    }

    private fun scrollToBottom() {
        scrollToBottomData.value = Unit
    }

    /**
     * [newChatCount]: 추가된 메시지의 개수
     */
    fun notifyItemsInserted(newChatCount: Int) {
        viewModelScope.launch {
            delay(100L)

            if (isInitialLoad) {
                notifyChatInserted(newChatCount)
                isInitialLoad = false
            } else {
                chatListHelper.value.onChatItemAdded(newChatCount)
            }
        }
    }

    private fun notifyChatInserted(position: Int) {
        insertedPositionData.value = position
    }

    // region ShoppingLiveViewerLiveDataUpdateListener

    fun registerListener() {
        dataStore.addDataUpdateListener(this)
    }

    /**
     * The arguments are ignored; the call only checks for a status transition that needs a system
     * message.
     */
    override fun updateLiveInfo(result: ShoppingLiveViewerLiveInfoResult, isFirst: Boolean, from: String) {
        updateSystemChat()
    }

    /**
     * The chat notice is handled before the fixed notice for each extra result.
     */
    override fun updateExtraResult(
        result: ShoppingLiveExtraResult,
        extraParams: ShoppingLiveExtraRequestParams,
        isPollingMode: Boolean?,
        pollingModeStartTime: Long?
    ) {
        handleChatNotice(result, isPollingMode, pollingModeStartTime)
        handleFixedNotice(extraParams, result, isPollingMode)
    }

    /**
     * DEFAULT requests set the notice whenever one with a message arrives, even with the same id.
     * Other request types act only in polling mode: a missing notice clears it, and a notice with
     * a different id replaces it. Example: previous id 5, polled id 5 → unchanged; polled id 6 →
     * replaced. Outside polling mode, non-DEFAULT results are ignored.
     */
    private fun handleFixedNotice(
        extraParams: ShoppingLiveExtraRequestParams,
        result: ShoppingLiveExtraResult,
        isPollingMode: Boolean?
    ) {
        val prevFixedExtraNotice = fixedNoticeLiveData.value
        val fixedNotice = result.fixedNotice
        val message: String? = fixedNotice?.message
        when (extraParams.type) {
            ShoppingLiveExtraRequestParamsType.DEFAULT -> {
                if (fixedNotice != null && message != null) {
                    setFixedNotice(ShoppingLiveViewerSessionIoNoticeResult(message, fixedNotice.id, null, ShoppingLiveViewerLiveNoticeType.FIXED_CHAT))  // 공지사항 갱신
                }
            }

            else -> {
                if (isPollingMode == true) {
                    if (fixedNotice == null) {
                        setFixedNotice(null)
                    } else if (message != null && prevFixedExtraNotice?.id != fixedNotice.id) { // 첫 로드 또는 갱신시(id 값이 다른 경우)
                        setFixedNotice(ShoppingLiveViewerSessionIoNoticeResult(message, fixedNotice.id, null, ShoppingLiveViewerLiveNoticeType.FIXED_CHAT))  // 공지사항 갱신
                    }
                }
            }
        }
    }

    /**
     * A chat notice is shown only in polling mode with a known start time, when the notice is not
     * older than that time and its id differs from the last one. This path never clears a notice.
     */
    private fun handleChatNotice(result: ShoppingLiveExtraResult, isPollingMode: Boolean?, pollingModeStartTime: Long?) {
        val chatNotice = result.chatNotice
        val message: String? = chatNotice?.message
        val prevChatNotice = chatNoticeLiveData.value
        if (chatNotice != null && message != null) { // 최신 공지사항 존재
            if (!isPollingMode.isNullOrFalse() && pollingModeStartTime != null && !chatNotice.isPastNoticeOnPollingMode(pollingModeStartTime)) { // 폴링 모드이고 최신 공지인 경우에만 표시
                if (prevChatNotice == null || prevChatNotice.id != chatNotice.id) { // notice.id 를 통한 필터링
                    setChatNotice(ShoppingLiveViewerSessionIoNoticeResult(message, chatNotice.id, null, ShoppingLiveViewerLiveNoticeType.CHAT))
                }
            }
        }
    }

    private fun setFixedNotice(notice: ShoppingLiveViewerSessionIoNoticeResult?) {
        fixedNoticeData.value = notice
    }

    /**
     * Besides storing the notice, a non-null single-line text is appended to the chat as a notice
     * item with a random color, but only when an application context is available.
     */
    private fun setChatNotice(notice: ShoppingLiveViewerSessionIoNoticeResult?) {
        chatNoticeData.value = notice
        val noticeText = notice?.message.toSingleLineTrimmed()
        noticeText?.let {
            ShoppingLiveViewerSdkManager.getApplicationContext()?.let { context ->
                chatListHelper.value.addChatItems(listOf(
                    ShoppingLiveViewerNoticeChatItem(
                        message = it,
                        colorInt = context.pickRandomColor()
                    )
                ), false)
            }
        }
    }

    /**
     * True fetches from the current cursor. False clears the list, the cursor, both notices and
     * sets the scrolled flag, so the next fetch starts at 0 and is treated as an initial load.
     */
    fun onUserChanged(value: Boolean) {
        if (value) {
            requestLiveChatList("onUpdateUserData")
        } else {
            chatListHelper.value.resetChatState()
            nextCursor = 0L
            isInitialLoad = true
            setFixedNotice(null)
            setChatNotice(null)
            setChatScrolled(true)
        }
    }

    // endregion /ShoppingLiveViewerLiveDataUpdateListener

    // region ShoppingLiveViewerSocketListener

    override fun onLiveChatList(result: ShoppingLiveViewerLiveChatListResult?) {
        // Socket callbacks are moved onto viewModelScope, whose dispatcher is the main thread,
        // because LiveData.value may only be set there.
        viewModelScope.launch {
            Logger.debug(TAG, "${TAG} > Socket > updateSocketChatList > liveId:${getLiveIdValue()} > result:${result}")
            applyChatListResponse(result)
        }
    }

    override fun onNotice(result: ShoppingLiveViewerSessionIoNoticeResult?) {
        viewModelScope.launch {
            setChatNotice(result)
        }
    }

    /**
     * The received result is stored as the fixed notice as it is; a null result clears it.
     */
    override fun onNoticeRemoved(result: ShoppingLiveViewerSessionIoNoticeResult?) {
        viewModelScope.launch {
            setFixedNotice(result)
        }
    }
    // endregion /ShoppingLiveViewerSocketListener

    // region IShoppingLivePollingCallbackListener

    override fun onPollingUpdated(pollingType: ShoppingLiveViewerLivePollingType) {
        viewModelScope.launch {
            // Only LIVE_CHAT polling triggers a chat fetch; every other polling type is ignored.
            if (pollingType != ShoppingLiveViewerLivePollingType.LIVE_CHAT) {
                return@launch
            }

            requestLiveChatList("pollingMode")
        }
    }

    // endregion /IShoppingLivePollingCallbackListener
}
