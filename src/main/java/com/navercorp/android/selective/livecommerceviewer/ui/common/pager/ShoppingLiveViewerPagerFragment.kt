/*
 * Hosts the vertical live-viewer pager, an optional right-side contents drawer and a sound-on
 * button, and routes gestures, keys and drawer events to the selected page. The page list starts
 * with this fragment's own request. It is rebuilt as previous/active/next each time the pager view
 * model publishes a new pair, and it is diffed by itemId into the shared adapter. Page selection
 * marks the item at the new position as selected, clears the rest, works out the flick direction
 * and activates the neighbours. Picture-in-picture shrinks the list to the selected page, and
 * leaving it restores the list after a short delay.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.pager

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentLiveViewerPagerShoppingBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerSoundOnButtonBinding
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePlayerSnapshotHelper
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipManager
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAlarmTooltipOnceVisibleChecker
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.disableImmersive
import com.navercorp.android.selective.livecommerceviewer.tools.extension.enableImmersive
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getItemOrNull
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setDrawerLayoutSensitivity
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setHeightToSystemBar
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setInvisibleOrVisible
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setViewPagerSensitivity
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.ShoppingLiveViewerBeforeStartingBase
import com.navercorp.android.selective.livecommerceviewer.tools.viewmodel.ViewModelProviderHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.GestureDetectHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerContentsFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.search.ShoppingLiveViewerLifecycleEvent
import com.navercorp.android.selective.livecommerceviewer.ui.common.search.ShoppingLiveViewerSearchFragmentHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.ShoppingLiveViewerWebViewProviderFactory
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayToolTipViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

var ready: Boolean = false

var scrolling: Boolean = false

var locked: Boolean = false

var transitioning: Boolean = false

// Viewer-wide flags shared by the pager fragment and its drawer gesture listener
private var isReady = false
private var isDrawerSliding = false
private var isTransitioning = false
/**
 * Set from the request's off-feature-sound flag in initializeViewerState and copied into the
 * player's mute state.
 */
private var isLocked = false

