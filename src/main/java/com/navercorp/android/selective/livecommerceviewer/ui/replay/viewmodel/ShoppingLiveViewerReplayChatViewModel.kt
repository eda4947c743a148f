/*
 * Shows the chat list and pinned notices of a replay by fetching comment and notice pages from the
 * repository and releasing them as player progress passes their timestamps. Fetched comments wait
 * in candidateChatList until a progress tick reaches their createdAtMilli. They are then handed to
 * ShoppingLiveViewerChatListViewModelHelper, which owns the visible list, the scroll state and the
 * roll-down signal. Notices are matched by type: a "FIXED_CHAT" notice feeds noticeLive, and a
 * "CHAT" notice is appended as a chat row. The request, response and progress paths share the
 * paging state (hasNextChat, lastCommentNo, lastChatCreatedSecond, noticeList). Seeking, a player
 * restart or losing the active state resets that state before chat is requested again with earlier
 * comments included.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveViewerExternalTokenManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveViewerLiveChatResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.convertToShoppingLiveViewerItems
import com.navercorp.android.selective.livecommerceviewer.data.replay.ShoppingLiveViewerReplayRepository
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayChatListResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayNoticeListResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayNoticeResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult.ShoppingLiveReplayExtraResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveInvokeActionOnlyOneHelper
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.arraylist.ArrayListWithMaxSize
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toSingleLineTrimmed
import com.navercorp.android.selective.livecommerceviewer.tools.extension.collectLatestNonNull
import com.navercorp.android.selective.livecommerceviewer.tools.extension.filterList
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.millisToSeconds
import com.navercorp.android.selective.livecommerceviewer.tools.extension.pickRandomColor
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.extension.secondsToMillis
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.chat.ShoppingLiveViewerChatListViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayChatProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerNoticeChatItem
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerUserChatItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Gets progress, seek and first-frame callbacks as the player EventListener and start and stop
 * callbacks as a DefaultLifecycleObserver. As the replay data update listener it receives the
 * replay extra result, which starts the first chat request.
 */
