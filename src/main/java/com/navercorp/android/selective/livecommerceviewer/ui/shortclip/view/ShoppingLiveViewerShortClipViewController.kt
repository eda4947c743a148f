/*
 * Binds the short-clip screen layout to four view models and keeps the views in step with their
 * state. Construction runs initViews, initObservers and startCollectors in that order, so
 * listeners and text transformations are in place before any LiveData value or Flow item reaches a
 * view. LiveData observers and repeat-on-start Flow collectors, all tied to viewLifecycleOwner,
 * push state into views resolved lazily from the binding. User input goes the other way, as calls
 * on the view models from click, touch and gesture handlers. The host drives the rest through the
 * public methods: resume and pause, enable and disable touch interaction, drawer slide, title
 * touch and back press.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach
import androidx.core.view.doOnLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerToolTipInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipNoticeResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipRelatedLiveType
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatusViewInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerRollingBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerShortClipBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerShortClipRelatedLiveBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerShortClipRelatedLiveSameProductOnAirBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerShortClipRelatedLiveSameProductStandbyBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyBadge
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendCenteredImage
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.loadSizedImage
import com.navercorp.android.selective.livecommerceviewer.tools.extension.formatCountWithCommas
import com.navercorp.android.selective.livecommerceviewer.tools.extension.formatViewerCount
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getVisibleRect
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hideIfVisible
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNotInflated
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isPointInVisibleRect
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.playAnimationWithTimeout
import com.navercorp.android.selective.livecommerceviewer.tools.extension.popSearchFragments
import com.navercorp.android.selective.livecommerceviewer.tools.extension.repeatOnLifecycleOnStarted
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setHeight
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setHeightToSystemBar
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setSizeFromDimen
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setTextColorRes
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVerticalBias
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrInvisible
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadCircleBitmap
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil
import com.navercorp.android.selective.livecommerceviewer.tools.utils.isOnTheHour
import com.navercorp.android.selective.livecommerceviewer.ui.common.GestureDetectHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveHeadsUpLayer
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerLogoInflateHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerDrawerAnimUtil
import com.navercorp.android.selective.livecommerceviewer.ui.common.like.ShoppingLiveViewerLikeIncreaseAnimViewHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup.ShoppingLiveViewerRecommendPopupViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerListAdapter
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.showShoppingLiveViewerHeadsUp
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.categories.ShoppingLiveViewerShortClipCategoryItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The binding must already be inflated when this is constructed, because init reaches into its
 * views at once. The viewModelStoreOwner parameter is captured only by the lazy view model
 * lookups, so each view model is fetched on first access rather than at construction.
 */