internal class ShoppingLiveViewerPagerFragment : ShoppingLiveViewerBaseFragment(),
    GestureDetectHelper.GestureDetectHelperListener {

    /**
     * Obtained in onViewCreated and null before that, so its calls are optional.
     */
    private var viewModel: ShoppingLiveViewerPagerViewModel? = null
    /**
     * Set only when the request enables the drawer, and cleared with the view.
     */
    private var contentsFragment: ShoppingLiveViewerContentsFragment? = null

    private var binding: FragmentLiveViewerPagerShoppingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because the binding is nulled in
     * onDestroyView.
     */
    private val requireBinding: FragmentLiveViewerPagerShoppingBinding
        get() = binding!!

    private var soundOnButtonView: View? = null

    private var scrollState = ViewPager2.SCROLL_STATE_IDLE
    /**
     * True for both dragging and settling, so scale gestures are ignored until a page change fully
     * stops.
     */
    private val isScrolling get() = scrollState != ViewPager2.SCROLL_STATE_IDLE

    /**
     * Computed once, so every log line for this instance carries the same value.
     */
    private val hashCode by lazy { hashCode() }

    val searchFragmentHelper: ShoppingLiveViewerSearchFragmentHelper =
        object : ShoppingLiveViewerSearchFragmentHelper {
            override fun onLifecycleEvent(event: ShoppingLiveViewerLifecycleEvent) {
                ShoppingLiveViewerLogger.debug(
                    TAG,
                    "$TAG : searchFragmentHelper.onLifecycleEventReceived(${event.name}), ${logString}"
                )
                // While the search screen's view exists, page swiping and drawer dragging are both
                // off. They come back when its view is destroyed, and other lifecycle events are
                // ignored.
                when (event) {
                    ShoppingLiveViewerLifecycleEvent.ON_VIEW_CREATED -> {
                        setViewPagerEnabled(false)
                        drawerLayout.setIsDragEnabled(false)
                    }

                    ShoppingLiveViewerLifecycleEvent.ON_DESTROY_VIEW -> {
                        setViewPagerEnabled(true)
                        drawerLayout.setIsDragEnabled(true)
                    }

                    else -> {}
                }
            }
        }

    /**
     * The adapter reads this same list instance, so each change here is followed by a DiffUtil
     * dispatch to keep the pager in step.
     */
    private val pagerItemInfoList = mutableListOf<PagerItemInfo>()
    /**
     * Holds the full page list during picture-in-picture so it can be put back on exit.
     */
    private val pipBackupList = mutableListOf<PagerItemInfo>()

    private var isPipMode = false
    /**
     * Set when a selection arrives during PiP and consumed by the next selection, so one selection
     * after PiP is also skipped.
     */
    private var isSelectionSuppressed = false

    /**
     * Follows the pager's current index. This can differ from activeFragment, which follows the
     * selected flag set in applyPageSelection.
     */
    private val currentFragment: ShoppingLiveViewerFragment?
        get() = pagerItemInfoList.getItemOrNull(viewPager.currentItem)?.fragmentRef?.get()

    val activeFragment: ShoppingLiveViewerFragment?
        get() = findActiveItem()?.fragmentRef?.get()

    /**
     * Null until a page selection has been applied or after the list holds no selected item.
     */
    private fun findActiveItem() = pagerItemInfoList.firstOrNull { it.selected }

    private var flickingDirection: ShoppingLiveViewerFlickingDirection =
        ShoppingLiveViewerFlickingDirection.IDLE
    /**
     * The last applied position, compared with the new one to infer the flick direction.
     */
    private var selectedPosition = 0

    /**
     * Prefers the selected page's request info and falls back to this fragment's own.
     */
    private val logString: String
        get() = "hashCode:${hashCode} > ${activeFragment?.getRequestInfo()?.getNeloLogString() ?: getRequestInfo()?.getNeloLogString()}"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewerRequestInfo()
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onCreate() > $logString")
        // Global viewer state is reset only when the arguments carry request info.
        getRequestInfo()?.let {
            initializeViewerState(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is cleared in onDestroyView, so a new one is normally inflated each time the
        // view is recreated.
        val isBindingNull = binding == null
        if (isBindingNull) {
            binding = FragmentLiveViewerPagerShoppingBinding.inflate(inflater, container, false)
        }
        ShoppingLiveViewerLogger.debug(
            TAG,
            "$TAG > onCreateView() > isBindingNull:$isBindingNull > 라이브 뷰어 화면 진입(PagerFragment)=====" +
                "=====> $logString "
        )
        return requireBinding.root
    }

    override fun onStart() {
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onStart() > $logString")
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onViewCreated() > $logString")
        // Without request info, no page, view model or views are set up.
        val viewerRequestInfo = getRequestInfo() ?: return
        // Seeds the list with this viewer's own page before setupViews attaches the adapter, so
        // the pager starts with this single item.
        pagerItemInfoList.add(
            PagerItemInfo(
                itemId = viewerRequestInfo.getViewerId(),
                requestInfo = viewerRequestInfo
            )
        )
        initPagerViewModel(viewerRequestInfo)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onResume() > $logString")
        // Immersive mode stays off while a web view modal is shown.
        activity?.let { activity ->
            if (ShoppingLiveViewerWebViewProviderFactory.isModalVisible()) {
                activity.disableImmersive()
            } else {
                activity.enableImmersive()
            }
        }
    }

    override fun onPause() {
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onPause() > $logString")
        super.onPause()
    }

    override fun onStop() {
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onStop() > $logString}")
        super.onStop()
    }

    override fun onDestroyView() {
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onDestroyView() > $logString}")
        // Unregistered before the binding is cleared, because viewPager reads the binding.
        pageCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
        contentsFragment = null
        soundOnButtonView = null
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onDestroy() > $logString}")
        super.onDestroy()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        // A repeated notification with the same mode is ignored, so the backup list is not
        // overwritten.
        if (isPipMode == isInPictureInPictureMode) {
            ShoppingLiveViewerLogger.debug(
                TAG,
                "$TAG > onPictureInPictureModeChanged() > pipMode == isInPictureInPictureMode return $logString"
            )
            return
        }
        isPipMode = isInPictureInPictureMode
        if (isPipMode) {
            // Only selected pages are kept. With [A, B*, C] the pager shrinks to [B], and A and C
            // are dispatched as removals.
            pipBackupList.clear()
            pipBackupList.addAll(pagerItemInfoList)
            pagerItemInfoList.removeAll { !it.selected }
            val diffResult = DiffUtil.calculateDiff(
                PageDiffCallback(oldList = pipBackupList, newList = pagerItemInfoList),
            )
            val adapter = viewPager.adapter ?: return
            diffResult.dispatchUpdatesTo(adapter)
        } else {
            // Runs POST_DELAY_MILLIS after leaving PiP. The diff from the trimmed list back to the
            // backup re-inserts the neighbours. If the view is gone by then, the list is restored
            // but nothing is dispatched.
            Handler(Looper.getMainLooper()).postDelayed({
                val oldList = pagerItemInfoList.toList()
                pagerItemInfoList.clear()
                pagerItemInfoList.addAll(pipBackupList)
                pipBackupList.clear()
                val diffResult = DiffUtil.calculateDiff(
                    PageDiffCallback(oldList = oldList, newList = pagerItemInfoList),
                )
                val adapter = binding?.viewPager?.adapter ?: return@postDelayed
                diffResult.dispatchUpdatesTo(adapter)
            }, POST_DELAY_MILLIS)
        }
        ShoppingLiveViewerLogger.debug(
            TAG,
            "$TAG > onPictureInPictureModeChanged() > $logString > isInPictureInPictureMode:$isInPictureInPictureMode \n" +
                "pagerItemInfoList:${pagerItemInfoList}"
        )
    }

    /**
     * Back goes first to the drawer contents and then to the page at the current index. With no
     * page fragment, the base class decides. Returns true when one of them consumed the press.
     */
    override fun isBackPressBlocked(): Boolean {
        if (contentsFragment?.handleBack() == true) {
            return true
        }
        val activeFragment = currentFragment
        val shouldNotProcess = activeFragment?.let { !it.isBackPressBlocked() }
            ?: run { !super.isBackPressBlocked() }
        if (shouldNotProcess) {
            return false
        }
        return true
    }

    override fun onSingleTapConfirmed() = super.onSingleTapConfirmed()

    override fun onDoubleTap() = super.onDoubleTap()

    override fun onSwipeLeft(eventStart: MotionEvent, eventFinish: MotionEvent) =
        super.onSwipeLeft(eventStart, eventFinish)

    override fun onSwipeRight(eventStart: MotionEvent, eventFinish: MotionEvent) =
        super.onSwipeRight(eventStart, eventFinish)

    override fun onSwipeDown(eventStart: MotionEvent, eventFinish: MotionEvent) =
        super.onSwipeDown(eventStart, eventFinish)

    override fun onSwipeUp(eventStart: MotionEvent, eventFinish: MotionEvent) =
        super.onSwipeUp(eventStart, eventFinish)

    override fun onTouch(event: MotionEvent) {
        activeFragment?.onTouch(event)
    }

    /**
     * Scale gestures reach the selected page only while the pager is idle, so a pinch does not
     * compete with a page change.
     */
    override fun onScale(detector: ScaleGestureDetector, cumulativeScaleFactor: Float) {
        if (isScrolling) return
        activeFragment?.onScaleGesture(detector)
    }

    override fun onScaleBegin(detector: ScaleGestureDetector, cumulativeScaleFactor: Float) {
        if (isScrolling) return
        activeFragment?.onScaleBegin()
    }

    override fun onScaleEnd(detector: ScaleGestureDetector, cumulativeScaleFactor: Float) {
        if (isScrolling) return
        activeFragment?.onScaleGesture(detector)
    }

    /**
     * Only the start of a drag is forwarded; its end is not reported to the page.
     */
    private fun onDraggingChanged(isDragging: Boolean) {
        if (isDragging) {
            activeFragment?.onDraggingStarted()
        }
    }

    /**
     * Resolved from the current binding on each access. Use before onCreateView
     * fails on requireBinding.
     */
    private val drawerLayout get() = requireBinding.drawerLayout
    private val ivNudgeLottieLastFrame get() = requireBinding.nudgeImage
    private val spaceForStatusBar get() = requireBinding.statusBarSpace
    private val viewPager get() = requireBinding.viewPager
    private val layoutGestureDetect get() = requireBinding.gestureDetectLayout

    private fun setupViews() {
        setupViewPager(viewPager)
        layoutGestureDetect.setGestureListener(this)
        initDrawerLayout()
    }

    private fun initDrawerLayout() {
        val requestInfo = getRequestInfo() ?: return
        // The contents fragment and all drawer listeners are installed only when the request
        // enables the drawer.
        if (!requestInfo.isDrawerEnabled()) {
            return
        }
        // commitAllowingStateLoss lets the transaction go through even after state has been saved.
        childFragmentManager.beginTransaction().apply {
            val fragment = ShoppingLiveViewerContentsFragment()
            contentsFragment = fragment
            replace(R.id.right_drawer, fragment)
        }.commitAllowingStateLoss()

        drawerLayout.apply {
            setGestureListener(object : GestureDetectHelper.GestureDetectHelperListener {
                override fun onSingleTapConfirmed() {
                    super.onSingleTapConfirmed()
                }

                override fun onDoubleTap() {
                    super.onDoubleTap()
                }

                override fun onSwipeLeft(eventStart: MotionEvent, eventFinish: MotionEvent) {
                    // Left swipes are logged only while the drawer's last slide offset was above
                    // 0, that is, partly or fully open.
                    if (!isDrawerSliding) return
                    ShoppingLiveViewerAceClient.sendByLiveState(
                        liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_FLICKING_LEFT,
                        replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_FLICKING_LEFT,
                        shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_FLICKING_LEFT,
                    )
                }

                override fun onSwipeRight(eventStart: MotionEvent, eventFinish: MotionEvent) {
                    super.onSwipeRight(eventStart, eventFinish)
                }

                override fun onSwipeUp(eventStart: MotionEvent, eventFinish: MotionEvent) {
                    super.onSwipeUp(eventStart, eventFinish)
                }

                override fun onSwipeDown(eventStart: MotionEvent, eventFinish: MotionEvent) {
                    super.onSwipeDown(eventStart, eventFinish)
                }

                override fun onTouch(event: MotionEvent) {
                    super.onTouch(event)
                }

                override fun onScale(detector: ScaleGestureDetector, cumulativeScaleFactor: Float) {
                    super.onScale(detector, cumulativeScaleFactor)
                }

                override fun onScaleBegin(
                    detector: ScaleGestureDetector,
                    cumulativeScaleFactor: Float
                ) {
                    super.onScaleBegin(detector, cumulativeScaleFactor)
                }

                override fun onScaleEnd(
                    detector: ScaleGestureDetector,
                    cumulativeScaleFactor: Float
                ) {
                    super.onScaleEnd(detector, cumulativeScaleFactor)
                }
            })
            // Sensitivity factor for the drawer edge drag. The scrim is transparent so the page
            // behind is not dimmed.
            setDrawerLayoutSensitivity(5)
            setScrimColor(Color.TRANSPARENT)

            addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    // DrawerLayout reports 0 when closed and 1 when open, and any value above 0
                    // counts as sliding.
                    isDrawerSliding = slideOffset > 0f
                    contentsFragment?.onSlideOffsetChanged(slideOffset)
                    activeFragment?.onDrawerSlide(slideOffset, isDrawerSliding)
                }

                override fun onDrawerOpened(drawerView: View) {
                    activeFragment?.setLiveOpened(true)
                }

                override fun onDrawerClosed(drawerView: View) {
                    // The contents list is refreshed each time the drawer fully closes.
                    contentsFragment?.refresh()
                    activeFragment?.setLiveOpened(false)
                }

                override fun onDrawerStateChanged(newState: Int) {
                    // Any non-idle state, dragging or settling, counts as dragging.
                    val isDragging = newState != DrawerLayout.STATE_IDLE
                    onDraggingChanged(isDragging)
                }
            })
            spaceForStatusBar.setHeightToSystemBar()
            // Posted so the width is measured first. The nudge image is then shifted left by its
            // full width.
            ivNudgeLottieLastFrame.post {
                ivNudgeLottieLastFrame.translationX = -ivNudgeLottieLastFrame.width.toFloat()
            }
        }
    }

    /**
     * The observer is tied to the view lifecycle, so it stops with the view and is added again
     * when the view is recreated. Each emission is a (previous, next) pair around the active page.
     */
    private fun initPagerViewModel(viewerRequestInfo: ShoppingLiveViewerRequestInfo) {
        viewModel = ViewModelProviderHelper.obtain(
            this,
            ShoppingLiveViewerPagerViewModel(viewerRequestInfo),
        ).apply {
            pagerItems.observeNonNullValues(viewLifecycleOwner) { viewPagerPlayBackPair ->
                updatePagerItemList(viewPagerPlayBackPair)
            }
        }
    }

    /**
     * Resets process-wide viewer singletons for a new session: readiness flags, player snapshots,
     * PiP mode, feature flags, tooltips and configs. The off-feature-sound flag is read into
     * isLocked and then removed from both the new request and the previously stored global
     * request. After that, the new request becomes the global one, and the player starts muted
     * when the flag was set.
     */
    private fun initializeViewerState(viewerRequestInfo: ShoppingLiveViewerRequestInfo) {
        isReady = false
        isDrawerSliding = false
        isTransitioning = false
        ShoppingLivePlayerSnapshotHelper.clearAll()
        isLocked = viewerRequestInfo.isOffFeatureSound()
        viewerRequestInfo.removeOffFeatureSound()
        ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo?.removeOffFeatureSound()
        ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo = viewerRequestInfo
        ShoppingLiveViewerAlarmTooltipOnceVisibleChecker.setTooltipShown(false)
        ShoppingLiveViewerPipManager.resetPipMode()
        ShoppingLiveViewerLiveViewModel.setFeatureEnabled(true)
        ShoppingLiveViewerReplayViewModel.setFeatureEnabled(true)
        ShoppingLivePrismPlayerManager.isMuted = isLocked
        ShoppingLiveViewerBeforeStartingBase.FIRST_RUN = true
        ShoppingLiveViewerSdkConfigsManager.reset()
        ShoppingLiveViewerSdkUiConfigsManager.reset()
        ShoppingLiveViewerReplayToolTipViewModel.highlightTipShown = false
    }

    /**
     * Flips isReady to true only once. The adapter must hold at least two pages, and this viewer's
     * own item must have a page offset other than 0. An offset still at its NaN start value also
     * passes, since NaN compares unequal to 0.
     */
    private fun showFlickGuideIfNeeded() {
        val itemCount = viewPager.adapter?.itemCount ?: return
        val viewerId = getRequestInfo()?.getViewerId() ?: return
        val itemInfo = pagerItemInfoList.firstOrNull { it.viewerId == viewerId } ?: return
        if (
            isReady.not() &&
            itemCount >= 2 &&
            itemInfo.pageOffset != 0f
        ) {
            isReady = true
        }
    }

    fun hasFocus(hasFocus: Boolean) {
        // On gaining focus, immersive mode is re-applied and a layout pass requested, unless a web
        // view modal is open. Losing focus does nothing.
        if (hasFocus) {
            if (ShoppingLiveViewerWebViewProviderFactory.isModalVisible().not()) {
                activity?.enableImmersive()
                view?.requestLayout()
            }
        }
    }

    fun setViewPagerEnabled(enable: Boolean) {
        ShoppingLiveViewerLogger.debug(
            TAG,
            "$TAG > setViewPagerEnable > enable:$enable > $logString"
        )
        // Only blocks user swipes; setCurrentItem calls still move the pager.
        viewPager.isUserInputEnabled = enable
    }

    fun setDrawerEnabled(isEnabled: Boolean) {
        // Disabled means locked closed, so the drawer closes and cannot be swiped open.
        val lockMode = if (isEnabled) {
            DrawerLayout.LOCK_MODE_UNLOCKED
        } else {
            DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        }
        ShoppingLiveViewerLogger.debug(
            TAG,
            "$TAG > setDrawerEnabled > lockMode:$lockMode > $logString"
        )
        drawerLayout.setDrawerLockMode(lockMode)
    }

    private inner class PageCallback : ViewPager2.OnPageChangeCallback() {
        /**
         * Recomputes every item's exposure on each scroll frame.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            updatePageOffsets(position, positionOffset)
        }

        override fun onPageScrollStateChanged(state: Int) {
            updateScrollState(state)
        }

        /**
         * During PiP the selection is skipped and flagged. The next selection after PiP is skipped
         * as well, which clears the flag.
         */
        override fun onPageSelected(position: Int) {
            if (isPipMode) {
                isSelectionSuppressed = true
                return
            }
            if (isSelectionSuppressed) {
                isSelectionSuppressed = false
                return
            }
            applyPageSelection(position)
        }
    }

    private var pageCallback: PageCallback? = null

    private fun setupViewPager(pager: ViewPager2) {
        with(pager) {
            adapter = ShoppingLiveViewerPagerAdapter(pagerItemInfoList, this@ShoppingLiveViewerPagerFragment)
            // Keeps one page alive on each side, matching the previous/active/next list.
            offscreenPageLimit = 1
            val manager = ShoppingLiveViewerSdkUiConfigsManager
            if (manager.isEnablePagerMargin) {
                setPageTransformer(MarginPageTransformer(manager.viewerFragmentPagerMargin))
            }
            pageCallback = PageCallback().also { registerOnPageChangeCallback(it) }
            // Item animations are turned off on the inner RecyclerView, so diff updates apply
            // without animation.
            if (childCount > 0) {
                val childView = getChildAt(0)
                if (childView is RecyclerView) {
                    childView.itemAnimator = null
                }
            }
            setViewPagerSensitivity(2)
        }
    }

    /**
     * Returns null when the fragment was garbage-collected or is detached.
     */
    private fun getFragmentOf(pagerItemInfo: PagerItemInfo): ShoppingLiveViewerFragment? {
        return pagerItemInfo.fragmentRef?.get()?.takeIf { it.isDetached.not() }
    }

    /**
     * Each page's exposure is 1 minus its distance from the scroll position, with the distance
     * capped at 1. At position 0 with offset 0.25, item 0 gets 0.75, item 1 gets 0.25, and item 2
     * (distance 1.75) gets 0. Each write reaches the page fragment through PagerItemInfo's setter.
     */
    fun updatePageOffsets(selectedIndex: Int, scrollOffset: Float) {
        pagerItemInfoList.forEachIndexed { index, item ->
            val offset = abs(index - (selectedIndex + scrollOffset)).let { if (it > 1) 1f else it }
            item.pageOffset = 1f - offset
        }
    }

    companion object {
        /**
         * Delay before the full page list is restored after PiP ends.
         */
        const val POST_DELAY_MILLIS = 200L
        /**
         * Delay before the view model is asked to check a swipe.
         */
        private const val SWIPE_DELAY_MILLIS = 500L
        val TAG: String = ShoppingLiveViewerPagerFragment::class.java.simpleName

        fun newInstance(viewerRequestInfo: ShoppingLiveViewerRequestInfo) =
            ShoppingLiveViewerPagerFragment().apply {
                // Request info travels in the arguments so it survives fragment recreation.
                arguments = bundleOf("liveViewerRequestInfo" to viewerRequestInfo)
            }
    }

    /**
     * Rebuilds the list as [prev?, active, next?] around the selected item. An existing
     * PagerItemInfo with a matching itemId is reused, so its fragment reference, selection and
     * offset carry over. Example: old [A, B*, C] with pair (A, D) gives [A, B, D] and current
     * index 1. Pair (null, C) gives [B, C] and index 0. Nothing changes if no item is selected,
     * and any exception is logged and swallowed.
     */
    private fun updatePagerItemList(viewPagerPlayBackPair: Pair<PagerItemInfo?, PagerItemInfo?>) {
        // The referer is applied before the list is replaced, while the active item can still be
        // found by its selected flag.
        applyReferer(viewPagerPlayBackPair)
        val adapter = viewPager.adapter ?: return
        val (newPrevItemInfo, newNextItemInfo) = viewPagerPlayBackPair
        try {
            val activeItemInfo = pagerItemInfoList.firstOrNull { it.selected } ?: return
            val oldList = mutableListOf<PagerItemInfo>().apply {
                addAll(pagerItemInfoList)
            }

            val newPagerItemInfoList = mutableListOf<PagerItemInfo>()
            newPagerItemInfoList.add(activeItemInfo)

            // The active page's index in the new list: 1 when a previous page exists, otherwise 0.
            val newCurrentIndex = newPrevItemInfo?.let { prevItemInfo ->
                newPagerItemInfoList.add(0, oldList.firstOrNull { prevItemInfo.itemId == it.itemId } ?: prevItemInfo)
                1
            } ?: 0

            newNextItemInfo?.let { nextItemInfo ->
                newPagerItemInfoList.add(newPagerItemInfoList.size, oldList.firstOrNull { nextItemInfo.itemId == it.itemId } ?: nextItemInfo)
            }

            pagerItemInfoList.clear()
            pagerItemInfoList.addAll(newPagerItemInfoList)

            val pageDiffCallback = PageDiffCallback(
                oldList = oldList,
                newList = pagerItemInfoList,
            )
            // The diff runs first so kept ids keep their fragments. The pager then jumps to the
            // active page's new index without animation.
            DiffUtil.calculateDiff(pageDiffCallback).dispatchUpdatesTo(adapter)
            viewPager.setCurrentItem(newCurrentIndex, false)
            ShoppingLiveViewerLogger.debug(
                TAG,
                "$TAG > updatePagerItemList > $logString > currentIndex > $newCurrentIndex > result > $pagerItemInfoList"
            )
        } catch (e: Throwable) {
            ShoppingLiveViewerLogger.error(
                TAG,
                "$TAG > updatePagerItemList error > $logString > ${e.message}",
                e,
            )
        }
    }

    private class PageDiffCallback(
        val oldList: List<PagerItemInfo>,
        val newList: List<PagerItemInfo>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem.itemId == newItem.itemId
        }

        /**
         * Pages are matched by itemId alone and content equality uses the same test, so a kept
         * page is never reported as changed.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return areItemsTheSame(oldItemPosition, newItemPosition)
        }
    }

    /**
     * Takes the first item whose request has an empty prevUrl. If that item is the incoming
     * previous or next page, its referer becomes the selected page's url. Does nothing when no
     * such item or no selected page exists.
     */
    private fun applyReferer(viewPagerPlayBackPair: Pair<PagerItemInfo?, PagerItemInfo?>) {
        val targetItem = pagerItemInfoList.firstOrNull { it.requestInfo.prevUrl.isEmpty() } ?: return
        val (newPrevItemInfo, newNextItemInfo) = viewPagerPlayBackPair
        val referer = findActiveItem()?.requestInfo?.url ?: return
        if (newPrevItemInfo?.let { targetItem.viewerId == it.viewerId } == true) {
            targetItem.requestInfo.setReferer(referer)
        } else if (newNextItemInfo?.let { targetItem.viewerId == it.viewerId } == true) {
            targetItem.requestInfo.setReferer(referer)
        }
    }

    fun openDrawer(gravity: Int, categoryId: String?) {
        // The category is chosen before the drawer opens, so the drawer opens showing it.
        contentsFragment?.selectCategory(categoryId)
        drawerLayout.openDrawer(gravity)
    }

    fun closeDrawer(gravity: Int) {
        drawerLayout.closeDrawer(gravity)
    }

    fun forwardWebViewInfo(info: ShoppingLiveViewerWebViewRequestInfo) {
        activeFragment?.showWebView(info)
    }

    fun updateRequestInfo(viewerRequestInfo: ShoppingLiveViewerRequestInfo) {
        activeFragment?.onRequestInfoChanged(viewerRequestInfo)
    }

    private fun updateScrollState(state: Int) {
        scrollState = state
        // Whenever the pager leaves idle, the selected page is told a drag has started.
        onDraggingChanged(isScrolling)
    }

    private fun inflateSoundOnButton() {
        // The stub is inflated at most once; later calls reuse the view.
        if (soundOnButtonView != null) return
        val stub = requireBinding.soundOnButtonStub
        val inflatedView = stub.inflate()
        val binding = LayoutShoppingLiveViewerSoundOnButtonBinding.bind(inflatedView)
        binding.root.setListener(
            object : ShoppingLiveViewerSoundOnButtonCloseDetectLayout.SoundOnButtonCloseDetectListener {
                override fun onCloseDetected() {
                    setSoundOnButtonVisible(false)
                }
            }
        )
        // Every touch is consumed so nothing reaches the page below. The sound-on action fires on
        // ACTION_UP.
        binding.clSoundOnButton.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                activeFragment?.onSoundOnClicked()
            }
            true
        }
        soundOnButtonView = inflatedView
    }

    fun setSoundOnButtonVisible(isVisible: Boolean) {
        // Hiding before the button was ever shown does nothing, since no view exists yet.
        if (isVisible) {
            inflateSoundOnButton()
        }
        soundOnButtonView?.let { it.setVisibleOrGone(isVisible) }
    }

    private fun applyPageSelection(position: Int) {
        // Readiness is updated first so the flick test below sees the new value.
        showFlickGuideIfNeeded()
        val isReady = isReady
        val requestInfo = getRequestInfo()

        // The direction comes from the move between the last and new positions in the three-page
        // list: 1→0 or 2→1 is UP, 1→2 or 0→1 is DOWN, and any other move keeps the previous
        // direction. Because && binds tighter than ||, only the 1→0 and 1→2 moves require isReady;
        // 2→1 and 0→1 count without it. Each detected flick also sends its analytics event when
        // request info is present.
        val currentFlick = when {
          isReady && selectedPosition == 1 && position == 0 || selectedPosition == 2 && position == 1 -> {
                ShoppingLiveViewerFlickingDirection.UP.also {
                    if (requestInfo != null) {
                        it.sendAceLog(requestInfo)
                    }
                }
            }
            isReady && selectedPosition == 1 && position == 2 || selectedPosition == 0 && position == 1 -> {
                ShoppingLiveViewerFlickingDirection.DOWN.also {
                    if (requestInfo != null) {
                        it.sendAceLog(requestInfo)
                    }
                }
            }
            else -> {
                flickingDirection
            }
        }

        flickingDirection = currentFlick
        selectedPosition = position

        try {
            // Every item is cleared first. The item at the new position is marked selected and
            // told the flick direction, and it sets the nudge image visibility. When the drawer is
            // on and that page has a data store, it is also bound into the drawer contents. Direct
            // neighbours get onActivated, and pages farther away get nothing.
            pagerItemInfoList.forEachIndexed { index, item ->
                val fragment = getFragmentOf(item)
                item.selected = false
                if (position == index) {
                    item.selected = true
                    fragment?.onFlicked(flickingDirection)
                    // Receives the page's live-or-replay flag, which is null when the page has no
                    // fragment.
                    ivNudgeLottieLastFrame.setInvisibleOrVisible(fragment?.getRequestInfo()?.isLiveOrReplay())

                    val isDrawerEnabled = requestInfo?.isDrawerEnabled().isTrue()
                    val dataStore = fragment?.getDataStore()
                    if (isDrawerEnabled &&
                        dataStore != null
                    ) {
                        contentsFragment?.bind(
                            dataStore = dataStore,
                            viewerRequestInfo = fragment?.getRequestInfo()
                        )
                    }
                    return@forEachIndexed
                }
                if (index == position + 1 || index == position - 1) {
                    fragment?.onActivated()
                    return@forEachIndexed
                }
            }
        } catch (e: Throwable) {
            // A failure part way through leaves the items already visited updated; it is only
            // logged.
            ShoppingLiveViewerLogger.error(TAG, "$TAG > onPageSelected error > $logString > message:${e.message}", e)
        }
    }

    fun onVolumeKey(keyCode: Int) {
        // Either volume key acts as a sound-on tap for the selected page; other keys are ignored.
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_DOWN,
            -> {
                activeFragment?.onSoundOnClicked()
            }
        }
    }

    fun checkSwipe(
        currentViewerRequestInfo: ShoppingLiveViewerRequestInfo,
        flickingDirection: ShoppingLiveViewerFlickingDirection
    ) {
        // Waits SWIPE_DELAY_MILLIS in the view lifecycle scope, so the check is dropped if the
        // view is destroyed first. It then passes the page list as it stands at that moment to the
        // view model.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(SWIPE_DELAY_MILLIS)
            viewModel?.checkSwipe(pagerItemInfoList, currentViewerRequestInfo, flickingDirection)
        }
    }
}