internal class ShoppingLiveViewerReplayChatViewModel(
    private val dataStore: IShoppingLiveViewerReplayChatProducer,
) : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerReplayDataUpdateListener,
    EventListener,
    DefaultLifecycleObserver {

    override fun getDataStore(): IShoppingLiveViewerReplayChatProducer = dataStore
    companion object {
        internal const val TAG = "ShoppingLiveViewerReplayChatViewModel"

        private const val TAG_CHAT = "tagChat"
        private const val TAG_NOTICE = "tagNotice"
        /**
         * Prefetch lead time in seconds. A next chat or notice page is requested once the playhead
         * is within this many seconds of the last loaded item. For example, with the last item at
         * 120 s the request fires from 115 s on, because 115 < 120 - 5 is false.
         */
        private const val CHAT_PREFETCH_SECONDS = 5
    }

    /**
     * ========================================
     * region: Variables
     * ========================================
     */
    private val requestInfo: ShoppingLiveViewerRequestInfo by lazy {
        dataStore.getViewerRequestInfo()
    }
    private val liveId: Long by lazy {
        requestInfo.getLiveId()
    }
    private val repository: ShoppingLiveViewerReplayRepository by lazy {
        ShoppingLiveViewerReplayRepository()
    }
    /**
     * Views of the data store's LiveData and events. The ones used by shadowVisibleFlow and the
     * init block are resolved while the view model is being constructed.
     */
    private val isPageSelectedLive: LiveData<Boolean> by lazy { dataStore.isPageSelected() }
    private val isToggledLive: LiveData<Boolean> by lazy { dataStore.toggledData }
    private val isChatFoldedLive: LiveData<Boolean> by lazy { dataStore.chatFolded }
    private val isLandscapeLive: LiveData<Boolean> by lazy { dataStore.landscapeData }
    private val configurationChangeEvent: SharedFlow<Boolean> by lazy { dataStore.configurationChangeEvent }

    private val chatListHelper: ShoppingLiveViewerChatListViewModelHelper by lazy {
        ShoppingLiveViewerChatListViewModelHelper()
    }
    private val chatItemsLive: LiveData<ArrayListWithMaxSize<ShoppingLiveViewerItem<*>>> =
        chatListHelper.chatItems
    /**
     * The cast is needed so initScrollToMostBottom can add sources. If the helper's signal is not
     * a MediatorLiveData, construction fails with ClassCastException.
     */
    private val rollDownSignal: MediatorLiveData<Unit> =
        chatListHelper.rollDownSignal as MediatorLiveData<Unit>
    private val newChatCountLive: LiveData<Int> = chatListHelper.newChatCount
    private val isScrolledLive: LiveData<Boolean> = chatListHelper.isScrolled
    /**
     * Written by every source added in initChatVisibility. distinctUntilChanged keeps observers
     * from seeing the same visibility again when several sources fire without changing the result.
     */
    private val chatVisibleMediator = MediatorLiveData<Boolean>()
    private val chatVisibleLive: LiveData<Boolean> =
        chatVisibleMediator.distinctUntilChanged()

    /**
     * Holds the last value passed to setReportTarget and is exposed through getChatLive.
     */
    private val chatLiveData = MutableLiveData<ShoppingLiveViewerLiveChatResult?>()
    private val chatLive: LiveData<ShoppingLiveViewerLiveChatResult?> = chatLiveData
    /**
     * True only when the chat is unfolded, toggled on and the notice flag is open. combine emits
     * only after all three LiveData have a value. The flow is shared while collected, with no
     * replay, and each true value triggers a roll-down in initCollectors.
     */
    private val shadowVisibleFlow = combine(
        isChatFoldedLive.asFlow(),
        isToggledLive.asFlow(),
        dataStore.noticeOpen.asFlow(),
    ) { isChatFolded, isToggled, isNoticeOpen ->
        isChatFolded.not() && isToggled && isNoticeOpen
    }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

    private val noticeLiveData = MutableLiveData<ShoppingLiveViewerReplayNoticeResult?>()
    /**
     * Drops repeated equal values, so setting null again on each progress tick without a matching
     * notice does not notify observers again.
     */
    private val noticeLive =
        noticeLiveData.distinctUntilChanged()
    /**
     * Read once during construction, which also forces the lazy requestInfo. updateReplayExtra
     * consumes it and then sets it to zero, so later extras request chat from 0.
     */
    private var seekPositionSecond = requestInfo.getSeekPositionSecond()

    /**
     * Paging flag taken from the last chat response. While it is false, requestReplayChatList
     * sends nothing, until resetChatState sets it back to true.
     */
    private var hasNextChat: Boolean = true
    /**
     * Comments that have been fetched but not yet shown. updateCurrentChatItems moves each one out
     * once progress reaches its createdAtMilli.
     */
    private val candidateChatList by lazy {
        mutableListOf<ShoppingLiveViewerLiveChatResult>()
    }
    /**
     * Cursor for the next chat page and the last fetched comment's time in seconds. Zero means
     * nothing has been loaded since the last reset, and in that case requestNextReplayChatList
     * skips.
     */
    private var lastCommentNo: Long = 0
    private var lastChatCreatedSecond: Long = 0
    /**
     * Last notice page. It is null before a replay extra arrives, after a seek and while inactive,
     * and then every notice lookup finds nothing.
     */
    private var noticeList: ShoppingLiveViewerReplayNoticeListResult? = null
    /**
     * Text of the last CHAT notice appended to the list. It keeps the same notice from being
     * appended on every progress tick.
     */
    private var chatNoticeText: String? = null

    /**
     * False until the first rendered frame. After that, onRenderedFirstFrame treats any further
     * first-frame callback as a player restart.
     */
    private var hasRenderedFirstFrame: Boolean = false
    /**
     * Set in onStop, so that onStart rolls the list down only when returning from a stop.
     */
    private var wasStopped: Boolean = false

    /**
     * Built on the first report failure for an external viewer and reused by onErrorIfSolution on
     * later failures. resetExternalInvoke clears it.
     */
    private var chatRetryHelper: ShoppingLiveInvokeActionOnlyOneHelper<Unit>? = null
    /**
     * In-flight request jobs. An active job blocks a new request of the same kind, and seeking
     * cancels both.
     */
    private var chatJob: Job? = null
    private var noticeJob: Job? = null

    /**
     * Reason attached to a chat request. It appears only in log messages and in cancellation
     * messages.
     */
    enum class ShoppingLiveViewerReplayRequestChatReason {
        FIRST,
        ON_PROGRESS,
        SEEKING,
        PLAYER_RESTARTED,
        HAS_CHAT_ONLY_CREATED_BEFORE_ON_AIR,
    }

    /**
     * ========================================
     * region: init
     * ========================================
     */
    init {
        // clearNoticeLoad runs first, so noticeLive starts at null. The mediator sources and the
        // flow collectors are set up after it.
        clearNoticeLoad()
        initChatVisibility()
        initScrollToMostBottom()
        initCollectors()
    }

    /**
     * endregion: init
     */

    /**
     * ========================================
     * region: LifeCycle
     * ========================================
     */
    override fun onCleared() {
        chatJob = null
        noticeJob = null
        super.onCleared()
    }

    /**
     * When the page stops being active, chat and notice state go back to a fresh form and chat is
     * re-enabled. Clearing hasRenderedFirstFrame means the next first frame is not taken as a
     * restart.
     */
    override fun onActiveChanged(value: Boolean) {
        super.onActiveChanged(value)
        if (!value) {
            chatListHelper.resetChatState()
            hasRenderedFirstFrame = false
            resetChatState()
            setChatEnabled(true)
            chatJob = null
            noticeList = null
            chatNoticeText = null
            setCurrentNotice(null)
            noticeJob = null
        }
    }
    /**
     * endregion: LifeCycle
     */

    /**
     * ========================================
     * region: Getter/Setter
     * ========================================
     */
    fun getChatItemsLive(): LiveData<ArrayListWithMaxSize<ShoppingLiveViewerItem<*>>> {
        return this.chatItemsLive
    }

    fun getConfigurationChangeFlow(): SharedFlow<Boolean> {
        return configurationChangeEvent
    }

    fun getNoticeLive(): LiveData<ShoppingLiveViewerReplayNoticeResult?> {
        return noticeLive
    }

    fun getRollDownSignal(): MediatorLiveData<Unit> {
        return this.rollDownSignal
    }

    fun getChatLive(): LiveData<ShoppingLiveViewerLiveChatResult?> {
        return chatLive
    }

    fun getNewChatCountLive(): LiveData<Int> {
        return newChatCountLive
    }

    fun hasCurrentNotice(): Boolean {
        return noticeLive.value != null
    }

    fun getChatFoldedLive(): LiveData<Boolean> {
        return this.isChatFoldedLive
    }

    fun setChatFolded(value: Boolean) {
        dataStore.setChatFolded(value)
    }

    fun isReplayLive(): Boolean {
        return dataStore.isReplayLive()
    }

    fun getChatVisibleLive(): LiveData<Boolean> {
        return this.chatVisibleLive
    }

    fun getLandscapeLive(): LiveData<Boolean> {
        return this.isLandscapeLive
    }

    fun getScrolledLive(): LiveData<Boolean> {
        return this.isScrolledLive
    }

    fun onClickNewChatCount() {
        chatListHelper.rollDownChat()
    }

    /**
     * Runs on every configuration change. Outside a replay-live state it re-enables chat first.
     */
    private fun rollDownChatIfNeeded() {
        if (!isReplayLive()) {
            setChatEnabled(true)
        }
        // 스크롤 내리기
        chatListHelper.emitRollDown()
    }

    /**
     * Shows the report snackbar. For an external viewer it also clears the retry helper, so a
     * later failure can build a new one.
     */
    private fun onReportSuccess() {
        showSnackBar(
            ShoppingLiveViewerSnackBarInfo(
                message = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_report),
                resId = R.drawable.ic_shopping_live_viewer_report_snackbar,
            )
        )
        resetExternalInvoke()
    }
    /**
     * endregion: Getter/Setter
     */

    private fun resetChatState() {
        // Resets paging so the next request starts a fresh page sequence and drops any candidates
        // still waiting. The helper's onScreenRotated receives the player-hidden flag.
        chatListHelper.onScreenRotated(dataStore.isPlayerHidden())
        hasNextChat = true
        lastCommentNo = 0
        lastChatCreatedSecond = 0
        candidateChatList.clear()
    }

    /**
     * In a replay-live state, toggling needs a scrollable list; otherwise scrollability does not
     * matter. In both cases the player must not be hidden. For example, replay live with
     * isChatScrollable false returns false.
     */
    private fun canToggleChat(isChatScrollable: Boolean): Boolean {
        val isReplayLive = isReplayLive()
        return (isReplayLive && isChatScrollable || isReplayLive.not()) &&
                !dataStore.isPlayerHidden()
    }

    private fun resetExternalInvoke() {
        if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) return
        /**
         * 초기화는 함수를 Helper에 초기화 하는용도로 사용한다.
         */
        chatRetryHelper = null
    }

    private fun setChatEnabled(isEnabled: Boolean) = dataStore.setReplayChatEnabled(isEnabled)

    private fun setChatVisible(isVisible: Boolean) {
        chatVisibleMediator.value = isVisible
    }

    /**
     * Both collectors run in viewModelScope. A configuration change rolls the list down, and each
     * true value of shadowVisibleFlow launches a roll-down.
     */
    private fun initCollectors() {
        with(viewModelScope) {
            collectLatestNonNull(configurationChangeEvent) {
                rollDownChatIfNeeded()
            }

            collectLatestNonNull(shadowVisibleFlow) {
                if (it == true) launch { chatListHelper.emitRollDown() }
            }
        }
    }

    /**
     * Every source ignores its emitted value and recomputes visibility with isChatVisible. A
     * change in any one source therefore re-reads all the other conditions.
     */
    private fun initChatVisibility() {
        chatVisibleMediator.addSource(isToggledLive) { setChatVisible(isChatVisible()) }
        // 라이브 여부 관판별
        chatVisibleMediator.addSource(dataStore.liveStatus) { setChatVisible(isChatVisible()) }
        chatVisibleMediator.addSource(isPageSelectedLive) { setChatVisible(isChatVisible()) }
        chatVisibleMediator.addSource(dataStore.replayVisible) { setChatVisible(isChatVisible()) }
        chatVisibleMediator.addSource(dataStore.noticeOpen) {
            setChatVisible(isChatVisible())
        }
    }

    /**
     * True only when every condition holds: page selected, replay not ready, not full screen,
     * shadow not visible, notice flag open, and chat enabled in the SDK UI config. A null
     * page-selected value counts as not selected.
     */
    private fun isChatVisible(): Boolean {
        return dataStore.isPageSelected().value == true &&
                dataStore.isReplayReady().not() &&
                dataStore.isFullScreen().not() &&
                dataStore.isShadowVisible().not() &&
                dataStore.noticeOpen.value.isTrue() &&
                ShoppingLiveViewerSdkUiConfigsManager.isChatEnable
    }

    /**
     * Each toggle change rolls the list to the bottom unless the player is full screen. The source
     * is only active while rollDownSignal has an active observer.
     */
    private fun initScrollToMostBottom() {
        rollDownSignal.addSource(isToggledLive) {
            if (dataStore.isFullScreen().not()) {
                chatListHelper.emitRollDown()
            }
        }
    }

    /**
     * Looks up the latest FIXED_CHAT notice for progressMilli. If nothing matches, the notice is
     * cleared. If the match has the same createdAtMilli as the current notice, it is kept without
     * a new log. If the match has a null or empty message, the notice is cleared.
     */
    private fun updateCurrentNotice(progressMilli: Long) {
        val currentSecond = progressMilli.millisToSeconds()
        val previousNotice = noticeLiveData.value
        val newNotice =
            noticeList?.findLatestNotice(
                currentMilli = progressMilli,
                type = "FIXED_CHAT",
            )

        if (newNotice == null) {
            setCurrentNotice(null)
            return
        }

        // * 동일한 notice일 경우
        if (previousNotice?.createdAtMilli == newNotice.createdAtMilli) {
            return
        }
        Logger.debug(
            TAG_NOTICE,
            "tagNotice > updateCurrentFixedNotice > liveId:$liveId > currentSecond:$currentSecond > new.message:${newNotice.message}",
        )

        if (newNotice.message.isNullOrEmpty()) {
            setCurrentNotice(null)
        } else {
            setCurrentNotice(newNotice)
        }
    }

    /**
     * Appends the latest CHAT notice as a notice row with a random color, once per distinct text.
     * The text is compared after toSingleLineTrimmed. If no notice matches, chatNoticeText stays
     * as it was.
     */
    private fun updateCurrentChatNotice(progressMilli: Long) {
        val currentSecond = progressMilli.millisToSeconds()
        val previousNoticeText = chatNoticeText
        val newNoticeText = noticeList
            ?.findLatestNotice(
                currentMilli = progressMilli,
                type = "CHAT",
            )
            ?.message
            ?.toSingleLineTrimmed()
        // * 동일한 notice일 경우
        if (newNoticeText == null || newNoticeText == previousNoticeText) {
            return
        }
        Logger.debug(
            TAG_NOTICE,
            "tagNotice > updateCurrentChatNotice > liveId:$liveId > currentSecond:$currentSecond > new:$newNoticeText",
        )
        // Without an application context nothing is appended and chatNoticeText is not updated, so
        // the same notice is tried again on the next tick.
        val context = ShoppingLiveViewerSdkManager.getApplicationContext() ?: return
        chatNoticeText = newNoticeText
        chatListHelper.addChatItems(
            items = listOf(
                ShoppingLiveViewerNoticeChatItem(
                    message = newNoticeText,
                    colorInt = context.pickRandomColor(),
                ),
            ),
            forceScrollToMostBottom = false,
        )
    }

    /**
     * Requests the next notice page, using the current list's next cursor, once progress is within
     * CHAT_PREFETCH_SECONDS of its last notice. A missing list or a last second of 0 skips.
     * requestReplayNoticeList also skips when next is null. For example, with the last notice at
     * 300 s nothing is sent before 295 s.
     */
    private fun requestNextReplayNoticeList(progressMilli: Long) {
        val currentSecond = progressMilli.millisToSeconds()
        val lastNoticeSecond = noticeList?.getLastNoticeSecond() ?: 0
        val noticeNext = noticeList?.next
        if (
            lastNoticeSecond == 0L ||
            currentSecond < lastNoticeSecond - CHAT_PREFETCH_SECONDS
        ) {
            Logger.debug(
                TAG_NOTICE,
                "tagNotice > requestNextReplayNoticeList > 공지요청x > liveId:$liveId > currentSecond:$currentSecond > lastSecond:$lastNoticeSecond",
            )
            return
        }
        requestReplayNoticeList(
            from = "onProgress",
            includeBefore = false,
            next = noticeNext,
        )
    }

    /**
     * Same prefetch rule for chat. With lastChatCreatedSecond at 60, the next page is requested
     * from 55 s on, using cursor lastCommentNo, without earlier comments and with a time of 0. A
     * value of 0 skips.
     */
    private fun requestNextReplayChatList(progressMilli: Long) {
        val currentSecond = progressMilli.millisToSeconds()
        val lastCreatedSecond = lastChatCreatedSecond
        val nextLastCommentNo = lastCommentNo
        if (
            lastCreatedSecond == 0L ||
            currentSecond < lastCreatedSecond - CHAT_PREFETCH_SECONDS
        ) {
            Logger.debug(
                TAG_CHAT,
                "tagChat > requestNextReplayChatList > 채팅요청 x > liveId:$liveId > currentSecond:$currentSecond",
            )
            return
        }
        Logger.debug(TAG_CHAT, "requestNextReplayChatList > currentSecond:$currentSecond > lastChatCreatedSecond:$lastCreatedSecond")
        requestReplayChatList(
            reason = ShoppingLiveViewerReplayRequestChatReason.ON_PROGRESS,
            includeBeforeComment = false,
            lastCommentNo = nextLastCommentNo,
            lastCreatedAtMilli = 0,
        )
    }

    /**
     * Releases every candidate whose createdAtMilli is at or before progressMilli; candidates
     * without a time stay. The released ones are converted with the user's id, appended without
     * forcing a scroll and removed from the candidates. For example, candidates at 9000, 10000 and
     * 12000 ms with progress at 10000 release the first two.
     */
    private fun updateCurrentChatItems(progressMilli: Long) {
        val currentSecond = progressMilli.millisToSeconds()
        val catchedCandidates = candidateChatList.filterList {
            it.createdAtMilli?.let { createdAtMilli -> createdAtMilli <= progressMilli } == true
        }
        if (catchedCandidates.isEmpty()) return
        val myUserId = ShoppingLiveViewerSdkConfigsManager.getUserResultUserId().orEmpty()
        // Whenever the conversion calls this predicate, isChatReportable runs. For a reportable
        // chat it also sends the report click event and sets the report target.
        val newChattingItems = catchedCandidates.convertToShoppingLiveViewerItems(myUserId) { item ->
            val result = (item as? ShoppingLiveViewerUserChatItem)?.result
            isChatReportable(result)
        }
        chatListHelper.addChatItems(
            items = newChattingItems,
            forceScrollToMostBottom = false,
        )
        candidateChatList.removeAll(catchedCandidates)
        Logger.debug(
            TAG_CHAT,
            "tagChat > updateCurrentChatItems > liveId:$liveId > currentSecond:$currentSecond > candidates:$catchedCandidates",
        )
    }

    /**
     * Requests the first chat page with earlier comments included, using the initial seek position
     * converted by secondsToMillis as lastCreatedAtMilli. The notice list comes from the extra
     * result instead of being fetched.
     */
    override fun updateReplayExtra(value: ShoppingLiveReplayExtraResult) {
        val lastCreatedAtMilli = seekPositionSecond.secondsToMillis()
        seekPositionSecond = 0
        Logger.debug(TAG_CHAT, "onUpdateReplayExtraResult > lastCreatedAtMilli:$lastCreatedAtMilli")
        requestReplayChatList(
            reason = ShoppingLiveViewerReplayRequestChatReason.FIRST,
            includeBeforeComment = true,
            lastCommentNo = 0,
            lastCreatedAtMilli = lastCreatedAtMilli,
        )
        noticeList = value.replayNotices
    }

    /**
     * Does nothing when chat is disabled in the UI config, when the last response reported no next
     * page, or while chatJob is still active; only the active case is logged. The job runs in
     * requestScope and hands its response to handleReplayChatListResponse together with the same
     * includeBeforeComment and time.
     */
    private fun requestReplayChatList(
        reason: ShoppingLiveViewerReplayRequestChatReason,
        includeBeforeComment: Boolean,
        lastCommentNo: Long,
        lastCreatedAtMilli: Long,
    ) {
        val isChatEnable = ShoppingLiveViewerSdkUiConfigsManager.isChatEnable
        if (isChatEnable.not()) return
        val isChatRequesting = chatJob?.isActive ?: false
        if (hasNextChat && isChatRequesting.not()) {
            val jobName = "liveId=$liveId, externalServiceId=${requestInfo.getExternalServiceId()}, reason=$reason, includeBeforeComment=$includeBeforeComment, lastCommentNo=$lastCommentNo lastCreatedAtMilli=$lastCreatedAtMilli"
            chatJob = requestScope.requestApi(
                action = {
                    repository.fetchReplayChatList(
                        liveId = liveId,
                        includeBeforeComment = includeBeforeComment,
                        lastCommentNo = lastCommentNo,
                        lastCreatedAtMilli = lastCreatedAtMilli,
                    )
                },
                onSuccess = { response ->
                    handleReplayChatListResponse(response, includeBeforeComment, lastCreatedAtMilli)
                },
                onFailure = {
                    ShoppingLiveViewerLogger.error(TAG_CHAT, "tagChat > requestReplayChatList > onError > $jobName")
                },
                onCancel = {
                    Logger.debug(TAG_CHAT, "tagChat > requestReplayChatList > onCancel > $jobName")
                },
            )
        } else {
            if (isChatRequesting) {
                ShoppingLiveViewerLogger.warning(
                    TAG_CHAT,
                    "tagChat > 이미 요청중이라 requestReplayChatList() 요청x > liveId:$liveId > reason$reason > hasNext:$hasNextChat",
                )
            }
        }
    }

    /**
     * Adds the page to the candidates and stores the paging cursor. A missing hasNext counts as no
     * more pages, and a missing lastCommentNo counts as 0. For pages that include earlier
     * comments, everything up to the requested time is shown at once instead of waiting for
     * progress.
     */
    private fun handleReplayChatListResponse(
        response: ShoppingLiveViewerReplayChatListResult,
        includeBeforeComment: Boolean,
        lastCreatedAtMilli: Long,
    ) {
        response.comments?.let { candidateChatList.addAll(it) }
        val responseLastCreatedAtMilli = response.lastCreatedAtMilli
        hasNextChat = response.hasNext ?: false
        lastCommentNo = response.lastCommentNo ?: 0
        lastChatCreatedSecond = responseLastCreatedAtMilli.millisToSeconds()
        if (includeBeforeComment) {
            updateCurrentChatItems(progressMilli = lastCreatedAtMilli)
            // 방송 시작 전에 생성된 채팅만 있으면 그 시점부터 다시 요청한다.
            if (responseLastCreatedAtMilli != null && responseLastCreatedAtMilli < 0) {
                // Job.cancel makes chatJob inactive right away, so the request below is not
                // skipped as already running. resetChatState also drops the candidates just added.
                // For example, a response time of -30000 leads to a new request with
                // lastCreatedAtMilli -30000.
                val newReason = ShoppingLiveViewerReplayRequestChatReason.HAS_CHAT_ONLY_CREATED_BEFORE_ON_AIR
                chatJob?.cancel(CancellationException(newReason.name))
                resetChatState()
                requestReplayChatList(
                    reason = newReason,
                    includeBeforeComment = true,
                    lastCommentNo = 0,
                    lastCreatedAtMilli = responseLastCreatedAtMilli,
                )
            }
        }
    }

    /**
     * Needs a non-null next and no active noticeJob. next is passed on as given: a page cursor
     * when called from requestNextReplayNoticeList, or the seek target when called from
     * onSeekStarted.
     */
    private fun requestReplayNoticeList(
        from: String,
        includeBefore: Boolean,
        next: Long?,
    ) {
        val isNoticeRequesting = noticeJob?.isActive ?: false
        if (next != null && isNoticeRequesting.not()) {
            val jobName = "liveId=$liveId, externalServiceId=${requestInfo.getExternalServiceId()}, from=$from, includeBefore=$includeBefore, next=$next"
            noticeJob = requestScope.requestApi(
                action = {
                    repository.fetchReplayNoticeList(
                        liveId = liveId,
                        includeBefore = includeBefore,
                        next = next,
                    )
                },
                onSuccess = { response ->
                    handleReplayNoticeListResponse(response, includeBefore, next)
                },
                onFailure = {
                    ShoppingLiveViewerLogger.error(TAG_NOTICE, "tagNotice > requestReplayNoticeList > onError > $jobName")
                },
                onCancel = {
                    Logger.debug(TAG_NOTICE, "tagNotice > requestReplayNoticeList > onCancel > $jobName")
                },
            )
        } else {
            if (isNoticeRequesting) {
                ShoppingLiveViewerLogger.warning(
                    TAG_NOTICE,
                    "tagNotice > requestReplayNoticeList 요청안함 > liveId:$liveId > from:$from > includeBefore:$includeBefore > next:$next > isNoticeRequesting:$isNoticeRequesting",
                )
            }
        }
    }

    /**
     * Replaces noticeList with the new page. For includeBefore requests next is the seek target,
     * so due chat candidates and the fixed notice are updated for that time right away.
     */
    private fun handleReplayNoticeListResponse(
        response: ShoppingLiveViewerReplayNoticeListResult,
        includeBefore: Boolean,
        next: Long,
    ) {
        noticeList = response
        if (includeBefore) {
            updateCurrentChatItems(progressMilli = next)
            updateCurrentNotice(progressMilli = next)
        }
    }

    /**
     * ========================================
     * region: About Chat
     * ========================================
     */
    fun onChatScrolled(isChatScrolled: Boolean) {
        chatListHelper.updateScrollState(
            isChatScrolled,
            dataStore.isPlayerHidden(),
        )
    }

    /**
     * When toggling is allowed, logs the chat list click. In a replay-live state it also logs the
     * expand click and disables chat; otherwise it enables chat.
     */
    fun toggleChat(isChatScrollable: Boolean) {
        if (canToggleChat(isChatScrollable).not()) return
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_CHAT_LIST)

        if (isReplayLive()) {
            ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_EXPAND_CHAT)
            setChatEnabled(false)
        } else {
            setChatEnabled(true)
        }
    }

    /**
     * Sets result as the report target and sends the report click event only when reporting is
     * enabled, the comment is not the user's own, and login is satisfied if it is required. The
     * return value is true in every case.
     */
    private fun isChatReportable(result: ShoppingLiveViewerLiveChatResult?): Boolean {
        if (ShoppingLiveViewerSdkUiConfigsManager.isChatReportEnable &&
            result != null &&
            !result.isMyComment(
                ShoppingLiveViewerSdkConfigsManager.getUserResultUserId(),
            ) &&
            (!ShoppingLiveViewerSdkUiConfigsManager.isChatReportNeedToLogin || isLoggedIn())
        ) {
            ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_CHAT_REPORT)
            setReportTarget(result)
        }
        return true
    }

    /**
     * Clears the previous retry helper first, so a failure of this report builds a helper with its
     * own error and retry action.
     */
    fun reportChat(commentNo: Long?) {
        resetExternalInvoke()
        requestReportChat(commentNo)
    }

    private fun requestReportChat(commentNo: Long?) {
        // A null commentNo only logs an error; no request is sent and no snackbar is shown.
        if (commentNo == null) {
            ShoppingLiveViewerLogger.error(
                TAG,
                "$TAG > requestReportChat 요청 실패 > liveId:$liveId > commentNo null",
            )
            return
        }
        val jobName = "liveId=$liveId, externalServiceId=${requestInfo.getExternalServiceId()}, commentNo=$commentNo"
        requestScope.requestApi(
            action = {
                repository.reportChat(
                    liveId = liveId,
                    commentNo = commentNo,
                )
            },
            onSuccess = {
                onReportSuccess()
            },
            onFailure = {
                onReportChatFailure(it, commentNo)
            },
            onCancel = {
                Logger.debug(TAG, "$TAG > requestReportChat > onCancel > $jobName")
            },
        )
    }

    /**
     * Shows the generic API error snackbar, then passes the error to the external token handling
     * with an action that sends the same report again.
     */
    private fun onReportChatFailure(
        error: RetrofitError,
        commentNo: Long,
    ) {
        showSnackBar(ShoppingLiveViewerSnackBarInfo.makeApiErrorInfo())
        onErrorIfSolution(
            error = error,
            onRetrySuccessAction = { requestReportChat(commentNo) },
        )
    }

    private fun setReportTarget(result: ShoppingLiveViewerLiveChatResult) {
        chatLiveData.value = result
    }

    /**
     * Drops the loaded notices, so the next progress tick requests them from the start.
     */
    private fun clearNoticeLoad() {
        noticeJob = null
        noticeList = null
        chatNoticeText = null
        setCurrentNotice(null)
    }

    private fun setCurrentNotice(notice: ShoppingLiveViewerReplayNoticeResult?) {
        noticeLiveData.value = notice
    }

    /**
     * Runs only for an external viewer. The first failure builds a helper whose action requests an
     * external token with this error and retry action. Later failures call invokeOnce on the
     * stored helper, whose action still holds the first failure's error and retry action.
     */
    private fun onErrorIfSolution(
        error: RetrofitError,
        onRetrySuccessAction: () -> Unit,
    ) {
        if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) return
        chatRetryHelper?.invokeOnce(Unit) ?: run {
            val helper = ShoppingLiveInvokeActionOnlyOneHelper<Unit> {
                ShoppingLiveViewerExternalTokenManager.requestExternalTokenIfExternalTokenError(error, onRetrySuccessAction)
            }
            chatRetryHelper = helper
            helper.invokeOnce(Unit)
        }
    }

    /**
     * endregion: About Chat
     */

    override fun onStart(owner: LifecycleOwner) {
        if (wasStopped) {
            chatListHelper.emitRollDown()
            wasStopped = false
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        wasStopped = true
    }

    /**
     * On each tick, in this order: release due chat candidates, prefetch the next chat page,
     * append a new CHAT notice, update the fixed notice and prefetch notices. A position of -1 is
     * ignored, and nothing runs unless the data store reports isReplayEnded.
     */
    override fun onProgress(position: Long, duration: Long, remainingPlayingTime: Long) {
        if (position == -1L) return
        if (dataStore.isReplayEnded().not()) return
        updateCurrentChatItems(position)
        requestNextReplayChatList(position)
        updateCurrentChatNotice(position)
        updateCurrentNotice(position)
        requestNextReplayNoticeList(position)
    }

    /**
     * The first frame only sets the flag. Any later first frame re-enables chat, resets paging and
     * requests chat from 0 with earlier comments. It also reloads the notice list from the data
     * store's replay extra.
     */
    override fun onRenderedFirstFrame() {
        Logger.debug(TAG, "$TAG > onRenderedFirstFrame liveId:$liveId")
        if (hasRenderedFirstFrame) {
            setChatEnabled(true)
            resetChatState()
            requestReplayChatList(
                reason = ShoppingLiveViewerReplayRequestChatReason.PLAYER_RESTARTED,
                includeBeforeComment = true,
                lastCommentNo = 0,
                lastCreatedAtMilli = 0,
            )
            setCurrentNotice(null) // 플레이어 재시작 시 공지는 초기화함.
            noticeList = dataStore.replayExtra.value?.replayNotices
        }
        hasRenderedFirstFrame = true
    }

    /**
     * Restarts both streams at the seek target, which is passed as lastCreatedAtMilli for chat and
     * as next for notices. Each job is cancelled first so its isActive check does not block the
     * new request. Chat paging is reset, and the notice list is cleared so no stale notice is
     * found until the response arrives.
     */
    override fun onSeekStarted(
        targetPosition: Long,
        currentPosition: Long,
        isSeekByUser: Boolean,
    ) {
        if (dataStore.isReplayEnded().not()) return
        // Chat configs
        val newReason = ShoppingLiveViewerReplayRequestChatReason.SEEKING
        chatJob?.cancel(CancellationException(newReason.name))
        resetChatState()
        requestReplayChatList(
            reason = newReason,
            includeBeforeComment = true,
            lastCommentNo = 0,
            lastCreatedAtMilli = targetPosition,
        )
        // Notice Config
        noticeJob?.cancel(CancellationException("seeking"))
        noticeList = null
        setCurrentNotice(null)
        requestReplayNoticeList(
            from = "seeking",
            includeBefore = true,
            next = targetPosition,
        )
    }

    /**
     * Each insertion launches its own coroutine, so several quick insertions are each reported to
     * the helper separately, every one after its own delay.
     */
    fun onItemRangeInserted(itemCount: Int) {
        viewModelScope.launch {
            /**
             * Delay 를 강제로 잠깐 준다.
             */
            delay(100)
            chatListHelper.onChatItemAdded(itemCount)
        }
    }
}