@Suppress("TooManyFunctions")
internal class ShoppingLiveViewerShortClipViewController(
    viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
    private val shortClipBinding: LayoutShoppingLiveViewerShortClipBinding,
) {
    companion object {
        /**
         * Passed to the logo inflate helper as its tag.
         */
        private val TAG = ShoppingLiveViewerShortClipViewController::class.java.simpleName

        /**
         * Converted by toPx once, when the companion object loads. It is the cap that the pre-draw
         * listener enforces on the title and description scroll view.
         */
        private val DESCRIPTION_MAX_HEIGHT_PX = 260.toPx()

        private const val DEFAULT_INDEX = 1

        /**
         * The fade only shows while the description is unfolded, because applyDescriptionFold
         * turns the vertical fading edge off when folded.
         */
        private val FADING_EDGE_LENGTH_PX = 60.toPx()

        /**
         * The gap between the start of the center like animation and the start of the bottom like
         * animation.
         */
        private const val CENTER_LIKE_DELAY_MS = 300L
    }

    /**
     * ViewModelProvider returns the same instance for the same owner and class. These view models
     * therefore share state with any other component built on the same owner.
     */
    private val shortClipViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerShortClipViewModel::class.java]
    }

    private val shortClipAlarmViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerShortClipAlarmViewModel::class.java]
    }

    private val recommendPopupViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerRecommendPopupViewModel::class.java]
    }

    private val shortClipHeadsUpViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerShortClipHeadsUpViewModel::class.java]
    }

    /**
     * The root of the overlay. It is used for whole-overlay visibility, for drawer alpha and as
     * the source of viewContext.
     */
    private val viewNonePlayer by lazy {
        shortClipBinding.root
    }
    private val tvShortClipExpectedExposeAt by lazy {
        shortClipBinding.tvShortClipExpectedExposeAt
    }

    private val tvShortClipStatus by lazy {
        shortClipBinding.tvShortClipStatus
    }

    private val ivServiceLogo by lazy {
        shortClipBinding.ivServiceLogo
    }

    private val lottieSeasonalServiceLogo by lazy {
        shortClipBinding.lottieSeasonalServiceLogo
    }

    private val ivMore by lazy {
        shortClipBinding.ivMore
    }

    private val ivPip by lazy {
        shortClipBinding.ivPip
    }

    private val ivClose by lazy {
        shortClipBinding.ivClose
    }

    private val viewCountAndBadge: View by lazy {
        shortClipBinding.viewCountAndBadge
    }

    private val lottieBadge by lazy {
        shortClipBinding.lottieBadge
    }

    private val ivViewCount by lazy {
        shortClipBinding.ivViewCount
    }

    private val tvViewerCount by lazy {
        shortClipBinding.tvViewerCount
    }

    private val viewProfile: View by lazy {
        shortClipBinding.viewProfile
    }

    private val ivProfile by lazy {
        shortClipBinding.ivProfile
    }

    private val ivAlarm by lazy {
        shortClipBinding.ivAlarm
    }

    private val lottieProfileOnAir by lazy {
        shortClipBinding.lottieProfileOnAir
    }

    private val viewBottomLike: View by lazy {
        shortClipBinding.viewBottomLike
    }

    private val viewLottieBottomLike by lazy {
        shortClipBinding.viewLottieBottomLike
    }

    private val viewLikeLottie by lazy {
        shortClipBinding.viewLikeLottie
    }

    private val tvLikeCount by lazy {
        shortClipBinding.tvLikeCount
    }

    private val ivComment by lazy {
        shortClipBinding.ivComment
    }

    private val tvCommentCount by lazy {
        shortClipBinding.tvCommentCount
    }

    private val ivShare by lazy {
        shortClipBinding.ivShare
    }

    private val svTitleAndDescription by lazy {
        shortClipBinding.svTitleAndDescription
    }

    private val viewScrollChild: View by lazy {
        shortClipBinding.viewScrollChild
    }

    private val tvTitle: TextView by lazy {
        shortClipBinding.tvTitle
    }

    private val tvDescription: TextView by lazy {
        shortClipBinding.tvDescription
    }

    private val ivRecommend by lazy {
        shortClipBinding.ivRecommend
    }

    private val viewRecommendTip: View by lazy {
        shortClipBinding.viewRecommendTip.root
    }

    private val tvFixedNotice: TextView by lazy {
        shortClipBinding.tvFixedNotice
    }

    private val groupShadowDescription by lazy {
        shortClipBinding.groupDescriptionShadow
    }

    private val viewDetectCenterLike by lazy {
        shortClipBinding.viewDetectCenterLike
    }

    /**
     * Stays null until the first center-like animation inflates the ViewStub. It is kept so the
     * stub is inflated only once; a ViewStub that has already replaced itself has no parent and
     * cannot inflate again.
     */
    private var centerLikeView: View? = null

    private val layerNotice by lazy {
        shortClipBinding.layoutShortClipLayerNotice
    }

    /**
     * The first access inflates the ViewStub and binds its root. setRelatedLiveList avoids
     * touching this property while the list is empty and the stub is still uninflated.
     */
    private val layoutRelatedLive by lazy {
        LayoutShoppingLiveViewerRollingBinding.bind(shortClipBinding.layoutRelatedLive.inflate()).root
    }

    private val groupSearchAndCategories by lazy {
        shortClipBinding.groupSearchAndCategories
    }

    private val rvCategories by lazy {
        shortClipBinding.rvCategories
    }

    private val tvSearch by lazy {
        shortClipBinding.tvSearch
    }

    /**
     * Attached to rvCategories in initRvCategories; items are compared with the category item diff
     * callback.
     */
    private val categoriesAdapter by lazy {
        ShoppingLiveViewerListAdapter(ShoppingLiveViewerShortClipCategoryItem.diffCallback)
    }

    /**
     * Built on the first loadServiceLogo call. It captures shortClipId as it is at that moment.
     */
    private val logoInflateHelper by lazy {
        ShoppingLiveViewerLogoInflateHelper(
            TAG,
            shortClipViewModel.shortClipId,
            lottieSeasonalServiceLogo,
            ivServiceLogo,
            ivRecommend,
        )
    }

    /**
     * prepareAnimations runs on it in initViews, before any likeCount value can arrive from
     * initObservers.
     */
    private val increaseLikeAnimHelper by lazy {
        ShoppingLiveViewerLikeIncreaseAnimViewHelper(
            shortClipBinding.tvIncreaseLike
        )
    }

    /**
     * Order matters: initViews sets listeners and the word-break transformation method before the
     * observers can set the title and description text.
     */
    init {
        initViews()
        initObservers()
        startCollectors()
    }

    /**
     * Each flow gets its own child coroutine, because collect suspends until its flow completes,
     * and a second collect in the same coroutine would never start.
     */
    private fun startCollectors() {
        viewLifecycleOwner.repeatOnLifecycleOnStarted {
            launch {
                shortClipViewModel.isOnAirChannelFlow.collect { updateChannelProfileState(it) }
            }
            launch {
                shortClipViewModel.likeCountFlow.collect { setLikeCount(it) }
            }
            launch {
                shortClipViewModel.exposedAtFlow.collect { setExposedAtText(it) }
            }
            launch {
                shortClipViewModel.searchTextFlow.collect { setSearchText(it) }
            }
            launch {
                // The search box and the categories list are shown or hidden together as one
                // group.
                shortClipViewModel.isCategoryVisible.collect { groupSearchAndCategories.setVisibleOrGone(it) }
            }
            launch {
                shortClipViewModel.relatedLiveTypes.collect { setRelatedLiveList(it) }
            }
            launch {
                shortClipViewModel.hotDealOrCouponBadgeInfo.collect { setHotDealBadge(it) }
            }
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so LiveData stops delivering once that
     * lifecycle is destroyed. Only shareUrl uses plain observe.
     */
    @Suppress("LongMethod")
    private fun initObservers() {
        shortClipViewModel.apply {
            isVisibleFlagLiveData.observeNonNullValues(viewLifecycleOwner) {
                // Shows or hides the whole overlay root.
                setNonePlayerVisible(it)
            }
            statusViewInfo.observeNonNullValues(viewLifecycleOwner) {
                showStatusViewInfo(it)
            }
            isStatusViewVisible.observeNonNullValues(viewLifecycleOwner) {
                setStatusVisible(it)
            }
            textLiveData.observeNonNullValues(viewLifecycleOwner) {
                setExpectedExposeAtText(it)
            }

            isVisibleLiveData.observeNonNullValues(viewLifecycleOwner) {
                setExpectedExposeAtVisible(it)
            }
            badge.observeNonNullValues(viewLifecycleOwner) {
                // Badge data goes straight to the badge Lottie view through applyBadge.
                lottieBadge.applyBadge(it)
            }
            isViewCountVisible.observeNonNullValues(viewLifecycleOwner) {
                setViewCountVisible(it)
            }
            isMoreVisible.observeNonNullValues(viewLifecycleOwner) {
                setMoreVisible(it)
            }
            isProfileVisible.observeNonNullValues(viewLifecycleOwner) {
                setProfileVisible(it)
            }
            profileImageUrl.observeNonNullValues(viewLifecycleOwner) {
                loadProfileImage(it)
            }
            isLikeVisible.observeNonNullValues(viewLifecycleOwner) {
                setLikeVisible(it)
            }
            showControls.observeNonNullValues(viewLifecycleOwner) {
                setCommentVisible(it)
            }
            isShareVisible.observeNonNullValues(viewLifecycleOwner) {
                setShareVisible(it)
            }
            likeClickEvent.observeNonNullValues(viewLifecycleOwner) {
                // Plays only the bottom like animation. The center animation comes from
                // optionEventLiveData.
                playViewLottieBottomLike()
            }
            // The emitted value is handed to showLikeIncrease as the increment to animate. The
            // displayed total comes separately, from likeCountFlow through setLikeCount.
            likeCount.observeNonNullValues(viewLifecycleOwner) { requestLikeIncrement ->
                increaseLikeAnimHelper.showLikeIncrease(requestLikeIncrement)
            }
            // Any emitted value starts the center like animation, whatever its content.
            optionEventLiveData.observeNonNullValues(viewLifecycleOwner) {
                showCenterLikeAnimation()
            }
            isSwipeLiveData.observeNonNullValues(viewLifecycleOwner) {
                setTitleVisible(it)
            }
            // The description text is set directly, with no formatting.
            clipDescription.observeNonNullValues(viewLifecycleOwner, tvDescription::setText)
            // true folds the description to one line; false unfolds it.
            likeVisible.observeNonNullValues(viewLifecycleOwner, ::applyDescriptionFold)
            isLoadingLiveData.observeNonNullValues(viewLifecycleOwner) {
                setShadowDescriptionVisible(it)
            }
            // The emitted Int is used as a view id, which becomes the bottom-to-top constraint of
            // the center-like touch area.
            countLiveDataValue.observeNonNullValues(viewLifecycleOwner) {
                setCenterLikeBottomToTop(it)
            }
            isPipEnabledLiveData.observeNonNullValues(viewLifecycleOwner) {
                setRecommendIconVisible(it)
            }
            toolTipInfo.observeNonNullValues(viewLifecycleOwner) {
                showToolTip(it)
            }
            // The value switches the like Lottie view between subscribing to like events and
            // stopping its animations.
            isPlayable.observeNonNullValues(viewLifecycleOwner) {
                onPageSelectedChanged(it)
            }

            // timeLiveData feeds the viewer count, and playTime feeds the comment count on the
            // next line.
            timeLiveData.observeNonNullValues(viewLifecycleOwner, ::setViewerCount)
            playTime.observeNonNullValues(viewLifecycleOwner, ::setCommentCount)
            // This uses observe instead of observeNonNullValues, so a null share URL still reaches
            // loadServiceLogo and is mapped to loadServiceLogo(null).
            shareUrl.observe(viewLifecycleOwner, ::loadServiceLogo)
            clipTitle.observeNonNullValues(viewLifecycleOwner, ::setTitleText)

            noticeResult.observeNonNullValues(viewLifecycleOwner, ::showFixedNotice)
            isNoticeVisible.observeNonNullValues(viewLifecycleOwner, ::setFixedNoticeVisible)
            likeLottieTasks.observeNonNullValues(viewLifecycleOwner) {
                // Regular like tasks and special reaction tasks go to the same Lottie view through
                // two separate setters.
                viewLikeLottie.setLikeLottieTasks(it)
            }
            reactionLottieTasks.observeNonNullValues(viewLifecycleOwner) {
                viewLikeLottie.setSpecialLikeLottieTasks(it)
            }
            // The emitted value goes into ivServiceLogo through loadSizedImage.
            categoryName.observeNonNullValues(viewLifecycleOwner) { categoryName ->
                ivServiceLogo.loadSizedImage(categoryName)
            }
            // Only ivServiceLogo is toggled here; the seasonal Lottie logo is not.
            isDisplayedLiveData.observeNonNullValues(viewLifecycleOwner, ::setServiceLogoVisible)
            commentsVisible.observeNonNullValues(viewLifecycleOwner, ::setPipVisible)
        }


        // The alarm state drives the icon's selected state, not its visibility.
        shortClipAlarmViewModel.isAlarmOn.observeNonNullValues(viewLifecycleOwner) { status ->
            setAlarmSelected(status)
        }

        shortClipHeadsUpViewModel.apply {
            popupLayerData.observeNonNullValues(viewLifecycleOwner) { layer ->
                showHeadsUp(layer)
            }

            // When the page stops being selected, every heads-up view in the notice layer is
            // removed, so nothing from this page stays on screen.
            pageSelectedState.observeNonNullValues(viewLifecycleOwner) { isSelected ->
                if (isSelected.not()) {
                    layerNotice.removeAllViews()
                }
            }
        }
    }

    /**
     * Wires the category list: its adapter, a touch rule that keeps horizontal drags inside the
     * list, and no item animations.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initRvCategories() {
        rvCategories.apply {
            adapter = categoriesAdapter
            addOnItemTouchListener(
                object : RecyclerView.SimpleOnItemTouchListener() {
                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        if (e.action == MotionEvent.ACTION_DOWN) {
                            // On each ACTION_DOWN, asks the parent not to intercept, so the parent
                            // does not take a drag across the category list. Android clears this
                            // request at the start of each gesture, so it is made again on every
                            // down.
                            this@apply.parent?.requestDisallowInterceptTouchEvent(true)
                        }
                        // Returning false means the listener never takes over the gesture. The
                        // RecyclerView and its items still handle every event.
                        return false
                    }
                }
            )
            // With no item animator, list updates apply without change or move animations.
            itemAnimator = null
        }
    }

    /**
     * Sets the fade length, caps the scroll view's height before each draw, and lets
     * isTitleDescriptionClickable decide whether the scroll view's own touch handling runs.
     */
    private fun initSvTitleAndDescription() {
        svTitleAndDescription.apply {
            setFadingEdgeLength(FADING_EDGE_LENGTH_PX)

            // doOnAttach runs at once if the view is already attached, and otherwise on the next
            // attach.
            doOnAttach {
                // Keeps the scroll view within its maximum height before each draw.
                val svMaxHeightDetector = object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Example: content that measures 400 px tall is clamped to 260 px worth of
                        // toPx. Returning true lets the draw go ahead in the same frame.
                        if (height > DESCRIPTION_MAX_HEIGHT_PX) {
                            setHeight(DESCRIPTION_MAX_HEIGHT_PX)
                        }
                        return true
                    }
                }
                viewTreeObserver.removeOnPreDrawListener(svMaxHeightDetector)
                viewTreeObserver.addOnPreDrawListener(svMaxHeightDetector)

                // Removing the listener on detach keeps it from staying registered on a view tree
                // the scroll view has left.
                doOnDetach {
                    viewTreeObserver.removeOnPreDrawListener(svMaxHeightDetector)
                }
            }
        }
        // While the flag is true, the listener consumes touches that reach the scroll view itself,
        // so its own scrolling in onTouchEvent does not run. While the flag is false, the scroll
        // view behaves as usual.
        svTitleAndDescription.setOnTouchListener { _, _ -> isTitleDescriptionClickable }
    }

    private fun initViews() {
        // Sizes the top spacer to the system bar height, so the overlay content starts below it.
        shortClipBinding.spaceForStatusBar.setHeightToSystemBar()

        tvTitle.transformationMethod = WordBreakTransformationMethod
        tvDescription.transformationMethod = WordBreakTransformationMethod

        increaseLikeAnimHelper.prepareAnimations()

        ivProfile.setOnClickDebounced {
            shortClipAlarmViewModel.onClickProfile()
        }

        // Passes an explicit 1000L to the debounce extension instead of its default.
        ivAlarm.setOnClickDebounced(1000L) {
            shortClipAlarmViewModel.onAlarmToggleClicked()
        }

        // A plain click listener, not a debounced one, so every tap on the like button reaches
        // onClickLike.
        viewBottomLike.setOnClickListener {
            shortClipViewModel.onClickLike()
        }

        ivComment.setOnClickDebounced {
            shortClipViewModel.onClickComment()
        }

        ivShare.setOnClickDebounced {
            shortClipViewModel.shareClip()
        }

        // This fires only while viewScrollChild is clickable. setTitleAndDescriptionClickable
        // switches that on and off.
        viewScrollChild.setOnClickDebounced {
            shortClipViewModel.reloadClip()
        }

        ivMore.setOnClickDebounced {
            shortClipViewModel.onClickOption()
        }

        ivPip.setOnClickDebounced {
            shortClipViewModel.onClickPipButton()
        }

        ivClose.setOnClickDebounced {
            onCloseShortClip()
        }

        // The static logo and the seasonal Lottie logo trigger the same refresh.
        ivServiceLogo.setOnClickDebounced {
            shortClipViewModel.refreshServiceLogo()
        }

        lottieSeasonalServiceLogo.setOnClickDebounced {
            shortClipViewModel.refreshServiceLogo()
        }

        initGestureHelper()

        ivRecommend.setOnClickDebounced {
            shortClipViewModel.onClickRecommendInfo()
        }
        // The badge is clickable but has no listener. Taps on it are absorbed there instead of
        // reaching the views behind it.
        shortClipBinding.layoutHotDealOrCouponBadge.isClickable = true

        initRvCategories()

        initSvTitleAndDescription()

        tvSearch.setOnClickDebounced {
            shortClipViewModel.openSearchLayer()
        }
    }

    private fun onCloseShortClip() {
        // The close click event is sent on every press, whether the press then dismisses the popup
        // or refreshes content.
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_CLOSE)
        // The first close only dismisses an open recommend popup, and refreshContent runs only
        // when there was nothing to dismiss.
        val isFragmentPopped = recommendPopupViewModel.isRecommendPopupShowing.value
        if (isFragmentPopped) recommendPopupViewModel.setPopupShown(false)
        if (isFragmentPopped.not()) {
            shortClipViewModel.refreshContent()
        }
    }

    /**
     * Read by the scroll view's touch listener. It always moves opposite to viewScrollChild's
     * clickability: enabling touch interaction makes the child non-clickable, and disabling it
     * makes the child clickable again.
     */
    private var isTitleDescriptionClickable = false

    /**
     * Sets the flag so the scroll view's listener starts consuming touches, and makes
     * viewScrollChild non-clickable with no delay.
     */
    fun enableTouchInteraction() {
        isTitleDescriptionClickable = true
        setTitleAndDescriptionClickable(false, delay = 0L)
    }

    fun resume() {
        // Only the on-air profile Lottie view is paused and resumed by the host; other animations
        // are not touched here.
        lottieProfileOnAir.resumeAnimation()
    }

    fun pause() {
        lottieProfileOnAir.pauseAnimation()
    }

    /**
     * Reverses enableTouchInteraction. viewScrollChild becomes clickable only after a 100 ms
     * delay, so a click within that window still finds it non-clickable.
     */
    fun disableTouchInteraction() {
        isTitleDescriptionClickable = false
        setTitleAndDescriptionClickable(true, 100L)
    }

    /**
     * Runs on lifecycleScope, so a pending delay is cancelled if the view lifecycle is destroyed.
     * The center Lottie starts first, and the bottom like animation follows CENTER_LIKE_DELAY_MS
     * later.
     */
    private fun showCenterLikeAnimation() {
        viewLifecycleOwner.lifecycleScope.launch {
            if (centerLikeView == null) {
                centerLikeView = shortClipBinding.viewStubCenterLike.inflate()
            }

            // If the inflated layout has no view with that id, nothing plays, including the bottom
            // like.
            centerLikeView?.findViewById<LottieAnimationView>(R.id.view_lottie_center_like)?.let { lottie ->
                lottie.playAnimation()
                delay(CENTER_LIKE_DELAY_MS)
                playViewLottieBottomLike()
            }
        }
    }

    /**
     * Shared by the like click event and the tail of the center like animation.
     */
    private fun playViewLottieBottomLike() {
        viewLottieBottomLike.playAnimationWithTimeout()
    }

    /**
     * A later call does not cancel an earlier one. Each call applies its value after its own
     * delay, so the one that finishes last decides the final state.
     */
    private fun setTitleAndDescriptionClickable(isClickable: Boolean, delay: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            delay(delay)
            viewScrollChild.isClickable = isClickable
        }
    }

    /**
     * Tapping the tip hides it. The message is replaced only when toolTipInfo carries a non-null
     * one; otherwise the previous text stays.
     */
    private fun showToolTip(toolTipInfo: ShoppingLiveViewerToolTipInfo) {
        viewRecommendTip.setOnClickListener {
            setRecommendTipVisible(false)
        }

        toolTipInfo.message?.let { shortClipBinding.viewRecommendTip.tvBox.text = it }

        viewRecommendTip.doOnLayout {
            // Centers the tip over the recommend icon. Example: if the icon's visible rect starts
            // at 900 and the icon is 60 wide, a 300-wide tip gets 900 + 30 - 150 = 780.
            val xOffset = shortClipBinding.ivRecommend.getVisibleRect().left +
                (shortClipBinding.ivRecommend.width / 2) - (viewRecommendTip.width / 2)
            viewRecommendTip.translationX = xOffset.toFloat()
        }

        // Hiding first means a tip that is already visible goes through the hidden state before it
        // is shown again with the new message.
        setRecommendTipVisible(false)
        setRecommendTipVisible(true)
    }

    /**
     * resId is the id of the view that the touch area's bottom is constrained to the top of.
     */
    private fun setCenterLikeBottomToTop(resId: Int) {
        val layoutParams = (viewDetectCenterLike.layoutParams as ConstraintLayout.LayoutParams)
            .apply {
                bottomToTop = resId
            }
        // Assigning the layout params back requests a new layout, so the changed constraint takes
        // effect.
        viewDetectCenterLike.layoutParams = layoutParams
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initGestureHelper() {
        val gestureDetector = GestureDetectHelper(
            viewContext,
            object : GestureDetectHelper.GestureDetectHelperListener {
                override fun onDoubleTap() {
                    shortClipViewModel.likeClip()
                }

                override fun onSwipeRight(eventStart: MotionEvent, eventFinish: MotionEvent) {
                    shortClipViewModel.flickToNext()
                }

                override fun onSingleTapConfirmed() {
                    shortClipViewModel.togglePlayback()
                }
            }
        )

        viewDetectCenterLike.setOnTouchListener { _, event ->
            gestureDetector.dispatchTouchEvent(event)
            return@setOnTouchListener shortClipViewModel.isLikeShown()
        }
    }

    /**
     * The vertical bias positions the expected-expose-at text, while the status text goes to the
     * status view.
     */
    private fun showStatusViewInfo(statusViewInfo: ShoppingLiveViewerShortClipStatusViewInfo) {
        tvShortClipExpectedExposeAt.setVerticalBias(statusViewInfo.verticalBias)
        tvShortClipStatus.text = statusViewInfo.text
    }

    /**
     * The visible count is formatted with commas. The accessibility description gets the raw
     * count, or 0 when it is null.
     */
    private fun setCommentCount(commentCount: Long?) {
        tvCommentCount.text = commentCount.formatCountWithCommas()
        tvCommentCount.contentDescription = ResourceUtils.getString(
            R.string.shopping_live_viewer_accessibility_iv_comment_count,
            commentCount ?: 0L,
        )
    }

    /**
     * The visible text is formatted by formatViewerCount with a 1_000_000L argument. The
     * description keeps the exact count, or 0 for null, so screen readers get the full number.
     */
    private fun setLikeCount(likeCount: Long?) {
        tvLikeCount.text = likeCount.formatViewerCount(viewContext, 1_000_000L)
        tvLikeCount.contentDescription = ResourceUtils.getString(
            R.string.shopping_live_viewer_accessibility_bottom_iv_like,
            likeCount ?: 0L,
        )
    }

    private fun setViewerCount(viewerCount: Long?) {
        tvViewerCount.text = viewerCount.formatCountWithCommas()
        // The description goes on the view-count icon, not on the text view that shows the number.
        ivViewCount.contentDescription = ResourceUtils.getString(
            R.string.shopping_live_viewer_accessibility_top_iv_view_count,
            viewerCount ?: 0L,
        )
    }

    /**
     * A null keyword shows the placeholder search string in the no-value color. Any non-null
     * keyword, even an empty one, is shown as it is in the normal color.
     */
    private fun setSearchText(keyword: String?) {
        tvSearch.text = keyword ?: ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_category_search)
        tvSearch.setTextColorRes(
            if (keyword == null) {
                R.color.shopping_live_viewer_short_clip_category_text_no_search_value
            } else {
                R.color.shopping_live_viewer_short_clip_category_text
            }
        )
    }

    /**
     * Null or empty with the stub still uninflated does nothing. Empty after inflation hides the
     * layout. A non-empty list shows the layout, inflating the stub on first use, and restarts
     * rolling with freshly built views.
     */
    private fun setRelatedLiveList(relatedLiveTypeListInfo: List<ShoppingLiveViewerShortClipRelatedLiveType>?) {
        val isEmpty = relatedLiveTypeListInfo.isNullOrEmpty()
        // 비어 있으면 아직 inflate 되지 않은 ViewStub 은 inflate 하지 않는다.
        if (isEmpty && shortClipBinding.layoutRelatedLive.isNotInflated()) {
            return
        }
        layoutRelatedLive.setVisibleOrGone(!isEmpty)
        // The null check is repeated here only so the compiler treats the list as non-null below.
        if (isEmpty || relatedLiveTypeListInfo == null) {
            return
        }
        layoutRelatedLive.startRolling(
            buildRelatedLiveViews(relatedLiveTypeListInfo),
            isAddAfterRemove = true,
        )
    }

    private fun setExpectedExposeAtText(shortClipExpectedExposeAt: String) {
        tvShortClipExpectedExposeAt.text = shortClipExpectedExposeAt
    }

    /**
     * Folded: one line, 90% opacity white text, wrap-content height and no fading edge. Unfolded:
     * unlimited lines, full white and a fading edge.
     */
    private fun applyDescriptionFold(isFolded: Boolean) {
        val descriptionMaxLine = if (isFolded) {
            1
        } else {
            Int.MAX_VALUE
        }
        val descriptionTextColor = if (isFolded) {
            R.color.white_opacity_90
        } else {
            R.color.white
        }
        tvDescription.apply {
            maxLines = descriptionMaxLine
            setTextColorRes(descriptionTextColor)
        }
        if (isFolded) {
            // On unfold the height is not reset; the pre-draw listener's cap is what limits
            // growth.
            svTitleAndDescription.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        svTitleAndDescription.isVerticalFadingEdgeEnabled = !isFolded
    }

    fun onDrawerSlide(slideOffset: Float) {
        // Fades the whole overlay root according to how far the drawer has slid; the alpha itself
        // is computed in the util.
        ShoppingLiveViewerDrawerAnimUtil.setViewerComponentsAlpha(viewNonePlayer, slideOffset)
    }

    private fun showFixedNotice(shortClipFixedNotice: ShoppingLiveViewerShortClipNoticeResult) {
        tvFixedNotice.apply {
            val iconId = R.drawable.ic_shopping_live_viewer_bottom_notice_shortclip
            // The same color tints the icon and is used for both the text and link colors.
            val iconColor = shortClipFixedNotice.color
            // The leading spaces give appendCenteredImage a range (0 to 1) to place the
            // icon on. If the call returns null, the elvis sets empty text, and the notice message
            // is dropped as well.
            text = SpannableStringBuilder("  ")
                .appendCenteredImage(context, iconId, iconColor, 0, 1)
                ?.append(shortClipFixedNotice.trimmedMessage) ?: ""

            setTextColor(iconColor)
            setLinkTextColor(iconColor)
            // Word-break handling is set again on every notice.
            transformationMethod = WordBreakTransformationMethod
        }
    }

    /**
     * Only ACTION_DOWN and ACTION_UP are handled; moves and cancels are ignored.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun onTitleDescriptionTouch(event: MotionEvent) {
        with(shortClipViewModel) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The event's x and y are tested as given against the scroll view's visible
                    // rect, so the caller must pass coordinates in the space that
                    // isPointInVisibleRect expects.
                    val isTouchingTitleOrDescription = svTitleAndDescription.isPointInVisibleRect(event.x, event.y)
                    onTitleOrDescriptionTouched(isTouchingTitleOrDescription)
                }

                MotionEvent.ACTION_UP -> {
                    // Pending playback resumes on any up event, wherever the finger lifts.
                    resumePendingPlayback()
                }
            }
        }
    }

    private fun showHeadsUp(headsUpLayer: ShoppingLiveHeadsUpLayer) {
        // A link callback is passed only for the layer notice, whose message can carry a link.
        // Otherwise it is null.
        val onClickLink = if (headsUpLayer is ShoppingLiveHeadsUpLayer.Notice) {
            { url: String ->
                shortClipHeadsUpViewModel.onClickLayerHeadsUpWithUrl(url)
            }
        } else {
            null
        }

        // Touching the heads-up turns clip swiping off until the touch ends. When the heads-up
        // goes away, the heads-up view model is told that nothing is showing.
        layerNotice.showShoppingLiveViewerHeadsUp(
            headsUpLayer = headsUpLayer,
            linkClickAction = onClickLink,
            onTouchDown = { shortClipViewModel.setSwipeEnabled(false) },
            onTouchUp = { shortClipViewModel.setSwipeEnabled(true) },
            onHeadsUpGone = { shortClipHeadsUpViewModel.updateCurrentHeadsUpShowing(false) },
        )
    }

    fun handleBackPressed(fragmentManager: FragmentManager): Boolean {
        // Returns popSearchFragments' result unchanged, so the caller decides what to do when
        // nothing was popped.
        return fragmentManager.popSearchFragments()
    }

    /**
     * Builds one view per entry, in list order. Each view is inflated without a parent and gets a
     * click handler that calls the view model method matching its type.
     */
    private fun buildRelatedLiveViews(
        relatedLiveTypeListInfo: List<ShoppingLiveViewerShortClipRelatedLiveType>,
    ): List<View> = relatedLiveTypeListInfo.map { type ->
        val itemView = when (type) {
            is ShoppingLiveViewerShortClipRelatedLiveType.SameProductOnAir -> {
                LayoutShoppingLiveViewerShortClipRelatedLiveSameProductOnAirBinding
                    .inflate(LayoutInflater.from(viewContext)).root
            }

            is ShoppingLiveViewerShortClipRelatedLiveType.SameProductStandby -> {
                LayoutShoppingLiveViewerShortClipRelatedLiveSameProductStandbyBinding
                    .inflate(LayoutInflater.from(viewContext)).apply {
                        val expectedDate = type.expectedStartDate
                        // With no expected start date, the text is empty and the start-at group is
                        // hidden. Example: a 14:00 start uses the on-the-hour format, while 14:30
                        // uses the format with minutes.
                        val dateText = expectedDate?.let {
                            val format = ResourceUtils.getStringOrEmpty(
                                if (expectedDate.isOnTheHour()) {
                                    R.string.shopping_live_viewer_short_clip_related_live_same_product_stand_by_start_at
                                } else {
                                    R.string.shopping_live_viewer_short_clip_related_live_same_product_stand_by_start_at_minute
                                }
                            )
                            ShoppingLiveViewerDateUtil.formatDate(it, format)
                        }.orEmpty()

                        // A date that formats to blank text also hides the group.
                        groupStartAt.setVisibleOrGone(dateText.isNotBlank())
                        // The chevron appears only when the entry has a link.
                        ivChevronRight.setVisibleOrGone(type.hasLinkUrl)
                        tvStartAt.text = dateText
                    }.root
            }

            is ShoppingLiveViewerShortClipRelatedLiveType.RelatedLive -> {
                LayoutShoppingLiveViewerShortClipRelatedLiveBinding
                    .inflate(LayoutInflater.from(viewContext)).root
            }
        }.apply {
            // One debounced listener is attached after each view is built. The when checks the
            // type again to choose which view model call to make.
            setOnClickDebounced {
                when (type) {
                    is ShoppingLiveViewerShortClipRelatedLiveType.SameProductOnAir -> {
                        shortClipViewModel.onSameProductOnAirClick()
                    }

                    is ShoppingLiveViewerShortClipRelatedLiveType.SameProductStandby -> {
                        shortClipViewModel.onSameProductStandbyClick()
                    }

                    is ShoppingLiveViewerShortClipRelatedLiveType.RelatedLive -> {
                        shortClipViewModel.onRelatedLiveClick()
                    }
                }
            }
        }
        itemView
    }

    /**
     * A getter with no backing field reads viewNonePlayer at call time. That is why
     * initGestureHelper, which runs from init before this declaration, can still use it.
     */
    private val viewContext
        get() = viewNonePlayer.getContext()

    /**
     * Showing goes through setVisibleOrInvisible, and hiding goes through hideIfVisible.
     */
    private fun setRecommendTipVisible(isVisible: Boolean) {
        viewRecommendTip.run {
            if (isVisible) {
                setVisibleOrInvisible(true)
            } else {
                hideIfVisible()
            }
        }
    }

    private fun setShadowDescriptionVisible(isVisible: Boolean) {
        groupShadowDescription.setVisibleOrGone(isVisible)
    }

    private fun setExpectedExposeAtVisible(isVisible: Boolean) {
        tvShortClipExpectedExposeAt.setVisibleOrGone(isVisible)
    }

    private fun setStatusVisible(isVisible: Boolean) {
        tvShortClipStatus.setVisibleOrGone(isVisible)
    }

    private fun setFixedNoticeVisible(isVisible: Boolean) {
        tvFixedNotice.setVisibleOrGone(isVisible)
    }


    private fun setTitleVisible(isVisible: Boolean) {
        tvTitle.setVisibleOrGone(isVisible)
    }

    private fun setNonePlayerVisible(isVisible: Boolean) {
        viewNonePlayer.setVisibleOrGone(isVisible)
    }

    private fun setProfileVisible(isVisible: Boolean) {
        viewProfile.setVisibleOrGone(isVisible)
    }

    /**
     * Drives the alarm icon's selected state, for example for a selector drawable.
     */
    private fun setAlarmSelected(status: Boolean) {
        ivAlarm.isSelected = status
    }

    /**
     * The comment icon and its count are always shown or hidden together.
     */
    private fun setCommentVisible(isVisible: Boolean) {
        ivComment.setVisibleOrGone(isVisible)
        tvCommentCount.setVisibleOrGone(isVisible)
    }

    /**
     * The like button, its count and the like Lottie overlay are always shown or hidden together.
     */
    private fun setLikeVisible(isVisible: Boolean) {
        viewBottomLike.setVisibleOrGone(isVisible)
        tvLikeCount.setVisibleOrGone(isVisible)
        viewLikeLottie.setVisibleOrGone(isVisible)
    }

    private fun setPipVisible(isVisible: Boolean) {
        ivPip.setVisibleOrGone(isVisible)
    }

    private fun setShareVisible(isVisible: Boolean) {
        ivShare.setVisibleOrGone(isVisible)
    }

    private fun setServiceLogoVisible(isVisible: Boolean) {
        ivServiceLogo.setVisibleOrGone(isVisible)
    }

    private fun setRecommendIconVisible(isVisible: Boolean) {
        ivRecommend.setVisibleOrGone(isVisible)
    }

    private fun setMoreVisible(isShow: Boolean) {
        ivMore.setVisibleOrGone(isShow)
    }

    private fun setViewCountVisible(isShow: Boolean) {
        viewCountAndBadge.setVisibleOrGone(isShow)
    }

    private fun onPageSelectedChanged(isPageSelected: Boolean) {
        updateLikeLottieState(isPageSelected)
    }

    /**
     * A selected page subscribes the like Lottie view to like events; an unselected page stops its
     * like animations.
     */
    private fun updateLikeLottieState(isPageSelected: Boolean) {
        if (isPageSelected) {
            viewLikeLottie.subscribeToLikeEvents()
        } else {
            viewLikeLottie.stopLikeAnimations()
        }
    }

    /**
     * An on-air channel shows the on-air Lottie, hides the alarm icon and uses the on-air profile
     * size. Otherwise the alarm icon is shown and the regular size is used.
     */
    private fun updateChannelProfileState(isOnAirChannel: Boolean) {
        lottieProfileOnAir.setVisibleOrGone(isOnAirChannel)
        ivAlarm.setVisibleOrGone(isOnAirChannel.not())

        val profileSize = if (isOnAirChannel) {
            R.dimen.shopping_live_viewer_channel_profile_size_on_air
        } else {
            R.dimen.shopping_live_viewer_channel_profile_size
        }
        ivProfile.setSizeFromDimen(profileSize)
    }

    private fun loadProfileImage(url: String) {
        // A blank URL changes nothing, so the previously loaded profile image stays.
        if (url.isBlank()) {
            return
        }

        // Requests the small square thumbnail variant and uses the default profile drawable as
        // both the placeholder and the error image.
        ivProfile.loadCircleBitmap(
            url.appendThumbnailType(ThumbnailType.SQUARE_SMALL),
            placeholderResId = R.drawable.ic_shopping_live_viewer_profile,
            errorResId = R.drawable.ic_shopping_live_viewer_profile,
        )
    }

    private fun loadServiceLogo(shareUrl: String?) {
        with(logoInflateHelper) {
            // A blank URL, such as one holding only spaces, is also passed on as null, not just a
            // real null.
            if (shareUrl.isNullOrBlank()) {
                loadServiceLogo(null)
            } else {
                loadServiceLogo(shareUrl)
            }
        }
    }

    private fun setTitleText(liveTitle: String) {
        tvTitle.text = liveTitle
    }

    private fun setExposedAtText(value: String?) {
        shortClipBinding.tvExposedAt.run {
            // The text is assigned even when the view is hidden for having no text.
            setVisibleOrGone(value.hasText())
            text = value
        }
    }

    /**
     * A null badge hides the badge layout and leaves its contents as they were. Otherwise the
     * background color, hot-deal icon, type text and end-at text are all updated.
     */
    private fun setHotDealBadge(hotDealBadgeInfo: ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo?) {
        shortClipBinding.apply {
            layoutHotDealOrCouponBadge.setVisibleOrGone(hotDealBadgeInfo != null)
            if (hotDealBadgeInfo == null) {
                return@apply
            }
            viewHotDealOrCouponBadgeBackground.setBackgroundColor(hotDealBadgeInfo.badgeColor)
            ivHotDeal.setVisibleOrGone(hotDealBadgeInfo.isHotDeal)
            tvHotDealOrCoupon.text = hotDealBadgeInfo.typeString
            tvHotDealOrCouponEndAt.run {
                val priceDateText = hotDealBadgeInfo.endAtString
                // The end-at text is hidden when it has no text, so the badge can show a type
                // alone.
                setVisibleOrGone(priceDateText.hasText())
                text = priceDateText
            }
        }
    }
}
