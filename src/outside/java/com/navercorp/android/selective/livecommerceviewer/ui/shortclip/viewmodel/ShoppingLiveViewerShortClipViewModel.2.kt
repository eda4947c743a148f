/*
 * Turns the short-clip data store into observable UI state for one viewer page. The constructor's
 * producer supplies LiveData that is either exposed directly, mapped, or merged into private
 * MediatorLiveData and published through distinctUntilChanged views. Several read-only StateFlows
 * combine those sources in viewModelScope, and each stays at its initial value until every source
 * it combines has emitted. Kotlin runs property initializers and the init block in declaration
 * order, so every field above init already exists when the init steps run, and initCollectors runs
 * last.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieTask
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerToolTipInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipNoticeResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipRelatedBroadcastResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipRelatedLiveType
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatusViewInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveInvokeActionOnlyOneHelper
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerRequestLcsHelper
import com.navercorp.android.selective.livecommerceviewer.tools.extension.shareIn
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateIn
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateInFromLiveData
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLiveViewerShortClipPollingManagerListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerShortClipPollingManager
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerShortClipPollingType
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerExternalServiceIdErrorHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerServiceLogoHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipProducer
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.categories.ShoppingLiveViewerShortClipCategoryItem
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Implements the data-update, polling, player, UI, lifecycle, network and before-starting callback
 * interfaces, so all of those callbacks arrive on this one object and can write into the state
 * fields below.
 */
