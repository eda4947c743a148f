package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveReplyChatSocketResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerRealTimeStatusResult
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveProducer
import io.reactivex.disposables.Disposable
import kotlin.Lazy
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * This one object is registered as the listener for socket, polling, player, UI, lifecycle and
 * network callbacks, so all of them feed the same state below.
 */
class ShoppingLiveViewerLiveViewModel :
    ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerLiveDataUpdateListener,
    ShoppingLiveViewerSocketListener,
    IShoppingLivePollingCallbackListener,
    EventListener,
    UiEventListener,
    IShoppingLiveViewerBeforeStartingCallback,
    DefaultLifecycleObserver,
    NetWorkCallbackListener {
    companion object {
        private val TAG = "ShoppingLiveViewerLiveViewModel"

        /**
         * Public, unlike the other delays; 200 ms.
         */
        const val DELAY_MS: Long = 200
        /**
         * 10 * 1000 = 10,000 ms, that is 10 seconds.
         */
        private const val DELAY_MILLIS: Long = 10 * 1000
        /**
         * 2000 ms, that is 2 seconds.
         */
        private const val DEFAULT_DELAY_MILLIS: Long = 2000

        /**
         * Lives in the companion, so one value is shared by every instance of this view model in
         * the process, and it starts as true.
         */
        private var hasShownStartingPoint: Boolean = true

        /**
         * Reads and writes a static flag, so toggling it affects every viewer instance, not just
         * this one.
         */
        fun isFeatureEnabled(): Boolean = isStaticFlagEnabled()
        fun setFeatureEnabled(enabled: Boolean) = applyStaticFlag(enabled)
    }

    private val liveProducer: IShoppingLiveViewerLiveProducer

    override fun getDataStore(): IShoppingLiveViewerLiveProducer = liveProducer



    /**
     * These are star-projected, so their values come back as Any? and must be cast before use.
     */
    private val lazyApiManager: Lazy<*>
    private val lazyUi: Lazy<*>
    private val pollingManagerLazy: Lazy<*>

    private val lazyLog: Lazy<*>
    private val nudgeHelperLazy: Lazy<*>

    private val badge2: Lazy<*>

    private val extraRequestParamsHolderLazy: Lazy<*>

    private val lazyNudgeText: Lazy<*>
    private val externalServiceIdErrorHelperLazy: Lazy<*>




    private val liveStatus: Lazy<*>
    private val lazyLiveId: Lazy<*>
    private val lazyChannelName: Lazy<*>
    private val lazyLiveTitle: Lazy<*>

    private val externalIdLazy: Lazy<*>
    private val lazyExpectedStartDate: Lazy<*>
    private val lazyRoom: Lazy<*>
    private val lazyBadgeText: Lazy<*>

    private val lazyVideo: Lazy<*>
    private val lazyLiveDataSource: Lazy<*>
    private val lazyViewerSource: Lazy<*>

    /**
     * Each mutable holder is paired with a read-only LiveData view so outside code can observe but
     * not post.
     */
    private val titleData = MutableLiveData<String>()
    private val title: LiveData<String> = titleData


    private val loadingLiveData = MutableLiveData<Boolean>()
    private val isLiveEnded: LiveData<Boolean> = loadingLiveData


    private val loading = MutableLiveData<Boolean>()
    private val isChatVisible: LiveData<Boolean> = loading


    /**
     * Typed as read-only StateFlow, so this class cannot emit to them through these references;
     * they start at false and 1.
     */
    private val playingState: StateFlow<Boolean> = MutableStateFlow<Boolean>(false)
    private val countState: StateFlow<Int> = MutableStateFlow<Int>(1)


    /**
     * A MediatorLiveData observes its added sources only while it has an active observer itself,
     * so its value can lag while nothing observes it.
     */
    private val overlayMediator = MediatorLiveData<Boolean>()
    private val overlayLive: LiveData<Boolean> = overlayMediator

    /**
     * Starts as true, and isPlaying is a read-only view of the same flow.
     */
    private val loadingState = MutableStateFlow<Boolean>(true)
    private val isPlaying: StateFlow<Boolean> = loadingState

    private val errorData = MutableLiveData<Boolean>()
    private val playerVisible: LiveData<Boolean> = errorData

    private val isNoticeSourceVisible = MediatorLiveData<Boolean>()
    private val isPlayerVisible2: LiveData<Boolean> = isNoticeSourceVisible


    private val isLiveStatusViewVisible = MediatorLiveData<Boolean>()
    private val isLoading: LiveData<Boolean> = isLiveStatusViewVisible

    private val captionData = MutableLiveData<CharSequence>()
    private val captionLive: LiveData<CharSequence> = captionData

    private val subtitleData = MutableLiveData<CharSequence>()
    private val titleText: LiveData<CharSequence> = subtitleData

    private val finishVisible = MutableLiveData<Boolean>()
    private val isFinishVisible: LiveData<Boolean> = finishVisible

    /**
     * Shares its source with isPlayerVisible2, so both observers always see the same value.
     */
    private val isFullScreen: LiveData<Boolean> = isNoticeSourceVisible

    private val enabledData = MutableLiveData<Boolean>()
    private val closedLive: LiveData<Boolean> = enabledData

    /**
     * A Unit LiveData used as a signal is redelivered to an observer that re-subscribes, because
     * LiveData keeps its last value.
     */
    private val refreshData = MutableLiveData<Unit>()
    private val finishEvent: LiveData<Unit> = refreshData

    private val coverImageUrlLiveData = MutableLiveData<String>()
    private val statusText: LiveData<String> = coverImageUrlLiveData

    /**
     * Backed by the same source as statusText; one post updates both.
     */
    private val titleText2: LiveData<String> = coverImageUrlLiveData


    private val chatEnabledLiveData = MediatorLiveData<Boolean>()
    private val isChatEnabled2: LiveData<Boolean> = chatEnabledLiveData

    private val elapsedData = MutableLiveData<Long>()
    private val liveId: LiveData<Long> = elapsedData

    private val badge = MediatorLiveData<ShoppingLiveViewerBadge>()
    private val badgeLiveData: LiveData<ShoppingLiveViewerBadge> = badge


    private val likeData = MediatorLiveData<Boolean>()
    private val likeLive: LiveData<Boolean> = likeData

    private val headerVisible = MutableLiveData<Boolean>()
    private val isControlVisible: LiveData<Boolean> = headerVisible

    private val chatVisible = MediatorLiveData<Boolean>()
    private val couponLive: LiveData<Boolean> = chatVisible

    private val isNoticeVisible = MediatorLiveData<Boolean>()
    private val enabled: LiveData<Boolean> = isNoticeVisible

    private val isNonePlayerVisible = MediatorLiveData<Boolean>()
    private val liveIdText: LiveData<Boolean> = isNonePlayerVisible

    private val toggleData = MutableLiveData<Boolean>()
    private val toggleLive: LiveData<Boolean> = toggleData


    private val isNoticeBannerVisible = MediatorLiveData<Boolean>()
    private val noticeBannerVisible: LiveData<Boolean> = isNoticeBannerVisible

    private val liveTitleText: LiveData<String>

    private val messageMediator = MediatorLiveData<String>()
    private val message: LiveData<String> = messageMediator


    private val isNetworkAvailable = MediatorLiveData<Boolean>()
    private val networkAvailable: LiveData<Boolean> = isNetworkAvailable


    private val clearData = MutableLiveData<Unit>()


    private val isProgressVisible = MediatorLiveData<Boolean>()
    private val progressVisible: LiveData<Boolean> = isProgressVisible

    private val isContentVisible = MediatorLiveData<Boolean>()
    private val contentVisible: LiveData<Boolean> = isContentVisible

    private val isActionVisible = MediatorLiveData<Boolean>()
    private val actionVisible: LiveData<Boolean> = isActionVisible

    private val bottomSheetVisibleLiveData = MediatorLiveData<Boolean>()
    private val bottomSheetVisible: LiveData<Boolean> = bottomSheetVisibleLiveData


    private val realTimeStatus = MutableLiveData<ShoppingLiveViewerRealTimeStatusResult>()
    private val realTimeStatusResult: LiveData<ShoppingLiveViewerRealTimeStatusResult> = realTimeStatus
    private val replyChatResult = MutableLiveData<ShoppingLiveReplyChatSocketResult>()
    private val chatResult: LiveData<ShoppingLiveReplyChatSocketResult> = replyChatResult

    private val isFlickingEnabled = MediatorLiveData<Boolean>()
    private val endingState: LiveData<Boolean> = isFlickingEnabled

    private val nudgeVisibility = MediatorLiveData<Int>()
    private val nudgeVisibilityData: LiveData<Int> = nudgeVisibility

    /**
     * Null until a status string is set.
     */
    private val liveStatusFlow = MutableStateFlow<String?>(null)
    private val liveStatusState: StateFlow<String?> = liveStatusFlow


    private val pipActive: LiveData<Boolean>
    private val errorText: LiveData<String>



    /**
     * Same source as bottomSheetVisible; observers of either get identical values.
     */
    private val isDrawerOpen: LiveData<Boolean> = bottomSheetVisibleLiveData

    private var readyFlag: Boolean = false
    private var cachedValue: String = ""
    private var visibleFlag: Boolean = false
    /**
     * Null when no subscription is held.
     */
    private var primarySubscription: Disposable? = null
    private var activeFlag: Boolean = true
    private var secondarySubscription: Disposable? = null
    private var pendingFlag: Boolean = true

    private val pinnedData = MutableLiveData<Boolean>()

    private val isLoadingState: MutableStateFlow<Boolean>
    private val isScrolling: MutableStateFlow<Boolean>



    private val flickingDirection = MutableLiveData<ShoppingLiveViewerFlickingDirection>()
    private val flickingDirection2: LiveData<ShoppingLiveViewerFlickingDirection> = flickingDirection

    /**
     * With replay = 1 a new collector gets the latest Unit at once, and the extra slot lets
     * tryEmit succeed without suspending. An emit suspends only when a slow collector leaves both
     * buffer slots full.
     */
    private val refreshEvents = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 1)
    private val events: SharedFlow<Unit> = refreshEvents


    /**
     * Null until a flicking direction is recorded.
     */
    private var flickingDirection3: ShoppingLiveViewerFlickingDirection? = null

    /**
     * Null when no job of that slot is held.
     */
    private var primaryJob: Job? = null
    private var secondaryJob: Job? = null
    private var tertiaryJob: Job? = null

}
