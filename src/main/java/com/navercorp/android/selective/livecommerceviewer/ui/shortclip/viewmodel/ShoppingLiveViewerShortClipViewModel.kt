/*
 * Drives one short clip page. It reads the clip result and status from the producer it is given
 * and turns them, through MediatorLiveData sources and combined StateFlows, into the flags, texts
 * and events the views bind to. New data arrives through updateShortClip and the request methods,
 * which run on requestScope. Results go either to the producer or to local state such as _counts
 * and _relatedBroadcastResult. startViewer, setViewerActive and updateRequestInfo decide when
 * loading and polling run, and the polling manager calls back into onShortClipPollingUpdated to
 * refresh info and counts. Most visibility flags also turn off while _isFullScreen is true, which
 * onConfigurationChanged sets from the orientation.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieTask
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerToolTipInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult
import com.google.gson.Gson
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.ShoppingLiveViewerShortClipRepository
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipNoticeResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipNoticeType
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipRelatedBroadcastResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipRelatedLiveType
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatusViewInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveInvokeActionOnlyOneHelper
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText
import com.navercorp.android.selective.livecommerceviewer.tools.extension.parseDate
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLiveViewerShortClipPollingManagerListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerShortClipPollingManager
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerShortClipPollingType
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStarting
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerServiceLogoHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipProducer
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.categories.ShoppingLiveViewerShortClipCategoryItem
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * View model of the short clip screen: holds the state fields, flows and
 * live data used to drive it, along with its constants.
 */
