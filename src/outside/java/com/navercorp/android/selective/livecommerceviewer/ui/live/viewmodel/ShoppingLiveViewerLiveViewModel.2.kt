/*
 * Holds the screen state for one live-commerce viewer page, read from an injected live producer
 * and from helpers built on demand. Sources from the producer arrive as LiveData or flows. They
 * are exposed as read-only LiveData, usually passed through distinctUntilChanged, or as StateFlows
 * shared in viewModelScope. Each public stream is backed by a private mutable or mediator source
 * that the init methods fill. Kotlin runs the eager property initializers in declaration order
 * first, then the init block's steps in the order written.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveReplyChatSocketResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerRealTimeStatusResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerRequestLcsHelper
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerPollingManager
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveSocketManager
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerExternalServiceIdErrorHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerNudgeViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerServiceLogoHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.agreement.ShoppingLiveViewerAgreementHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveProducer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Implements the socket, polling, player event, UI event, lifecycle and network callback
 * interfaces, so one instance can be registered directly with each of those sources instead of
 * through separate listener objects.
 */
class ShoppingLiveViewerLiveViewModel constructor(
    dataStore: IShoppingLiveViewerLiveProducer
): ShoppingLiveViewerBaseViewModel(), IShoppingLiveViewerLiveDataUpdateListener, ShoppingLiveViewerSocketListener, IShoppingLivePollingCallbackListener, EventListener, UiEventListener, IShoppingLiveViewerBeforeStartingCallback, DefaultLifecycleObserver, NetWorkCallbackListener {

    /**
     * Mutable per-page state. The Job fields hold coroutines that can be cancelled, and the
     * Disposable fields hold Rx subscriptions that can be disposed; null means no such handle is
     * held.
     */
    private var currentVideoId: String? = null
    private var hasInitialized = false
    private var primaryJob: Job? = null
    private var timerJob: Job? = null
    private var isFinishedInPip: Boolean = false
    private var timerDisposable: Disposable? = null
    private var nudgeJob: Job? = null
    private var chatOpen: Boolean = false
    private var pollingDisposable: Disposable? = null
    private var wasInBackground = false

    /**
     * Declared before the eager initializers further down, so it is already assigned when they run
     * during construction.
     */
    private val dataStore: IShoppingLiveViewerLiveProducer = dataStore

    /**
     * Every lazy property below is built on its first read and reused afterwards, so a helper that
     * is never touched is never created.
     */
    private val repository by lazy {
        ShoppingLiveViewerLiveRepository()
    }
    /**
     * Read from the producer once. Later changes on the producer side are not seen here because
     * the lazy value is cached.
     */
    val viewerRequestInfo: ShoppingLiveViewerRequestInfo by lazy {
        producer().viewerRequestInfo()
    }
    /**
     * Depends on viewerRequestInfo, so the first read of liveId also forces that lazy value.
     */
    private val liveId by lazy {
        viewerRequestInfo.liveId
    }
    private val agreementHelper: ShoppingLiveViewerAgreementHelper by lazy {
        createAgreementHelper()
    }
    private val liveExtraRequestParamsHolder by lazy {
        ShoppingLiveExtraRequestParamsHolder()
    }
    /**
     * Built with the live id and the listener returned by socketListener(); nothing connects until
     * something reads this property.
     */
    private val socketManager: ShoppingLiveSocketManager by lazy {
        ShoppingLiveSocketManager(viewerRequestInfo.liveId, socketListener())
    }
    /**
     * Shares liveExtraRequestParamsHolder with other users of that holder, so both see the same
     * extra request parameters.
     */
    private val pollingManager: ShoppingLiveViewerPollingManager by lazy {
        ShoppingLiveViewerPollingManager(viewerRequestInfo, liveExtraRequestParamsHolder)
    }
    /**
     * Although lazy, it is created during construction, because the eager nudge fields near the
     * end of the property list read it.
     */
    private val nudgeHelper: ShoppingLiveViewerNudgeViewModelHelper by lazy {
        ShoppingLiveViewerNudgeViewModelHelper(viewModelScope, getViewerCount())
    }
    private val lcsRequestHelper: ShoppingLiveViewerRequestLcsHelper by lazy {
        ShoppingLiveViewerRequestLcsHelper(TAG, viewerRequestInfo)
    }
    private val serviceLogoHelper: ShoppingLiveViewerServiceLogoHelper by lazy {
        createServiceLogoHelper()
    }
    private val externalServiceIdErrorHelper: ShoppingLiveViewerExternalServiceIdErrorHelper by lazy {
        createExternalServiceIdErrorHelper()
    }
    /**
     * These lazy views are the producer's own LiveData, not copies, so they reflect the producer's
     * current values whenever they are observed.
     */
    private val isPageSelected: LiveData<Boolean> by lazy {
        producer().pageSelectedLive()
    }
    private val isToggled: LiveData<Boolean> by lazy {
        producer().toggledLive()
    }
    private val isLandscape: LiveData<Boolean> by lazy {
        producer().landscapeLive()
    }
    private val isSwipeGuideVisibleDetermined: LiveData<Boolean> by lazy {
        producer().swipeGuideVisibleLive()
    }
    private val isViewNonePlayerVisible: LiveData<Boolean> by lazy {
        producer().nonePlayerVisibleLive()
    }
    private val configurationChangeEvent: SharedFlow<Boolean> by lazy {
        producer().configurationChangeEvent()
    }
    private val isSoundOnButtonVisibleDetermined: LiveData<Boolean> by lazy {
        producer().soundOnButtonVisibleLive()
    }
    private val liveStatus: LiveData<ShoppingLiveStatus> by lazy {
        producer().liveStatus
    }
    private val isWriteChatMode: LiveData<Boolean> by lazy {
        producer().writeChatModeLive()
    }

    /**
     * Exposed without distinctUntilChanged, so setting the same URL again still reaches observers.
     */
    private val _loadBgEvent = MutableLiveData<String>()
    val loadBgEvent: LiveData<String> = _loadBgEvent

    private val _isLiveEnded = MutableLiveData<Boolean>()
    /**
     * Observers of the public stream get the first value and then only changes. For example,
     * setting true, true, false on the private source delivers true, false.
     */
    val isLiveEnded = _isLiveEnded.distinctUntilChanged()
    private val _isChatVisible = MutableLiveData<Boolean>()
    val isChatVisible = _isChatVisible.distinctUntilChanged()

    /**
     * Whether the watermark is shown, combined from the live info, live status and player state.
     */
    val isWatermarkVisible: StateFlow<Boolean> =
        combine(
            producer().liveInfo().asFlow(),
            getLiveStatusLiveData().asFlow(),
            playerVisibleLive().asFlow(),
            producer().isBlocked().asFlow(),
            getReplyEnabled().asFlow()
        ) { liveInfo, status, playerVisible, blocked, replyEnabled ->
            liveInfo != null && status != null && playerVisible != true && blocked != true && replyEnabled == true
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Bottom margin of the watermark in pixels.
     */
    val watermarkMarginBottom: StateFlow<Int> =
        combine(
            getLiveStatusLiveData().asFlow(),
            producer().liveLatencyMode.asFlow(),
            isWatermarkVisible
        ) { _, _, _ ->
            ResourceUtils.getDimensionPixelSize(R.dimen.shopping_live_viewer_solution_watermark_margin_bottom)
        }.stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(),
            ResourceUtils.getDimensionPixelSize(R.dimen.shopping_live_viewer_solution_watermark_margin_bottom)
        )

    private val _overlayLive = MediatorLiveData<Boolean>()
    val overlayLive = _overlayLive.distinctUntilChanged()

    /**
     * Exposed below through the read-only StateFlow type as isPlaying, starting at false.
     */
    private val _isLoadingState = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isLoadingState

    /**
     * Exposed as playerVisible without distinctUntilChanged, so repeated equal values are
     * delivered.
     */
    private val _finishEvent = MutableLiveData<Boolean>()
    val playerVisible: LiveData<Boolean> = _finishEvent

    private val _isPlayerVisible2 = MediatorLiveData<Boolean>()
    val isPlayerVisible2 = _isPlayerVisible2.distinctUntilChanged()

    private val _isNonePlayerVisible = MediatorLiveData<Boolean>()
    val isNonePlayerVisible = _isNonePlayerVisible.distinctUntilChanged()

    private val _statusText = MutableLiveData<CharSequence>()
    val statusText = _statusText.distinctUntilChanged()

    private val _descriptionText = MutableLiveData<CharSequence>()
    val descriptionText = _descriptionText.distinctUntilChanged()

    private val _isRotateViewVisible = MutableLiveData<Boolean>()
    val isRotateViewVisible = _isRotateViewVisible.distinctUntilChanged()

    /**
     * Taken straight from the producer at construction, with no dedup step added here.
     */
    val isChatEnabled: LiveData<Boolean> = producer().chatEnabledLive()

    private val _isCoverImageVisible = MutableLiveData<Boolean>()
    val isCoverImageVisible = _isCoverImageVisible.distinctUntilChanged()

    /**
     * A Unit stream used as a signal. Each set notifies observers because Unit values are always
     * equal and no distinctUntilChanged is applied.
     */
    private val _updateEvent = MutableLiveData<Unit>()
    val updateEvent: LiveData<Unit> = _updateEvent

    private val _badgeText = MutableLiveData<String>()
    val badgeText = _badgeText.distinctUntilChanged()

    /**
     * Null live info maps to a null title. distinctUntilChanged then drops updates where only
     * other fields of the live info changed.
     */
    val title = producer().liveInfoData().map { it?.title }.distinctUntilChanged()

    private val _isTitleMarqueeVisible = MediatorLiveData<Boolean>()
    val isTitleMarqueeVisible = _isTitleMarqueeVisible.distinctUntilChanged()

    private val _viewCount = MutableLiveData<Long>()
    val viewCount = _viewCount.distinctUntilChanged()

    private val _badge = MediatorLiveData<ShoppingLiveViewerBadge>()
    val badge = _badge.distinctUntilChanged()

    private val _isBadgeVisible = MediatorLiveData<Boolean>()
    val isBadgeVisible = _isBadgeVisible.distinctUntilChanged()

    private val _isViewCountVisible = MutableLiveData<Boolean>()
    val isViewCountVisible = _isViewCountVisible.distinctUntilChanged()

    private val _isViewCountAndBadgeVisible = MediatorLiveData<Boolean>()
    val isViewCountAndBadgeVisible = _isViewCountAndBadgeVisible.distinctUntilChanged()

    private val _isLayoutUserActionVisible = MediatorLiveData<Boolean>()
    val isLayoutUserActionVisible = _isLayoutUserActionVisible.distinctUntilChanged()

    private val _isLiveStatusViewVisible = MediatorLiveData<Boolean>()
    val isLiveStatusViewVisible = _isLiveStatusViewVisible.distinctUntilChanged()

    private val _isSubscribeButtonVisible = MutableLiveData<Boolean>()
    val isSubscribeButtonVisible = _isSubscribeButtonVisible.distinctUntilChanged()

    private val _isLikeLottieAnimationVisible = MediatorLiveData<Boolean>()
    val isLikeLottieAnimationVisible = _isLikeLottieAnimationVisible.distinctUntilChanged()

    /**
     * Same pattern as title: only a change in the thumbnail reaches observers.
     */
    val profileThumbnail = producer().liveInfoData().map { it?.profileThumbnail }.distinctUntilChanged()

    private val _noticeBannerText = MediatorLiveData<String>()
    val noticeBannerText = _noticeBannerText.distinctUntilChanged()

    private val _isNoticeBannerVisible = MediatorLiveData<Boolean>()
    val isNoticeBannerVisible = _isNoticeBannerVisible.distinctUntilChanged()

    private val _titleMarqueeEvent = MutableLiveData<Unit>()

    private val _isMuted = MediatorLiveData<Boolean>()
    val isMuted = _isMuted.distinctUntilChanged()

    private val _isBuffering = MediatorLiveData<Boolean>()
    val isBuffering = _isBuffering.distinctUntilChanged()

    private val _isControlVisible = MediatorLiveData<Boolean>()
    val isControlVisible = _isControlVisible.distinctUntilChanged()

    private val _isWatchRealTimeVisible = MediatorLiveData<Boolean>()
    val isWatchRealTimeVisible = _isWatchRealTimeVisible.distinctUntilChanged()

    /**
     * Socket results are exposed without dedup, so two equal results in a row are both delivered.
     */
    private val _realTimeStatusResult = MutableLiveData<ShoppingLiveViewerRealTimeStatusResult>()
    val realTimeStatusResult: LiveData<ShoppingLiveViewerRealTimeStatusResult> = _realTimeStatusResult

    private val _replyChatResult = MutableLiveData<ShoppingLiveReplyChatSocketResult>()
    val replyChatResult: LiveData<ShoppingLiveReplyChatSocketResult> = _replyChatResult

    private val _isReplyBannerVisible = MediatorLiveData<Boolean>()
    val isReplyBannerVisible = _isReplyBannerVisible.distinctUntilChanged()

    private val _nudgeVisibility = MediatorLiveData<Int>()
    val nudgeVisibility = _nudgeVisibility.distinctUntilChanged()

    /**
     * Starts at null; a StateFlow drops an assignment equal to its current value.
     */
    private val _messageText = MutableStateFlow<String?>(null)
    val messageText: StateFlow<String?> = _messageText

    /**
     * All three streams come from the nudge helper, so reading them here forces its creation with
     * viewModelScope during construction.
     */
    val isNudgeVisible: LiveData<Boolean> = nudgeHelper.isNudgeVisible()
    val nudgeText: LiveData<String> = nudgeHelper.nudgeText()
    val isNudgeAnimating: LiveData<Boolean> = nudgeHelper.isNudgeAnimating()

    private val _isFlickingEnabled = MutableLiveData<Boolean>()

    /**
     * Both swipe and scroll flags start false; a StateFlow ignores setting a value it already
     * holds.
     */
    private val isSwiping = MutableStateFlow(false)

    private val _flickingDirectionLiveData = MutableLiveData<ShoppingLiveViewerFlickingDirection>()
    val flickingDirectionLiveData: LiveData<ShoppingLiveViewerFlickingDirection> = _flickingDirectionLiveData

    /**
     * With the default settings there is no replay and no buffer. Emissions made while nothing
     * collects are lost, and emit suspends until the active collectors take the value.
     */
    private val _refreshEvents = MutableSharedFlow<Unit>()
    val refreshEvents: SharedFlow<Unit> = _refreshEvents

    private val isScrolling = MutableStateFlow(false)

    /**
     * Starts IDLE and is kept separately from the LiveData above, so it can be read synchronously
     * without an observer.
     */
    private var flickingDirection = ShoppingLiveViewerFlickingDirection.IDLE

    /**
     * Runs after every eager property initializer above, so the combined StateFlows and the nudge
     * streams already exist when these steps start.
     */
    init {
        initDefaults()
        initCollectors()
        // Reading viewerRequestInfo forces its lazy initializer if nothing earlier has. A
        // background load event is posted only when a background image URL is present; otherwise
        // _loadBgEvent keeps no value.
        viewerRequestInfo.backgroundImageUrl?.let { imageUrl ->
            updateLoadBgEvent(imageUrl)
        }
        initViewerRequestInfo(viewerRequestInfo)
        // The remaining initializers are called once each, in this fixed order, during
        // construction.
        initLiveStatusViewVisible()
        initIsViewNonePlayerVisible()
        initTitleMarquee()
        initBadge()
        initIsViewCountAndBadgeVisible()
        initLayoutUserActionVisible()
        initCoverImage()
        initPlayerState()
        initRotateViewVisible()
        initNoticeBanner()
        initNoticeBannerVisible()
        initNoticeBannerMarquee()
        initIsWatchRealTimeVisible()
        initChatEnabled()
        initReplyBannerVisible()
        initNetworkState()
        initFollowState()
        initLoadingState()
        initSoundOnButtonVisible()
        initLikeState()
    }
}