class ShoppingLiveViewerShortClipViewModel(
    dataStore: IShoppingLiveViewerShortClipProducer
) : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerShortClipDataUpdateListener,
    IShoppingLiveViewerShortClipPollingManagerListener,
    EventListener,
    UiEventListener,
    DefaultLifecycleObserver,
    NetWorkCallbackListener,
    IShoppingLiveViewerBeforeStartingCallback {

    /**
     * Nullable and starts empty, so anything that reads it must handle the case where it was never
     * assigned.
     */
    private var invokeOnceHelper: ShoppingLiveInvokeActionOnlyOneHelper<Unit>? = null
    private var activeStateFlow: Boolean = false


    /**
     * Holds the data store that nearly every LiveData and Flow in this class is read from.
     */
    protected val producer: IShoppingLiveViewerShortClipProducer = dataStore

    /**
     * Resolved from the producer on first read. The init block passes it to initPlayerForPreview,
     * so it is fetched during construction, and shortClipId, pollingManager and requestLcsHelper
     * all reuse this same instance.
     */
    val requestInfo: ShoppingLiveViewerRequestInfo by lazy { producer.getViewerRequestInfo() }

    private val shortClipId by lazy { requestInfo.shortClipId }

    private val lazyRepository by lazy { ShoppingLiveViewerShortClipRepository() }

    /**
     * Built lazily on first access, with this view model as the listener for the INFO, COUNT and
     * DT polling types. Nothing polls until some code touches this property.
     */
    private val pollingManager: ShoppingLiveViewerShortClipPollingManager by lazy {
        ShoppingLiveViewerShortClipPollingManager(
            listOf(
                ShoppingLiveViewerShortClipPollingType.INFO,
                ShoppingLiveViewerShortClipPollingType.COUNT,
                ShoppingLiveViewerShortClipPollingType.DT
            ),
            requestInfo,
            this
        )
    }

    private val requestLcsHelper: ShoppingLiveViewerRequestLcsHelper by lazy {
        ShoppingLiveViewerRequestLcsHelper(TAG, requestInfo)
    }

    /**
     * A PublishSubject only delivers to observers subscribed at the moment of emission, so earlier
     * clicks are not replayed. The field is a var, so it can be replaced with a new subject.
     */
    private var likeClickSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Starts at IDLE until a flick updates it.
     */
    private var flickingDirection = ShoppingLiveViewerFlickingDirection.IDLE

    val serviceLogoHelper: ShoppingLiveViewerServiceLogoHelper by lazy { getServiceLogoHelperOf(this) }

    val liveErrorHelper: ShoppingLiveViewerExternalServiceIdErrorHelper by lazy { getLikeErrorHelper(this) }

    val isPageSelected: LiveData<Boolean> by lazy { producer.isPageSelected() }

    val isToggled: LiveData<Boolean> by lazy { producer.isToggled() }

    val shortClipStatus: LiveData<ShoppingLiveViewerShortClipStatus> by lazy { producer.getShortClipStatus() }

    // Emits each time this page turns selected
    private val enabledClipOnPageSelected: SharedFlow<Unit> =
        producer.isPageSelected().asFlow()
            .map { isSelected -> if (isSelected == true) Unit else null }
            .distinctUntilChanged()
            .filterNotNull()
            .shareIn(viewModelScope)

    val showTouchGuideMessage: LiveData<Boolean> by lazy { producer.isSwipeGuideVisible() }

    val showNonePlayerView: LiveData<Boolean> by lazy { producer.isViewNonePlayerVisible() }

    val showSoundOnButton: LiveData<Boolean> by lazy { producer.isSoundOnButtonVisible() }

    val clipTitle: LiveData<String> = producer.getClipTitle()

    private val clipSubtitleLiveData = MutableLiveData<String>()
    /**
     * From here on, each private mutable source is exposed only through a distinctUntilChanged
     * view, so observers are notified only when the value actually changes.
     */
    val clipSubtitle: LiveData<String> = clipSubtitleLiveData.distinctUntilChanged()

    private val isClipSelectedLiveData = MutableLiveData<Boolean>()
    val isClipSelected: LiveData<Boolean> = isClipSelectedLiveData.distinctUntilChanged()

    private val statusViewInfoLiveData = MutableLiveData<ShoppingLiveViewerShortClipStatusViewInfo>()
    val statusViewInfo: LiveData<ShoppingLiveViewerShortClipStatusViewInfo> =
        statusViewInfoLiveData.distinctUntilChanged()

    private val isOpenedLiveData = MediatorLiveData<Boolean>()
    val isOpened: LiveData<Boolean> = isOpenedLiveData.distinctUntilChanged()

    private val broadcastTitleLiveData = MutableLiveData<String>()
    val broadcastTitle: LiveData<String> = broadcastTitleLiveData.distinctUntilChanged()

    private val broadcastEndedLiveData = MediatorLiveData<Boolean>()
    val broadcastEnded: LiveData<Boolean> = broadcastEndedLiveData.distinctUntilChanged()

    private val badgeLiveData = MediatorLiveData<ShoppingLiveViewerBadge>()
    val badge: LiveData<ShoppingLiveViewerBadge> = badgeLiveData.distinctUntilChanged()

    private val isFollowingLiveData = MediatorLiveData<Boolean>()
    val isFollowing: LiveData<Boolean> = isFollowingLiveData.distinctUntilChanged()

    /**
     * Recomputed on every status change by passing this view model and the new status to
     * checkMoreButtonVisible.
     */
    val likeStatusEnabled: LiveData<Boolean> = shortClipStatus.map { status ->
        checkMoreButtonVisible(this, status)
    }

    private val isEmptyViewVisibleLiveData = MediatorLiveData<Boolean>()
    val isEmptyViewVisible: LiveData<Boolean> = isEmptyViewVisibleLiveData.distinctUntilChanged()

    val profileImageUrl: LiveData<String> by lazy { producer.getProfileThumbnailUrl() }

    /**
     * Becomes true once the producer holds a non-null short-clip result, and starts as false.
     */
    val isShortClipResultAvailable: StateFlow<Boolean> =
        producer.getShortClipResult().asFlow()
            .map { it != null }
            .stateIn(viewModelScope, false)

    private val isFollowingLiveLiveData = MediatorLiveData<Boolean>()
    val isFollowingLive: LiveData<Boolean> = isFollowingLiveLiveData.distinctUntilChanged()

    private val isControlsVisibleLiveData = MediatorLiveData<Boolean>()
    val isControlsVisible: LiveData<Boolean> = isControlsVisibleLiveData.distinctUntilChanged()

    private val isChatVisibleLiveData = MediatorLiveData<Boolean>()
    val isChatVisible: LiveData<Boolean> = isChatVisibleLiveData.distinctUntilChanged()

    private val likeEventLiveData = MutableLiveData<Unit>()
    /**
     * The Unit and one-shot signals in this block are exposed without distinctUntilChanged, so
     * posting the same value again still reaches observers.
     */
    val likeEvent: LiveData<Unit> = likeEventLiveData

    private val backRequestLiveData = MutableLiveData<Unit>()
    val backRequest: LiveData<Unit> = backRequestLiveData

    private val errorMessageLiveData = MutableLiveData<String>()
    val errorMessage: LiveData<String> = errorMessageLiveData

    private val countLiveData = MutableLiveData<Int>()
    val count: LiveData<Int> = countLiveData

    private val closeRequestLiveData = MutableLiveData<Unit>()
    val closeRequest: LiveData<Unit> = closeRequestLiveData

    val badgeInfoStateFlow: StateFlow<ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo> =
        createHotDealOrCouponBadgeFlow()

    private val hasShoppingLiveSdkCouponsLiveData = MediatorLiveData<Boolean>()
    val hasShoppingLiveSdkCoupons: LiveData<Boolean> = hasShoppingLiveSdkCouponsLiveData.distinctUntilChanged()

    private val isCouponBadgeVisibleLiveData = MediatorLiveData<Boolean>()
    val isCouponBadgeVisible: LiveData<Boolean> = isCouponBadgeVisibleLiveData.distinctUntilChanged()

    val isSoundEnabled: LiveData<Boolean> = producer.getShortClipSelected()

    private val isLoadingLiveData = MediatorLiveData<Boolean>()
    /**
     * Exposed without distinctUntilChanged, unlike most mediator-backed fields, so repeated equal
     * values are delivered.
     */
    val isLoading: LiveData<Boolean> = isLoadingLiveData

    /**
     * True only when the loading flag and the producer's playback state are both true. It stays
     * false until both sources have emitted at least once.
     */
    val isLoadingState: StateFlow<Boolean> =
        combine(
            isLoading.asFlow(),
            producer.getPlaybackStateFlow()
        ) { values ->
            values.all { it }
        }.stateIn(viewModelScope, false)

    /**
     * A MutableSharedFlow with default settings has no replay, so ids emitted while nothing is
     * collecting are lost.
     */
    private val externalServiceIdsFlow = MutableSharedFlow<List<String>>()

    /**
     * Created by a factory while the class is being constructed. It is declared before
     * relatedBroadcastResultFlow, and moving declarations changes which fields exist when the
     * factory runs.
     */
    val relatedLiveUrlFlow: StateFlow<String?> = createRelatedLiveUrlFlow()

    private val relatedBroadcastResultFlow = MutableStateFlow<ShoppingLiveViewerShortClipRelatedBroadcastResult?>(null)

    val relatedLiveTypeFlow: StateFlow<List<ShoppingLiveViewerShortClipRelatedLiveType>> =
        createRelatedLiveTypesFlow()

    private val favoriteState = MutableLiveData<Boolean>()

    private val searchKeyword = MutableStateFlow<String?>(null)
    /**
     * Read-only view of searchKeyword, so only this class can change the keyword.
     */
    val searchKeywordState: StateFlow<String?> = searchKeyword

    /**
     * All four inputs must be true. Null values from sound, playback and toggle are mapped to
     * false, so a missing value keeps the drawer disabled.
     */
    val drawerEnabledState: StateFlow<Boolean> =
        combine(
            hasShoppingLiveSdkCoupons.asFlow(),
            isSoundEnabled.asFlow().map { it == true },
            producer.isPlaybackEnabled().asFlow().map { it == true },
            producer.isToggled().asFlow().map { it == true }
        ) { values ->
            values.all { it }
        }.stateIn(viewModelScope, false)

    /**
     * Must stay below drawerEnabledState, which it reads during construction. It yields the
     * result's expectedExposeAt only while the drawer is enabled, and null otherwise, including
     * when no result has arrived yet.
     */
    val shortClipExpectedExposeAt: StateFlow<String?> =
        combine(
            drawerEnabledState,
            producer.getShortClipResult().asFlow().map { it?.expectedExposeAt }
        ) { isVisible, exposeAt ->
            if (isVisible) exposeAt else null
        }.stateIn(viewModelScope, null)

    private val likeCountLiveData = MediatorLiveData<Int>()
    val likeCount: LiveData<Int> = likeCountLiveData.distinctUntilChanged()

    private val isCartVisibleLiveData = MediatorLiveData<Boolean>()
    val isCartVisible: LiveData<Boolean> = isCartVisibleLiveData.distinctUntilChanged()

    private val isLikeButtonVisibleLiveData = MutableLiveData<Boolean>()
    val isLikeButtonVisible: LiveData<Boolean> = isLikeButtonVisibleLiveData.distinctUntilChanged()

    private val toolTipEventLiveData = MutableLiveData<ShoppingLiveViewerToolTipInfo>()
    val toolTipEvent: LiveData<ShoppingLiveViewerToolTipInfo> = toolTipEventLiveData

    private val closeEventMutableSharedFlow = MutableSharedFlow<Unit>()
    /**
     * Subscribers see only close events emitted after they start collecting, and an emit with no
     * collectors reaches no one.
     */
    val closeEventSharedFlow: SharedFlow<Unit> = closeEventMutableSharedFlow

    /**
     * A null result or a result without a fixed notice both give null, and an unchanged notice is
     * not emitted again.
     */
    val fixedShortClipNotice: LiveData<ShoppingLiveViewerShortClipNoticeResult?> =
        producer.getShortClipResult().map { result -> result?.fixedNotice }.distinctUntilChanged()

    private val isFixedNoticeVisibleLiveData = MediatorLiveData<Boolean>()
    val isFixedNoticeVisible: LiveData<Boolean> = isFixedNoticeVisibleLiveData.distinctUntilChanged()

    private val categoryIdLiveData = MutableLiveData<String>()
    val categoryId: LiveData<String> = categoryIdLiveData

    private val lottieTaskListLiveData = MutableLiveData<List<LottieTask<LottieComposition>>>()
    val lottieTaskList: LiveData<List<LottieTask<LottieComposition>>> = lottieTaskListLiveData

    private val lottieAnimationCacheLiveData = MutableLiveData<List<LottieTask<LottieComposition>>>()
    val lottieAnimationCache: LiveData<List<LottieTask<LottieComposition>>> = lottieAnimationCacheLiveData

    private val currentFlickingDirectionLiveData = MutableLiveData<ShoppingLiveViewerFlickingDirection>()
    val currentFlickingDirection: LiveData<ShoppingLiveViewerFlickingDirection> = currentFlickingDirectionLiveData

    private val currentTimeLiveData = MutableLiveData<Long>()
    val currentTime: LiveData<Long> = currentTimeLiveData.distinctUntilChanged()

    val likeCountViewModelHelper by lazy { ShoppingLiveViewerShortClipLikeCountViewModelHelper() }

    /**
     * Reading this during construction forces the lazy likeCountViewModelHelper to be created
     * immediately.
     */
    val totalCount: StateFlow<Long> = likeCountViewModelHelper.createCountFlow()

    private val countUpdateLiveData = MutableLiveData<Long>()
    val countUpdate: LiveData<Long> = countUpdateLiveData.distinctUntilChanged()

    /**
     * Paused only when the PiP flag is false and playback is disabled. For example, PiP false and
     * playback false gives true, while PiP true alone gives false.
     */
    val isPlaybackPaused: StateFlow<Boolean> =
        combine(
            getIsPipFlagLiveData().asFlow(),
            producer.isPlaybackEnabled().asFlow().map { it == true }
        ) { values ->
            !values[0] && !values[1]
        }.stateIn(viewModelScope, false)

    /**
     * Enabled only when the PiP flag, playback and display state are all true, with nulls counted
     * as false.
     */
    val isEnabled: StateFlow<Boolean> =
        combine(
            getIsPipFlagLiveData().asFlow().map { it == true },
            producer.isPlaybackEnabled().asFlow().map { it == true },
            producer.getDisplayStateLiveData().asFlow().map { it == true }
        ) { values ->
            values.all { it }
        }.stateIn(viewModelScope, false)

    /**
     * A null result or a missing category component gives an empty list. Each built item receives
     * onCategoryItemClicked as a bound reference, so clicks are routed back to this view model.
     */
    val categoryItems: StateFlow<List<ShoppingLiveViewerShortClipCategoryItem>> =
        producer.getShortClipResult().map { result ->
            result?.categoryComponent?.convertToShortClipCategoryItems(::onCategoryItemClicked) ?: emptyList()
        }.stateInFromLiveData(viewModelScope, emptyList())

    /**
     * Follows the keyword carried in the producer's result, separately from the searchKeyword
     * field that this class sets itself.
     */
    val searchKeywordFlow: StateFlow<String?> = producer.getShortClipResult().map { result ->
        result?.searchKeyword
    }.stateInFromLiveData(viewModelScope, null)

    private val externalViewerUrlSharedFlow = MutableSharedFlow<String>()
    val externalViewerUrlFlow: SharedFlow<String> = externalViewerUrlSharedFlow

    private val externalViewerUrlLiveData = MutableLiveData<String>()
    val externalViewerUrl: LiveData<String> = externalViewerUrlLiveData

    private val visibleExternalViewer = MutableLiveData<Boolean>()
    /**
     * Backed by visibleExternalViewer, so this public flag changes whenever that private field is
     * set.
     */
    val isSubtitlesVisible: LiveData<Boolean> = visibleExternalViewer.distinctUntilChanged()

    private val isMutedLiveData = MediatorLiveData<Boolean>()
    val isMuted: LiveData<Boolean> = isMutedLiveData.distinctUntilChanged()

    /**
     * Uses WhileSubscribed, so the combination runs only while collected. Visible requires display
     * state true, a non-null status, a PiP flag that is not true (null counts as not PiP), and a
     * watermark source that is true.
     */
    val isWatermarkVisible: StateFlow<Boolean> =
        combine(
            producer.getDisplayStateLiveData().asFlow(),
            shortClipStatus.asFlow(),
            getIsPipFlagLiveData().asFlow(),
            getWatermarkSourceLiveData().asFlow()
        ) { displayState, status, isPip, watermarkSource ->
            displayState == true && status != null && isPip != true && watermarkSource == true
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * The init steps run in this fixed sequence after every property above has been initialized,
     * and initCollectors is called after all of them.
     */
    init {
        initBroadcastEnded()
        initPlayerForPreview(requestInfo)
        initIsViewNonePlayerViewVisible()
        initViewerCountAndBadgeVisible()
        initProfileVisibility()
        initLikeVisibility()
        initCommentVisibility()
        initIsShareVisible()
        initIsTitleVisible()
        initDescriptionVisibility()
        initIsShadowDescriptionVisible()
        initBadgeSources()
        initViewDetectCenterLikeConstraint()
        initDrawerEnabled()
        initIsShortClipStatusViewInfoVisible()
        initIsShortClipExpectedExposeAtVisible()
        initFixedNoticeVisible()
        initIsSoundOnButtonVisible()
        initPipVisible()

        initCollectors()
    }
}