internal class ShoppingLiveViewerShortClipViewModel(
    dataStore: IShoppingLiveViewerShortClipProducer,
) :
    ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerShortClipDataUpdateListener,
    IShoppingLiveViewerShortClipPollingManagerListener,
    EventListener,
    UiEventListener,
    DefaultLifecycleObserver,
    NetWorkCallbackListener,
    IShoppingLiveViewerBeforeStartingCallback {

    companion object {
        internal const val TAG = "ShoppingLiveViewerShortClipViewModel"
        /**
         * Passed as the second argument of the status view info: makeStatusViewInfo uses the
         * larger ratio for NOT_OPENED and RESTRICT and the smaller one for READY.
         */
        private const val LARGE_LIKE_RATIO = 0.5119f
        private const val SMALL_LIKE_RATIO = 0.3935f
        /**
         * Quiet time after the last like tap before addLike sends the gathered likes in one
         * request.
         */
        private const val LIKE_SEND_DELAY_MS = 1000L
    }

    private var currentPage = 0

    private var previousPage = 0

    /**
     * Set by onStop and read by the next onStart, so onStart restarts polling only after an
     * onStop. The first onStart after creation does not start it.
     */
    private var isRefreshing = false

    /**
     * Written only by startViewer and setViewerActive. updateRequestInfo reloads content at once
     * only while this is true.
     */
    private var isActive = false

    private var beforeStartingHandler: IShoppingLiveViewerBeforeStarting? = null
    /**
     * True only while a touch on the title or description has paused a playing clip.
     * resumePendingPlayback acts only when it is set, so a clip that was already paused is not
     * started by a touch release.
     */
    private var hasPendingResume: Boolean = false
    private var invokeOnceHelper: ShoppingLiveInvokeActionOnlyOneHelper<Unit>? = null

    private val producer: IShoppingLiveViewerShortClipProducer = dataStore

    /**
     * Returns the same producer passed to the constructor, which every LiveData and flow below
     * reads from.
     */
    override fun getDataStore(): IShoppingLiveViewerShortClipProducer = producer

    /** The request this page shows; replaced by [updateRequestInfo]. */
    private var viewerRequestInfo: ShoppingLiveViewerRequestInfo = producer.getViewerRequestInfo()

    fun getRequestInfo(): ShoppingLiveViewerRequestInfo = viewerRequestInfo

    /**
     * Read fresh from viewerRequestInfo on every access, so after updateRequestInfo it gives the
     * new clip's id. Request methods copy it into a local before launching, so each response is
     * tied to the id current when it was requested.
     */
    val shortClipId: Long get() = viewerRequestInfo.getShortClipId()

    private val lazyPlaybackController: Lazy<*> = lazy { producer }
    private val lazyFlickingController: Lazy<*> = lazy { _flickingDirectionEvent }
    private val lazyNetworkMonitor: Lazy<*> = lazy { this }
    private val lazyBadgeFormatter: Lazy<*> = lazy { _badge }
    private val lazyTrackingHelper: Lazy<*> = lazy { ShoppingLiveViewerAceClient }

    private var likeClickSubject: PublishSubject<Unit>? = null

    private var flickingDirection: ShoppingLiveViewerFlickingDirection? = null

    /**
     * Created on the first request and then reused for every fetch and like call.
     */
    private val repository by lazy { ShoppingLiveViewerShortClipRepository() }

    /**
     * Built on first access with the INFO and COUNT polling types and the request info current at
     * that moment. Later replacements of viewerRequestInfo reach it only through
     * updateShortClipResult calls.
     */
    private val pollingManager by lazy {
        ShoppingLiveViewerShortClipPollingManager(
            listOf(
                ShoppingLiveViewerShortClipPollingType.INFO,
                ShoppingLiveViewerShortClipPollingType.COUNT,
            ),
            viewerRequestInfo,
            this,
        )
    }

    /**
     * Routes service logo clicks either to the picture in picture web view or to the normal web
     * view, depending on which listener method the helper calls.
     */
    private val serviceLogoHelper by lazy {
        ShoppingLiveViewerServiceLogoHelper(object : ShoppingLiveViewerServiceLogoHelper.IShoppingLiveViewerServiceLogoListener {
            override fun openInPip(value: ShoppingLiveViewerWebViewRequestInfo) = showWebViewWithPip(value)
            override fun openInWebView(value: ShoppingLiveViewerWebViewRequestInfo) = showWebView(value)
        })
    }

    /**
     * A getter rather than a stored value, so each read sees the producer's current LiveData.
     */
    private val shortClipResult: LiveData<ShoppingLiveViewerShortClipResult?> get() = producer.shortClipResult
    /**
     * The JvmName renames the property getter, whose default JVM name would clash with the
     * explicit getStatusLiveData function below.
     */
    val statusLiveData: LiveData<ShoppingLiveViewerShortClipStatus> @JvmName("statusLiveDataValue") get() = producer.shortClipStatus
    fun getStatusLiveData(): LiveData<ShoppingLiveViewerShortClipStatus> = statusLiveData
    fun getStatus(): ShoppingLiveViewerShortClipStatus? = statusLiveData.value

    private val lazyVisibilityManager: Lazy<*> = lazy { _isBottomAreaVisible }
    private val lazyPollingManager: Lazy<*> = lazy { pollingManager }
    private val lazyClipEnabledState: Lazy<*> = lazy { producer.shortClipEnabled }
    private val lazyFirstSessionState: Lazy<*> = lazy { invokeOnceHelper }
    private val lazyClipChangeFlow: Lazy<*> = lazy { MutableSharedFlow<Unit>(extraBufferCapacity = 1) }
    /**
     * Forcing the lazy here creates the shared flow during construction; its buffer of one lets a
     * single tryEmit succeed while a collector is busy.
     */
    @Suppress("UNCHECKED_CAST")
    val clipChangeFlow: SharedFlow<Unit> = (lazyClipChangeFlow.value as MutableSharedFlow<Unit>).asSharedFlow()
    private val lazyDescriptionState: Lazy<*> = lazy { producer.shortClipSubtitle }
    private val lazyExternalServiceIdState: Lazy<*> = lazy { viewerRequestInfo.getExternalServiceId() }
    /**
     * Null titles become empty strings, so clipTitle.value.hasText() in init only has to tell
     * empty from non-empty.
     */
    private val lazyClipTitleSource: Lazy<*> = lazy { producer.shortClipTitle.map { it.orEmpty() } }
    @Suppress("UNCHECKED_CAST")
    val clipTitle: LiveData<String> = lazyClipTitleSource.value as LiveData<String>

    private val _clipDescription: MutableLiveData<String> = MutableLiveData()
    val clipDescription: LiveData<String> = _clipDescription
    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading
    private val _statusViewInfo: MutableLiveData<ShoppingLiveViewerShortClipStatusViewInfo> = MutableLiveData()
    val statusViewInfo: LiveData<ShoppingLiveViewerShortClipStatusViewInfo> = _statusViewInfo
    private val _isStatusViewVisible: MediatorLiveData<Boolean> = MediatorLiveData()
    /**
     * distinctUntilChanged keeps observers from getting the same value again when several mediator
     * sources recompute to an unchanged result; the other flags below are wrapped for the same
     * reason.
     */
    val isStatusViewVisible: LiveData<Boolean> = _isStatusViewVisible.distinctUntilChanged()
    private val _profileImageUrl: MutableLiveData<String> = MutableLiveData()
    val profileImageUrl: LiveData<String> = _profileImageUrl
    private val _isProfileVisible: MediatorLiveData<Boolean> = MediatorLiveData()
    val isProfileVisible: LiveData<Boolean> = _isProfileVisible.distinctUntilChanged()
    private val _badge: MediatorLiveData<ShoppingLiveViewerBadge> = MediatorLiveData()
    val badge: LiveData<ShoppingLiveViewerBadge> = _badge
    private val _isBadgeVisible: MediatorLiveData<Boolean> = MediatorLiveData()
    val isBadgeVisible: LiveData<Boolean> = _isBadgeVisible.distinctUntilChanged()
    /**
     * True for the highlight badge and false for the teaser badge. It has no value until _badge
     * gets its first non-null result.
     */
    val isLiveBadgeVisible: LiveData<Boolean> = _badge.map { it != ShoppingLiveViewerBadge.SHORT_CLIP_TEASER }
    private val _isProductVisible: MediatorLiveData<Boolean> = MediatorLiveData()
    val isProductVisible: LiveData<Boolean> = _isProductVisible.distinctUntilChanged()

    private val lazyPlayingState: Lazy<*> = lazy { producer.shortClipPlaying }
    @Suppress("UNCHECKED_CAST")
    val isPlaying: StateFlow<Boolean> = lazyPlayingState.value as StateFlow<Boolean>

    private val _isLikeVisible: MediatorLiveData<Boolean> = MediatorLiveData()
    val isLikeVisible: LiveData<Boolean> = _isLikeVisible.distinctUntilChanged()
    private val _isShareVisible: MediatorLiveData<Boolean> = MediatorLiveData()
    val isShareVisible: LiveData<Boolean> = _isShareVisible.distinctUntilChanged()
    private val _isMoreVisible: MediatorLiveData<Boolean> = MediatorLiveData()
    val isMoreVisible: LiveData<Boolean> = _isMoreVisible.distinctUntilChanged()
    private val _likeClickEvent: MutableLiveData<Unit> = MutableLiveData()
    val likeClickEvent: LiveData<Unit> = _likeClickEvent
    private val _shareClickEvent: MutableLiveData<Unit> = MutableLiveData()
    val shareClickEvent: LiveData<Unit> = _shareClickEvent
    private val _toastMessage: MutableLiveData<String> = MutableLiveData()
    val toastMessage: LiveData<String> = _toastMessage
    private val _likeCount: MutableLiveData<Int> = MutableLiveData()
    val likeCount: LiveData<Int> = _likeCount
    private val _closeEvent: MutableLiveData<Unit> = MutableLiveData()
    val closeEvent: LiveData<Unit> = _closeEvent

    private val _isFullScreen: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * combine emits only after both the result and the status have produced a value, so the badge
     * info stays null until then. A hot deal takes priority over a coupon: a result with both
     * hotDeal and coupon true gets the red hot deal badge with hotDealEndAt.
     */
    val hotDealOrCouponBadgeInfo: StateFlow<ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo?> =
        combine(shortClipResult.asFlow(), statusLiveData.asFlow()) { result, status ->
            if (result == null || !status.isHotDealBadgeVisible) {
                null
            } else if (result.hotDeal == true) {
                ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo(
                    R.color.shopping_live_viewer_red_100, true,
                    R.string.shopping_live_viewer_short_clip_hot_deal, result.hotDealEndAt,
                )
            } else if (result.coupon == true) {
                ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo(
                    R.color.shopping_live_viewer_secondary_pink_100, false,
                    R.string.shopping_live_viewer_short_clip_coupon, result.couponEndAt,
                )
            } else {
                null
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Computed in init from the same condition that makes hotDealOrCouponBadgeInfo non-null: the
     * status allows the badge and the result has a hot deal or a coupon.
     */
    private val _isHotDealOrCouponBadgeVisible: MediatorLiveData<Boolean> = MediatorLiveData()
    val isHotDealOrCouponBadgeVisible: LiveData<Boolean> = _isHotDealOrCouponBadgeVisible
    private val _isProductBannerVisible: MediatorLiveData<Boolean> = MediatorLiveData()
    val isProductBannerVisible: LiveData<Boolean> = _isProductBannerVisible.distinctUntilChanged()
    /**
     * Taken straight from the producer, so the expanded state is shared with whatever else sets
     * isFullBannerData.
     */
    val isProductBannerExpanded: LiveData<Boolean> = producer.isFullBannerData
    private val _isRelatedBroadcastVisible: MediatorLiveData<Boolean> = MediatorLiveData()
    val isRelatedBroadcastVisible: LiveData<Boolean> = _isRelatedBroadcastVisible.distinctUntilChanged()
    /**
     * Replay of one keeps the latest list of external service ids for collectors that subscribe
     * after updateShortClip emitted it.
     */
    private val impressionKeys: MutableSharedFlow<List<String>> = MutableSharedFlow(replay = 1)
    private val _relatedBroadcastResult: MutableStateFlow<ShoppingLiveViewerShortClipRelatedBroadcastResult?> =
        MutableStateFlow(null)
    /**
     * Picks at most one type, checked in this order. On air wins over standby, and standby wins
     * over a plain link. For example, a result with isStandby true, a blank expectedStartDate and
     * a link gives SameProductStandby(null, true). The list is empty whenever the status hides
     * related lives or no result has arrived.
     */
    val relatedLiveTypes: StateFlow<List<ShoppingLiveViewerShortClipRelatedLiveType>> =
        combine(_relatedBroadcastResult, statusLiveData.asFlow()) { related, status ->
            when {
                related == null || !status.isShowRelatedLive -> emptyList()
                related.isOnAir -> listOf(ShoppingLiveViewerShortClipRelatedLiveType.SameProductOnAir)
                related.isStandby -> listOf(
                    ShoppingLiveViewerShortClipRelatedLiveType.SameProductStandby(
                        related.expectedStartDate?.takeIf { it.isNotBlank() }?.parseDate(),
                        related.linkUrl.hasText(),
                    )
                )
                related.linkUrl.hasText() -> listOf(ShoppingLiveViewerShortClipRelatedLiveType.RelatedLive)
                else -> emptyList()
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /**
     * True exactly when relatedLiveTypes holds a type; it starts false before any result.
     */
    val isRelatedLiveVisible: StateFlow<Boolean> =
        relatedLiveTypes.map { it.isNotEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * Empty while there is no related broadcast result, including after reset clears it.
     */
    val relatedLiveTitle: StateFlow<String> =
        _relatedBroadcastResult.map { it?.linkUrl.orEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, "")
    private val _thumbnailUrl: MutableStateFlow<String> = MutableStateFlow("")
    val thumbnailUrl: StateFlow<String> = _thumbnailUrl.asStateFlow()
    /**
     * The standby image shows only while it has a URL and the clip is not playing. A non-blank URL
     * with playing false gives true; once playing turns true the thumbnail hides.
     */
    val isThumbnailVisible: StateFlow<Boolean> =
        combine(_thumbnailUrl, producer.shortClipPlaying) { url, playing -> url.isNotBlank() && !playing }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * Empty when the result is null, which reset produces through producer.setShortClip(null).
     */
    val descriptionText: StateFlow<String> =
        shortClipResult.asFlow().map { it?.description.orEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, "")

    private val _viewCount: MediatorLiveData<Int> = MediatorLiveData()
    val viewCount: LiveData<Int> = _viewCount
    private val _isViewCountVisible: MediatorLiveData<Boolean> = MediatorLiveData()
    val isViewCountVisible: LiveData<Boolean> = _isViewCountVisible.distinctUntilChanged()
    private val _isToolTipVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val isToolTipVisible: LiveData<Boolean> = _isToolTipVisible
    private val _toolTipInfo: MutableLiveData<ShoppingLiveViewerToolTipInfo> = MutableLiveData()
    val toolTipInfo: LiveData<ShoppingLiveViewerToolTipInfo> = _toolTipInfo
    /**
     * tryEmit from the category item callbacks does not suspend. With a subscriber present, one
     * pending event is buffered and a further one fails until the collector takes it.
     */
    private val _scrollToTopEvent: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)
    val scrollToTopEvent: SharedFlow<Unit> = _scrollToTopEvent.asSharedFlow()
    /**
     * Updates only when the result carries a FIXED_CHAT notice. A result without one, or a null
     * result, leaves the previous notice in place.
     */
    val noticeResult: LiveData<ShoppingLiveViewerShortClipNoticeResult> = MediatorLiveData<ShoppingLiveViewerShortClipNoticeResult>().apply {
        addSource(shortClipResult) { result ->
            result?.getNoticeResult(ShoppingLiveViewerShortClipNoticeType.FIXED_CHAT)?.let { value = it }
        }
    }
    private val _isNoticeVisible: MediatorLiveData<Boolean> = MediatorLiveData()
    val isNoticeVisible: LiveData<Boolean> = _isNoticeVisible.distinctUntilChanged()
    private val _noticeText: MutableLiveData<String> = MutableLiveData()
    val noticeText: LiveData<String> = _noticeText

    /**
     * Set only on the first update of a clip, and only when the result yields a non-null task
     * list. Both the like and the reaction lists receive the same tasks.
     */
    private val _likeLottieTasks: MutableLiveData<List<LottieTask<LottieComposition>>> = MutableLiveData()
    val likeLottieTasks: LiveData<List<LottieTask<LottieComposition>>> = _likeLottieTasks
    private val _reactionLottieTasks: MutableLiveData<List<LottieTask<LottieComposition>>> = MutableLiveData()
    val reactionLottieTasks: LiveData<List<LottieTask<LottieComposition>>> = _reactionLottieTasks

    private val _flickingDirectionEvent: MutableLiveData<ShoppingLiveViewerFlickingDirection> = MutableLiveData()
    val flickingDirectionEvent: LiveData<ShoppingLiveViewerFlickingDirection> = _flickingDirectionEvent
    private val _currentPosition: MutableLiveData<Long> = MutableLiveData()
    val currentPosition: LiveData<Long> = _currentPosition
    private val lazyDurationState: Lazy<*> = lazy { MutableStateFlow(0L) }
    @Suppress("UNCHECKED_CAST")
    val duration: StateFlow<Long> = lazyDurationState.value as StateFlow<Long>
    private val _seekPosition: MutableLiveData<Long> = MutableLiveData()
    val seekPosition: LiveData<Long> = _seekPosition
    /**
     * Eagerly collected from the producer's seeking LiveData, false until it first emits.
     */
    val isSeeking: StateFlow<Boolean> = producer.seekingData.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Shown only when the result has a category component and the screen is not full screen. It is
     * false until both sources have emitted.
     */
    val isCategoryVisible: StateFlow<Boolean> =
        combine(shortClipResult.asFlow(), _isFullScreen.asFlow()) { result, isFullScreen ->
            result?.categoryComponent != null && !isFullScreen
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * Each converted item gets a callback that asks the list to scroll to the top. Only elements
     * that are category items are kept, and a missing component gives an empty list.
     */
    val categoryItems: StateFlow<List<ShoppingLiveViewerShortClipCategoryItem>> =
        shortClipResult.asFlow().map { result ->
            result?.categoryComponent?.convertToShortClipCategoryItems { _scrollToTopEvent.tryEmit(Unit) }.orEmpty()
                .filterIsInstance<ShoppingLiveViewerShortClipCategoryItem>()
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val selectedCategoryId: StateFlow<String> = MutableStateFlow("")
    private val _categoryExposedEvent: MutableSharedFlow<String> = MutableSharedFlow(extraBufferCapacity = 1)
    val categoryExposedEvent: SharedFlow<String> = _categoryExposedEvent.asSharedFlow()

    private val _errorMessage: MutableLiveData<String> = MutableLiveData()
    val errorMessage: LiveData<String> = _errorMessage
    private val _isErrorVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val isErrorVisible: LiveData<Boolean> = _isErrorVisible
    private val _isBottomAreaVisible: MediatorLiveData<Boolean> = MediatorLiveData()
    val isBottomAreaVisible: LiveData<Boolean> = _isBottomAreaVisible.distinctUntilChanged()
    /**
     * Follows the producer's muted LiveData, false until it first emits.
     */
    val isMuted: StateFlow<Boolean> = producer.mutedData.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // The screen's other states, as its controller and the full type view read them.

    private val _counts = MutableStateFlow<Triple<Long?, Long?, Long?>>(Triple(null, null, null))

    /** True while the clip's channel is on air. */
    val isOnAirChannelFlow: StateFlow<Boolean> =
        shortClipResult.asFlow().map { it?.onairChannel == true }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The second slot of _counts. Count polling overwrites it with the server value, and addLike
     * raises it by one per tap before the server is told.
     */
    val likeCountFlow: StateFlow<Long?> =
        _counts.map { it.second }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val exposedAtFlow: StateFlow<String?> =
        shortClipResult.asFlow().map { it?.getExposedAtText() }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Brand name of the category component, or null when there is none. openSearchLayer sends it
     * as the search keyword, with null turned into an empty string.
     */
    val searchTextFlow: StateFlow<String?> =
        shortClipResult.asFlow().map { it?.categoryComponent?.brandName }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The page is shown without the player view behind it unless it is in picture in picture. */
    val isVisibleFlagLiveData: LiveData<Boolean> = producer.pipModeData.map { !it }

    /** The expected opening time, shown while the clip is ready but not yet opened. */
    val textLiveData: LiveData<String> = shortClipResult.map { it?.getFormattedExpectedExposeAt().orEmpty() }
    /**
     * True only when the formatted expected expose text is non-blank.
     */
    val isVisibleLiveData: LiveData<Boolean> = textLiveData.map { it.isNotBlank() }

    /** Comment button visibility. */
    val showControls: LiveData<Boolean> = MediatorLiveData<Boolean>()

    /** Center like animation event (double tap). */
    private val _centerLikeEvent = MutableLiveData<Unit>()
    /**
     * Emits once per double-tap like from likeClip, never from the single like button.
     */
    val optionEventLiveData: LiveData<Unit> = _centerLikeEvent

    /** Title visibility. */
    val isSwipeLiveData: LiveData<Boolean> = MediatorLiveData<Boolean>()

    /** Whether the description is folded to one line. */
    private val _isDescriptionFolded = MutableLiveData(true)
    /**
     * Exposes the folded flag, which starts true and is flipped only by reloadClip.
     */
    val likeVisible: LiveData<Boolean> = _isDescriptionFolded

    /** The description's shadow shows while the description is unfolded. */
    val isLoadingLiveData: LiveData<Boolean> = _isDescriptionFolded.map { !it }

    /** The view the center like area sits on top of. */
    val countLiveDataValue: LiveData<Int> = isLikeVisible.map { visible ->
        if (visible) R.id.view_bottom_like else R.id.space_seek_bar
    }

    /** The recommend icon shows for clips opened as recommendations. */
    val isPipEnabledLiveData: LiveData<Boolean> = MutableLiveData(viewerRequestInfo.recommend == true)

    /**
     * Read from the producer on each access, so it reflects setPageSelected calls made by
     * startViewer and setViewerActive.
     */
    val isPlayable: LiveData<Boolean> get() = producer.isPageSelected()

    /** Viewer count and comment count from the count polling. */
    val timeLiveData: LiveData<Long?> = _counts.map { it.first }.asLiveData()
    /**
     * Third slot of _counts, filled from the comment count of each count response and reset to
     * null by reset.
     */
    val playTime: LiveData<Long?> = _counts.map { it.third }.asLiveData()

    /** The seasonal (animated) service logo and the static one. */
    val shareUrl: LiveData<String?> = producer.initConfigurationData.map { it?.seasonalLogoUrl }
    /**
     * Empty until the producer has an init configuration with a service logo URL.
     */
    val categoryName: LiveData<String> = producer.initConfigurationData.map { it?.serviceLogoUrl.orEmpty() }
    /**
     * Hidden while full screen; before onConfigurationChanged is ever called, _isFullScreen is
     * false, so this starts true.
     */
    val isDisplayedLiveData: LiveData<Boolean> = _isFullScreen.map { !it }

    /** PiP button visibility. */
    val commentsVisible: LiveData<Boolean> = _isFullScreen.map { !it && ShoppingLiveViewerSdkUiConfigsManager.isPipEnable }

    /** The share URL to hand to the system share sheet. */
    private val _pendingUrl = MutableLiveData<String?>()
    /**
     * Holds a share URL until clearPendingUrl consumes it.
     */
    val pendingUrlLiveData: LiveData<String?> = _pendingUrl

    /**
     * Likes tapped since the last send. addLike zeroes it when the send starts, and reset zeroes
     * it when a clip is replaced.
     */
    private var pendingLikeCount = 0
    /**
     * Only one send is ever scheduled: each new like cancels the scheduled one and starts a new
     * delay.
     */
    private var likeSendJob: Job? = null

    /** An error to show as a dialog. */
    private val _errorEvent = MutableLiveData<ShoppingLiveViewerError>()
    /**
     * Receives NETWORK_ERROR for IOException failures of the info request and SERVICE_ERROR for
     * any other failure.
     */
    val brandNameValue: LiveData<ShoppingLiveViewerError> = _errorEvent

    /**
     * Turned off while a title or description touch holds playback and back on by
     * resumePendingPlayback.
     */
    private val _isSwipeEnabled = MutableLiveData(true)
    val isSwipeEnabled: LiveData<Boolean> = _isSwipeEnabled

    /**
     * Wires every derived visibility flag to its sources before registering as a data listener, so
     * updates from the producer land on flags that already compute.
     */
    init {
        val status = statusLiveData
        // Adds each given LiveData as a source whose every change recomputes the whole rule. A
        // MediatorLiveData only observes its sources while it is itself observed, so no rule runs
        // until a view binds the flag.
        fun MediatorLiveData<Boolean>.from(vararg sources: LiveData<*>, compute: () -> Boolean) {
            sources.forEach { addSource(it) { value = compute() } }
        }
        // A null full screen value counts as not full screen.
        fun isFull() = _isFullScreen.value == true
        // The status view shows only when a status exists and says the clip is not opened. A null
        // status gives false, not true.
        _isStatusViewVisible.from(status) { status.value?.isOpened == false }
        _isProfileVisible.from(status, _isFullScreen) { status.value?.isProfileVisible == true && !isFull() }
        _isLikeVisible.from(status, _isFullScreen) { status.value?.isLikeVisible == true && !isFull() }
        _isShareVisible.from(status, _isFullScreen) {
            status.value?.isShareVisible == true && !isFull() &&
                !(ShoppingLiveViewerSdkConfigsManager.isExternalViewer() && !ShoppingLiveViewerSdkUiConfigsManager.isShareEnable)
        }
        // The more button needs only some status, whatever its flags, plus the normal full screen
        // rule.
        _isMoreVisible.from(status, _isFullScreen) { status.value != null && !isFull() }
        _isViewCountVisible.from(status, _isFullScreen) { status.value?.isOpened == true && !isFull() }
        // Follows the view count flag, so the badge and the view count show and hide together.
        _isBadgeVisible.from(_isViewCountVisible) { _isViewCountVisible.value == true }
        _isProductVisible.from(shortClipResult, _isFullScreen) { shortClipResult.value?.hasBannerOrProduct() == true && !isFull() }
        // Not tied to full screen: the banner depends only on the result having a banner and the
        // status allowing the layout banner.
        _isProductBannerVisible.from(shortClipResult, status) {
            shortClipResult.value?.hasBanner() == true && status.value?.isShowLayoutBanner == true
        }
        _isHotDealOrCouponBadgeVisible.from(status, shortClipResult) {
            status.value?.isHotDealBadgeVisible == true &&
                (shortClipResult.value?.hotDeal == true || shortClipResult.value?.coupon == true)
        }
        _isBottomAreaVisible.from(_isFullScreen) { !isFull() }
        // The notice shows only when there is notice text, the status allows the fixed notice, and
        // the screen is not full screen.
        _isNoticeVisible.from(noticeResult, status, _isFullScreen) {
            noticeResult.value?.message.hasText() && status.value?.isFixedNoticeVisible == true && !isFull()
        }
        (showControls as MediatorLiveData<Boolean>).from(status, _isFullScreen) {
            status.value?.isCommentVisible == true && !isFull()
        }
        (isSwipeLiveData as MediatorLiveData<Boolean>).from(clipTitle, status, _isFullScreen) {
            clipTitle.value.hasText() && status.value?.isTitleVisible == true && !isFull()
        }
        // A teaser result gives the teaser badge, and any other result, including a null teaser
        // flag, gives the highlight badge. A null result leaves the last badge in place.
        _badge.addSource(shortClipResult) { result ->
            result?.let {
                _badge.value = if (it.teaser == true) ShoppingLiveViewerBadge.SHORT_CLIP_TEASER else ShoppingLiveViewerBadge.SHORT_CLIP_HIGHLIGHT
            }
        }
        // Viewer counts arrive as Long and are narrowed with toInt, so a value outside the Int
        // range wraps. Null counts leave the last view count in place.
        _viewCount.addSource(timeLiveData) { it?.let { count -> _viewCount.value = count.toInt() } }
        // Registered last; every field that updateShortClip touches is declared above this block,
        // so a callback made during registration finds them set.
        producer.addDataUpdateListener(this)
    }

    /**
     * Runs on every clip update; the isFirst branch does the work needed only once per clip.
     */
    override fun updateShortClip(value: ShoppingLiveViewerShortClipResult, isFirst: Boolean) {
        _clipDescription.value = value.description.orEmpty()
        _profileImageUrl.value = value.channelImageUrl.orEmpty()
        _thumbnailUrl.value = value.standByImageUrl.orEmpty()
        // Statuses other than READY, NOT_OPENED and RESTRICT produce null, which clears the status
        // view info.
        _statusViewInfo.value = makeStatusViewInfo(value.status)
        // Keeps the polling manager in step with each result, since its own request info is fixed
        // when it is first built.
        pollingManager.updateShortClipResult(value)
        if (isFirst) {
            value.getLikeLottieTaskList(ShoppingLiveViewerSdkManager.getApplicationContext())?.let {
                _likeLottieTasks.value = it
                _reactionLottieTasks.value = it
            }
            impressionKeys.tryEmit(value.externalServiceIds.orEmpty())
            // The HLS request is made only once per clip, and only when the result says the player
            // should be set up.
            if (value.isInitPlayer()) requestVideoPlayHlsInfo(value)
        }
    }

    /**
     * VOD 재생을 위한 HLS URL 요청
     */
    private fun requestVideoPlayHlsInfo(shortClipInfo: ShoppingLiveViewerShortClipResult) {
        // A clip without a vid requests nothing.
        val vid = shortClipInfo.vid ?: return
        requestScope.launch {
            // Any response without playback sends nothing, and any exception, including a failed
            // fetch, is caught by runCatching and dropped. shortClipId is read when the response
            // arrives, not when the request starts.
            runCatching { repository.fetchVideoHlsUrl(vid).collect { response -> response.playback?.let { producer.onPlayerInfo(ShoppingLivePlayerInfo(shortClipId.toString(), "", playback = it)) } } }
        }
    }

    /**
     * For example, READY maps to the ready text with SMALL_LIKE_RATIO, and RESTRICT maps to the
     * restrict text with LARGE_LIKE_RATIO. Both pass true as the third value.
     */
    private fun makeStatusViewInfo(status: ShoppingLiveViewerShortClipStatus?): ShoppingLiveViewerShortClipStatusViewInfo? =
        when (status) {
            ShoppingLiveViewerShortClipStatus.READY -> ShoppingLiveViewerShortClipStatusViewInfo(
                ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_short_clip_pip_ready), SMALL_LIKE_RATIO, true,
            )
            ShoppingLiveViewerShortClipStatus.NOT_OPENED, ShoppingLiveViewerShortClipStatus.RESTRICT ->
                ShoppingLiveViewerShortClipStatusViewInfo(
                    ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_short_clip_pip_restrict), LARGE_LIKE_RATIO, true,
                )
            else -> null
        }

    private fun requestShortClipInfo() {
        val id = shortClipId
        requestScope.launch {
            // The loading flag wraps the whole fetch and is cleared after success and failure
            // alike.
            _isLoading.value = true
            // A missing tr value is sent as an empty string.
            runCatching { repository.fetchShortClipInfo(id, viewerRequestInfo.getTr().orEmpty()) }
                .onSuccess { producer.setShortClip(it); _isErrorVisible.value = false }
                .onFailure {
                    _isErrorVisible.value = true
                    _errorMessage.value = it.message.orEmpty()
                    // IOException covers connection problems and maps to the network error. Every
                    // other failure, including a parse error, maps to the service error.
                    _errorEvent.value = if (it is java.io.IOException) ShoppingLiveViewerError.NETWORK_ERROR else ShoppingLiveViewerError.SERVICE_ERROR
                }
            _isLoading.value = false
        }
    }

    private fun requestShortClipCount() {
        val id = shortClipId
        requestScope.launch {
            // All three counts in each emission replace the previous triple, so the like count
            // from the server overrides local increments. Failures keep the last counts.
            runCatching { repository.fetchShortClipCount(id).collect { _counts.value = Triple(it.viewerCount, it.likeCount, it.commentCount) } }
        }
    }

    private fun requestRelatedBroadcast() {
        val id = shortClipId
        requestScope.launch {
            // Each emission replaces the related result and so recomputes relatedLiveTypes. A
            // failed fetch keeps whatever result was there before.
            runCatching { repository.fetchRelatedBroadcast(id).collect { _relatedBroadcastResult.value = it } }
        }
    }

    override fun onShortClipPollingUpdated(type: ShoppingLiveViewerShortClipPollingType) {
        when (type) {
            ShoppingLiveViewerShortClipPollingType.INFO -> requestShortClipInfo()
            ShoppingLiveViewerShortClipPollingType.COUNT -> requestShortClipCount()
            // DT polling needs no request on this screen.
            ShoppingLiveViewerShortClipPollingType.DT -> Unit
        }
    }

    /**
     * Starts the info, count and related requests as separate coroutines, so they may finish in
     * any order.
     */
    override fun onStartCompleted() {
        requestShortClipInfo()
        requestShortClipCount()
        requestRelatedBroadcast()
    }

    // Page life, as the full type view drives it.

    fun startViewer() {
        // Marks the page active and selected for both the producer and polling. A page with no
        // result yet loads everything; one that already has a result only refreshes its counts.
        isActive = true
        producer.setPageSelected(true)
        pollingManager.setPageSelected(true)
        if (shortClipResult.value == null) onStartCompleted() else requestShortClipCount()
    }

    fun stopViewer() {
        // Same as setViewerActive(false); it clears no content, so a later startViewer only
        // refreshes counts.
        setViewerActive(false)
    }

    fun setViewerActive(value: Boolean) {
        isActive = value
        producer.setPageSelected(value)
        pollingManager.setPageSelected(value)
    }

    fun reset() {
        // Cancelling first stops likes from the old clip being sent after the clip is replaced.
        // The count is then dropped rather than sent.
        likeSendJob?.cancel()
        pendingLikeCount = 0
        // A null result clears every LiveData and flow derived from shortClipResult.
        producer.setShortClip(null)
        _relatedBroadcastResult.value = null
        _counts.value = Triple(null, null, null)
    }

    /**
     * The new request info must be stored before reset and before the requests, since both read
     * shortClipId from it. An inactive page reloads only when startViewer next finds no result.
     */
    fun updateRequestInfo(requestInfo: ShoppingLiveViewerRequestInfo) {
        viewerRequestInfo = requestInfo
        reset()
        if (isActive) onStartCompleted()
    }

    fun isContentReady(): Boolean = shortClipResult.value != null

    /**
     * Needs both the UI config to enable PiP and an opened status; a null status gives false.
     */
    fun isPipPossible(): Boolean = ShoppingLiveViewerSdkUiConfigsManager.isPipEnable && statusLiveData.value?.isOpened == true

    /**
     * Returns true only if a share URL was waiting, and clears it either way, so each share URL is
     * handed out once.
     */
    fun clearPendingUrl(): Boolean {
        val hadUrl = _pendingUrl.value != null
        _pendingUrl.value = null
        return hadUrl
    }

    /**
     * Keeps the last direction and also emits it to observers.
     */
    fun setFlickingDirection(direction: ShoppingLiveViewerFlickingDirection) {
        flickingDirection = direction
        _flickingDirectionEvent.value = direction
    }

    fun onConfigurationChanged(landscape: Boolean) {
        // Landscape counts as full screen, which hides most controls through the mediators wired
        // in init.
        _isFullScreen.value = landscape
    }

    override fun onStart(owner: LifecycleOwner) {
        // Polling restarts only if onStop stopped it. The flag is cleared after the check whether
        // or not it was set.
        if (isRefreshing) pollingManager.start()
        isRefreshing = false
    }

    /**
     * Marks polling as stopped by the lifecycle so the next onStart restarts it.
     */
    override fun onStop(owner: LifecycleOwner) {
        isRefreshing = true
        pollingManager.onStop()
    }

    // Clicks and gestures of the short clip screen.

    private fun isLoginRequested(): Boolean =
        ShoppingLiveViewerSdkUiConfigsManager.isLikeNeedToLogin && requestLoginIfNeeded()

    fun onClickLike() {
        // The like is dropped whenever a login is requested.
        if (isLoginRequested()) return
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LIKE)
        addLike()
    }

    fun likeClip() {
        // A double tap counts only while the like button itself could show. It plays the center
        // animation instead of the bottom one.
        if (!isLikeShown() || isLoginRequested()) return
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_DOUBLE_LIKE)
        _centerLikeEvent.value = Unit
        addLike(playBottom = false)
    }

    /** Likes are counted at once and sent together a moment after the last one. */
    private fun addLike(playBottom: Boolean = true) {
        // Only the bottom like button plays the bottom animation; the double tap path passes
        // false.
        if (playBottom) _likeClickEvent.value = Unit
        pendingLikeCount++
        _likeCount.value = 1
        // The shown like count rises at once, counting from 0 when no count has arrived yet.
        _counts.value = _counts.value.copy(second = (_counts.value.second ?: 0L) + 1)
        likeSendJob?.cancel()
        likeSendJob = requestScope.launch {
            // For example, three taps within a second keep restarting this delay. One request then
            // goes out a second after the third tap, carrying a count of 3.
            delay(LIKE_SEND_DELAY_MS)
            // The count is copied and zeroed before the request, so taps made while it is in
            // flight start a new batch.
            val count = pendingLikeCount
            pendingLikeCount = 0
            // Uses the clip id and status at send time. A failed send is dropped and the local
            // count is not lowered.
            runCatching { repository.likeShortClip(shortClipId, count, statusLiveData.value?.name.orEmpty()) }
        }
    }

    /**
     * The same rule as _isLikeVisible, computed on demand so it works even when nothing observes
     * the mediator.
     */
    fun isLikeShown(): Boolean = statusLiveData.value?.isLikeVisible == true && _isFullScreen.value != true

    fun onClickComment() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_COMMENT)
        showWebView(ShoppingLiveViewerWebViewRequestInfo(ShoppingLiveViewerUrl.shortClipCommentsUrl(shortClipId)))
    }

    fun shareClip() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_SHARE)
        _shareClickEvent.value = Unit
        // A share URL from the SDK config takes priority; the default short clip URL is used only
        // when the config gives null.
        _pendingUrl.value = ShoppingLiveViewerSdkConfigsManager.getServiceShortClipShareUrl(shortClipId)
            ?: ShoppingLiveViewerUrl.shortClipUrl(shortClipId)
    }

    /** A tap on the title and description folds or unfolds the description. */
    fun reloadClip() {
        // A null fold state counts as folded, matching the initial value of true.
        val folded = _isDescriptionFolded.value != false
        // Opening is logged when the text was folded, and closing when it was open.
        ShoppingLiveViewerAceClient.sendNclicksEvent(
            if (folded) ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_EXPL_OPEN else ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_EXPL_CLOSE
        )
        _isDescriptionFolded.value = !folded
        // The local flag and the producer are set to the same value so other views reading the
        // producer agree.
        producer.setDescriptionFolded(!folded)
    }

    fun onClickOption() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_OPTION)
    }

    fun onClickPipButton() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_PIP_BT)
        // Only asks the producer to enter picture in picture; isPipPossible is not checked here.
        producer.setPipMode(true)
    }

    fun refreshServiceLogo() {
        serviceLogoHelper.onLogoClick()
    }

    fun onClickRecommendInfo() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_RECOMM_INFO)
        // The tooltip text comes from the request info's recommend tooltip; setSwipeGuideVisible
        // writes the same visibility flag.
        _isToolTipVisible.value = true
        _toolTipInfo.value = ShoppingLiveViewerToolTipInfo(message = viewerRequestInfo.recommendTooltip)
    }

    /** The search layer opens with the clip's brand as its keyword. */
    private val _searchKeywordEvent = MutableSharedFlow<String>(extraBufferCapacity = 1)
    /**
     * Buffer of one so openSearchLayer can emit without suspending.
     */
    val searchKeywordEvent: SharedFlow<String> = _searchKeywordEvent.asSharedFlow()

    fun openSearchLayer() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LAYER_TO_SEARCH)
        // Sends an empty keyword when the clip has no brand name.
        _searchKeywordEvent.tryEmit(searchTextFlow.value.orEmpty())
    }

    /** The close button reloads the clip's content when no popup was open. */
    fun refreshContent() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_CLOSE_REFRESH)
        _closeEvent.value = Unit
        // Requests the clip info again after emitting the close event, which also clears any error
        // on success.
        requestShortClipInfo()
    }

    /** A fling to the right opens the category layer. */
    fun flickToNext() {
        // Does nothing, and logs nothing, when the clip has no category component.
        if (shortClipResult.value?.categoryComponent == null) return
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_FLICKING_RIGHT)
        viewModelScope.launch { producer.setCategoryOpen(true) }
    }

    fun togglePlayback() {
        // Toggling is ignored unless the status allows it; a null status also blocks it.
        if (statusLiveData.value?.isTogglePossible != true) return
        val playing = producer.shortClipPlaying.value
        ShoppingLiveViewerAceClient.sendNclicksEvent(
            if (playing) ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_PAUSE else ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_PLAY
        )
        // Passes the current playing state, so a playing clip sends true and a paused one sends
        // false.
        viewModelScope.launch { producer.onPlayerPaused(playing) }
    }

    /** Touching the title or description holds playback until the finger lifts. */
    fun onTitleOrDescriptionTouched(isTouched: Boolean) {
        // Only a touch on a playing clip pauses it and disables swiping; a release is not handled
        // here but by resumePendingPlayback.
        if (isTouched && producer.shortClipPlaying.value) {
            hasPendingResume = true
            setSwipeEnabled(false)
            viewModelScope.launch { producer.onPlayerPaused(true) }
        }
    }

    fun resumePendingPlayback() {
        // Returns early unless a touch paused playback. The flag is cleared first, so a second
        // call does nothing.
        if (!hasPendingResume) return
        hasPendingResume = false
        setSwipeEnabled(true)
        viewModelScope.launch { producer.onPlayerPaused(false) }
    }

    fun getIsPipFlagLiveData(): LiveData<Boolean> = producer.pipModeData

    /** The watermark shows while the clip's status allows it and the page is not in picture in picture. */
    val isPipPossibleFlow: StateFlow<Boolean?> =
        combine(statusLiveData.asFlow(), producer.pipModeData.asFlow()) { status, isPip ->
            status.isWatermarkVisible && !isPip
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun dismissOverlay() {
        // Hides the overlay through the producer, where other views reading it see the same state.
        producer.setOverlayVisible(false)
    }

    fun setSwipeEnabled(isEnabled: Boolean) {
        _isSwipeEnabled.value = isEnabled
    }

    fun onSameProductOnAirClick() = openRelatedLive(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_TO_LIVE)

    fun onSameProductStandbyClick() = openRelatedLive(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_TO_LIVE)

    fun onRelatedLiveClick() = openRelatedLive(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_TO_LIVE)

    private fun openRelatedLive(event: ShoppingLiveViewerAceEvent) {
        val url = _relatedBroadcastResult.value?.linkUrl
        // A missing or blank link URL sends no event and opens nothing.
        if (url.isNullOrBlank()) return
        // All three related live clicks log the same event and open the same link URL; they differ
        // only in which view calls them.
        ShoppingLiveViewerAceClient.sendNclicksEvent(event)
        showWebView(ShoppingLiveViewerWebViewRequestInfo(url))
    }

    override fun onCleared() {
        likeClickSubject?.onComplete()
        // Stops polling before the ViewModel is discarded, so no polling callback starts new
        // requests after that.
        pollingManager.onStop()
        super.onCleared()
    }

    // region read by ShoppingLiveViewerFullTypeView
    private val scrollYData = MutableLiveData<Int>()
    /**
     * Exposes the private LiveData read-only; the other getters in this region do the same.
     */
    val scrollY: LiveData<Int> get() = scrollYData

    private val shortClipHiddenData = MutableLiveData<Unit>()
    val shortClipHiddenInfo: LiveData<Unit> get() = shortClipHiddenData

    private val pipPermissionDialogData = MutableLiveData<Boolean>()
    val pipPermissionDialogVisibility: LiveData<Boolean> get() = pipPermissionDialogData

    private val refreshEventData = MutableLiveData<Unit>()
    val refreshEvent: LiveData<Unit> get() = refreshEventData

    private val productRequestInfoData = MutableLiveData<ShoppingLiveViewerWebViewRequestInfo>()
    val productRequestInfo: LiveData<ShoppingLiveViewerWebViewRequestInfo> get() = productRequestInfoData

    private val titleData = MutableLiveData<String?>()
    val title: LiveData<String?> get() = titleData

    private val cartVisibilityData = MutableLiveData<Boolean>()
    val cartVisibility: LiveData<Boolean> get() = cartVisibilityData

    fun setSwipeGuideVisible(value: Boolean) {
        // Writes the same flag as onClickRecommendInfo, so the swipe guide and the recommend
        // tooltip share one visibility state.
        _isToolTipVisible.value = value
    }

    fun onReceiveDataFromWeb(json: String) {
        // Malformed JSON and a JSON null both end in null and are ignored, since runCatching
        // swallows Gson's exception.
        val result = runCatching { Gson().fromJson(json, ShoppingLiveViewerWebDataResult::class.java) }.getOrNull() ?: return
        // Only a message with a navigate link opens a web view; other messages are dropped here.
        val url = result.navigate?.link ?: return
        showWebView(ShoppingLiveViewerWebViewRequestInfo(url))
    }
    // endregion
}
