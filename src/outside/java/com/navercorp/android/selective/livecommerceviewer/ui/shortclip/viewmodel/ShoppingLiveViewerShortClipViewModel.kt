package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieTask
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerToolTipInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipNoticeResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipRelatedBroadcastResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipRelatedLiveType
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatusViewInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveInvokeActionOnlyOneHelper
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLiveViewerShortClipPollingManagerListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStarting
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipProducer
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.categories.ShoppingLiveViewerShortClipCategoryItem
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * View model of the short clip screen: holds the state fields, flows and
 * live data used to drive it, along with its constants.
 */
class ShoppingLiveViewerShortClipViewModel :
    ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerShortClipDataUpdateListener,
    IShoppingLiveViewerShortClipPollingManagerListener,
    EventListener,
    UiEventListener,
    DefaultLifecycleObserver,
    NetWorkCallbackListener,
    IShoppingLiveViewerBeforeStartingCallback {

    /**
     * The two ratios are fixed constants shared by every instance, and SMALL_LIKE_RATIO is the
     * smaller of the pair.
     */
    companion object {
        internal const val TAG = "ShoppingLiveViewerShortClipViewModel"
        private const val LARGE_LIKE_RATIO = 0.5119f
        private const val SMALL_LIKE_RATIO = 0.3935f
    }

    /**
     * Both page indexes start at 0, so until the first page change the current and previous page
     * are the same and no move between pages can be seen.
     */
    private var currentPage = 0

    private var previousPage = 0

    private var isRefreshing = false

    private var isActive = false

    /**
     * These three start empty or false and hold nothing until set, so code that reads them must
     * handle null.
     */
    private var beforeStartingHandler: IShoppingLiveViewerBeforeStarting? = null
    private var hasPendingResume: Boolean = false
    private var invokeOnceHelper: ShoppingLiveInvokeActionOnlyOneHelper<Unit>? = null

    private val producer: IShoppingLiveViewerShortClipProducer

    override fun getDataStore(): IShoppingLiveViewerShortClipProducer = producer

    /**
     * Each Lazy is star-projected, so its value comes out as Any? and has to be cast to its real
     * type wherever it is used. Nothing is built until the first read of value.
     */
    private val lazyPlaybackController: Lazy<*>
    private val lazyFlickingController: Lazy<*>
    private val lazyNetworkMonitor: Lazy<*>
    private val lazyBadgeFormatter: Lazy<*>
    private val lazyTrackingHelper: Lazy<*>

    /**
     * A PublishSubject sends each item only to subscribers attached when it is emitted. Clicks
     * emitted before a subscriber attaches are lost, and so is everything while this field is
     * null.
     */
    private var likeClickSubject: PublishSubject<Unit>? = null

    private var flickingDirection: ShoppingLiveViewerFlickingDirection? = null

    private val lazyVisibilityManager: Lazy<*>
    private val lazyPollingManager: Lazy<*>
    private val lazyClipEnabledState: Lazy<*>
    private val lazyFirstSessionState: Lazy<*>
    private val lazyClipChangeFlow: Lazy<*>
    val clipChangeFlow: SharedFlow<Unit>
    private val lazyDescriptionState: Lazy<*>
    private val lazyExternalServiceIdState: Lazy<*>
    private val lazyClipTitleSource: Lazy<*>
    val clipTitle: LiveData<String>

    /**
     * Each private mutable holder is paired with a read-only public view, so only this view model
     * can change the value and observers can only read it.
     */
    private val _clipDescription: MutableLiveData<String>
    val clipDescription: LiveData<String>
    private val _isLoading: MutableLiveData<Boolean>
    val isLoading: LiveData<Boolean>
    private val _statusViewInfo: MutableLiveData<ShoppingLiveViewerShortClipStatusViewInfo>
    val statusViewInfo: LiveData<ShoppingLiveViewerShortClipStatusViewInfo>
    /**
     * A MediatorLiveData takes its value from the sources added to it. It updates only while it
     * has an active observer, so an unobserved flag can hold a stale value.
     */
    private val _isStatusViewVisible: MediatorLiveData<Boolean>
    val isStatusViewVisible: LiveData<Boolean>
    private val _profileImageUrl: MutableLiveData<String>
    val profileImageUrl: LiveData<String>
    private val _isProfileVisible: MediatorLiveData<Boolean>
    val isProfileVisible: LiveData<Boolean>
    private val _badge: MediatorLiveData<ShoppingLiveViewerBadge>
    val badge: LiveData<ShoppingLiveViewerBadge>
    private val _isBadgeVisible: MediatorLiveData<Boolean>
    val isBadgeVisible: LiveData<Boolean>
    val isLiveBadgeVisible: LiveData<Boolean>
    private val _isProductVisible: MediatorLiveData<Boolean>
    val isProductVisible: LiveData<Boolean>

    private val lazyPlayingState: Lazy<*>
    /**
     * A StateFlow always holds a current value and skips a new value equal to the last one, so
     * setting the same state twice does not notify collectors again.
     */
    val isPlaying: StateFlow<Boolean>

    private val _isLikeVisible: MediatorLiveData<Boolean>
    val isLikeVisible: LiveData<Boolean>
    private val _isShareVisible: MediatorLiveData<Boolean>
    val isShareVisible: LiveData<Boolean>
    private val _isMoreVisible: MediatorLiveData<Boolean>
    val isMoreVisible: LiveData<Boolean>
    /**
     * These Unit holders are used as events. LiveData keeps its last value, so an observer that
     * attaches again, for example after a view is rebuilt, gets the last event a second time.
     */
    private val _likeClickEvent: MutableLiveData<Unit>
    val likeClickEvent: LiveData<Unit>
    private val _shareClickEvent: MutableLiveData<Unit>
    val shareClickEvent: LiveData<Unit>
    private val _toastMessage: MutableLiveData<String>
    val toastMessage: LiveData<String>
    private val _likeCount: MutableLiveData<Int>
    val likeCount: LiveData<Int>
    private val _closeEvent: MutableLiveData<Unit>
    val closeEvent: LiveData<Unit>

    val hotDealOrCouponBadgeInfo: StateFlow<ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo>
    private val _isHotDealOrCouponBadgeVisible: MediatorLiveData<Boolean>
    val isHotDealOrCouponBadgeVisible: LiveData<Boolean>
    private val _isProductBannerVisible: MediatorLiveData<Boolean>
    val isProductBannerVisible: LiveData<Boolean>
    val isProductBannerExpanded: LiveData<Boolean>
    private val _isRelatedBroadcastVisible: MediatorLiveData<Boolean>
    val isRelatedBroadcastVisible: LiveData<Boolean>
    val isRelatedLiveVisible: StateFlow<Boolean>
    /**
     * A SharedFlow does not keep a current value the way a StateFlow does. Whether a late
     * collector sees past lists depends on the replay setting it was created with.
     */
    private val impressionKeys: MutableSharedFlow<List<String>>
    val relatedLiveTitle: StateFlow<String>
    private val _relatedBroadcastResult: MutableStateFlow<ShoppingLiveViewerShortClipRelatedBroadcastResult>
    val relatedLiveTypes: StateFlow<List<ShoppingLiveViewerShortClipRelatedLiveType>>
    private val _isFullScreen: MutableLiveData<Boolean>
    private val _thumbnailUrl: MutableStateFlow<String>
    val thumbnailUrl: StateFlow<String>
    val isThumbnailVisible: StateFlow<Boolean>
    val descriptionText: StateFlow<String>

    private val _viewCount: MediatorLiveData<Int>
    val viewCount: LiveData<Int>
    private val _isViewCountVisible: MediatorLiveData<Boolean>
    val isViewCountVisible: LiveData<Boolean>
    private val _isToolTipVisible: MutableLiveData<Boolean>
    val isToolTipVisible: LiveData<Boolean>
    private val _toolTipInfo: MutableLiveData<ShoppingLiveViewerToolTipInfo>
    val toolTipInfo: LiveData<ShoppingLiveViewerToolTipInfo>
    /**
     * Scroll and category events use SharedFlow, which holds no current value, so collectors are
     * told about each emission rather than handed a state to read.
     */
    private val _scrollToTopEvent: MutableSharedFlow<Unit>
    val scrollToTopEvent: SharedFlow<Unit>
    val noticeResult: LiveData<ShoppingLiveViewerShortClipNoticeResult>
    private val _isNoticeVisible: MediatorLiveData<Boolean>
    val isNoticeVisible: LiveData<Boolean>
    private val _noticeText: MutableLiveData<String>
    val noticeText: LiveData<String>

    /**
     * Each LottieTask loads its composition in the background. A listener added after the task has
     * finished is called straight away with the result, so the order of observing and loading does
     * not matter.
     */
    private val _likeLottieTasks: MutableLiveData<List<LottieTask<LottieComposition>>>
    val likeLottieTasks: LiveData<List<LottieTask<LottieComposition>>>
    private val _reactionLottieTasks: MutableLiveData<List<LottieTask<LottieComposition>>>
    val reactionLottieTasks: LiveData<List<LottieTask<LottieComposition>>>

    private val _flickingDirectionEvent: MutableLiveData<ShoppingLiveViewerFlickingDirection>
    val flickingDirectionEvent: LiveData<ShoppingLiveViewerFlickingDirection>
    private val _currentPosition: MutableLiveData<Long>
    val currentPosition: LiveData<Long>
    private val lazyDurationState: Lazy<*>
    val duration: StateFlow<Long>
    private val _seekPosition: MutableLiveData<Long>
    val seekPosition: LiveData<Long>
    val isSeeking: StateFlow<Boolean>

    val isCategoryVisible: StateFlow<Boolean>
    val categoryItems: StateFlow<List<ShoppingLiveViewerShortClipCategoryItem>>
    val selectedCategoryId: StateFlow<String>
    private val _categoryExposedEvent: MutableSharedFlow<String>
    val categoryExposedEvent: SharedFlow<String>

    private val _errorMessage: MutableLiveData<String>
    val errorMessage: LiveData<String>
    private val _isErrorVisible: MutableLiveData<Boolean>
    val isErrorVisible: LiveData<Boolean>
    private val _isBottomAreaVisible: MediatorLiveData<Boolean>
    val isBottomAreaVisible: LiveData<Boolean>
    val isMuted: StateFlow<Boolean>
}
