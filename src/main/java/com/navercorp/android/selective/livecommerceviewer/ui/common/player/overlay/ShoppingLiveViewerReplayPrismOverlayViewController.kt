/*
 * Connects the replay player's overlay views to three shared view models and the player manager.
 * Construction sets up the views first, then LiveData observers, then a flow collector, and each
 * lazy view reference is read from the binding on first use. Player view model values control
 * overlay visibility and alpha, the seek preview, the speed label and the orientation-dependent
 * layout. Highlight view model values control the highlight list and its toggle icon. Click
 * handlers send play, speed, seek and highlight actions back to the view models, reading the
 * current position and speed from the player manager.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player.overlay

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.naver.prismplayer.ui.component.viewgroup.BottomOverlayLayout
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerPrismComponentReplayBinding
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomDoubleTapView
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomOverlayLayout
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomPlayControlButton
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomSeekBar
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomSeekPositionTextView
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomSeekThumbnailImageView
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getDimensionSize
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getStringOrEmpty
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isLandscape
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setHeight
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setMargins
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.LayoutUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerDrawerAnimUtil
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.ShoppingLiveViewerPlayerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerListAdapter
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.highlight.ShoppingLiveViewerHighlightItemDecoration
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayHighlightViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * All view models come from ViewModelProvider on viewModelStoreOwner, so every holder with the
 * same owner and class gets the same instance and shares its state with this controller.
 */
class ShoppingLiveViewerReplayPrismOverlayViewController(
    private val binding: LayoutShoppingLiveViewerPrismComponentReplayBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
    private val playerManager: ShoppingLivePrismPlayerManager
) {
    private val layoutCustomOverlay: ShoppingLiveCustomOverlayLayout by lazy { binding.customOverlayLayout }
    private val viewDoubleTap: ShoppingLiveCustomDoubleTapView by lazy { binding.doubleTapView }

    private val ivSeekThumbnail: ShoppingLiveCustomSeekThumbnailImageView by lazy { binding.seekingLayout.thumbnailImage }

    private val rvHighLight: RecyclerView by lazy { binding.highlightList }
    private val layoutBottom: BottomOverlayLayout by lazy { binding.bottomLayout }
    private val layoutBottomVodController: ConstraintLayout by lazy { binding.seekController.root }
    private val ibPlayControl: ShoppingLiveCustomPlayControlButton by lazy { binding.seekController.ibCustomPlayControl }
    private val seekBar: ShoppingLiveCustomSeekBar by lazy { binding.seekController.seekBarReplay }
    private val ivSeekBackward: AppCompatImageView by lazy { binding.seekController.ivSeekBackward }
    private val ivSeekForward: AppCompatImageView by lazy { binding.seekController.ivSeekForward }
    private val tvPlaybackSpeed: AppCompatTextView by lazy { binding.seekController.tvPlaybackSpeed }
    private val ivHighlight: AppCompatImageView by lazy { binding.seekController.ivHighlight }
    private val tvSeekPosition: ShoppingLiveCustomSeekPositionTextView by lazy { binding.seekingLayout.positionText }
    /**
     * The diff callback comes from highlightViewModel, so building this adapter also creates that
     * view model; the adapter is attached to the RecyclerView only in submitHighlightInfoList.
     */
    private val highlightThumbnailListAdapter: ShoppingLiveViewerListAdapter by lazy {
        ShoppingLiveViewerListAdapter(highlightViewModel.getItemCallback())
    }

    private val ivWatermark: AppCompatImageView by lazy { binding.watermarkImage }

    private val playerViewModel: ShoppingLiveViewerPlayerViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerPlayerViewModel::class.java]
    }

    private val replayViewModel: ShoppingLiveViewerReplayViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerReplayViewModel::class.java]
    }

    private val highlightViewModel: ShoppingLiveViewerReplayHighlightViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerReplayHighlightViewModel::class.java]
    }

    /**
     * The custom overlay layout queries this listener; getVisibilityOverride always returns true,
     * and auto-hide is reported as disabled whenever the highlight list is shown.
     */
    private val overlayListener: ShoppingLiveCustomOverlayLayout.Listener by lazy {
        object : ShoppingLiveCustomOverlayLayout.Listener {
            /**
             * The overlay's bound state goes straight to the highlight view model, which can then
             * take it into account for highlight visibility.
             */
            override fun setBound(isBind: Boolean) {
                highlightViewModel.updatePrismLayoutBind(isBind)
            }

            override fun getVisibilityOverride(): Boolean? = true

            override fun onFlingGesture() {
                replayViewModel.onFlickRight()
            }

            /**
             * Only an exact true counts here; a null overlayVisibility value counts as false.
             */
            override fun isShowOnLoading(): Boolean =
                replayViewModel.overlayVisibility.value == true
            override fun isAutoHideEnabled(): Boolean =
                highlightViewModel.isHighlightShown().not()
            /**
             * These answers are fixed for replay: the overlay never reports live content and never
             * claims to consume touches.
             */
            override fun isLive(): Boolean = false
            override fun isTouchConsumed(): Boolean = false
        }
    }

    /**
     * initViews runs first so the listener, padding and constraints are in place before any
     * observer or collector callback touches these views.
     */
    init {
        initViews()
        initObservers()
        initCollectors()
    }

    private fun initObservers() {
        with(playerViewModel) {
            // A true toggle value sets the whole custom overlay to GONE, and false shows it again.
            isToggled.observeNonNullValues(
                viewLifecycleOwner
            ) { layoutCustomOverlay.setVisibleOrGone(!it) }
            // Transparency only changes alpha, so the overlay keeps its layout space and still
            // receives touches, unlike isToggled which changes visibility.
            isControlVisible.observeNonNullValues(viewLifecycleOwner) { setOverlayAlpha(!it) }
            // The seek thumbnail and position text are shown only when the video is not portrait;
            // a true portrait value hides both.
            portraitVideoLive.observeNonNullValues(viewLifecycleOwner) { setLandscapeVisibility(!it) }
            // Any new replayLive value, whatever its content, restarts the seek bar's progress
            // updates.
            replayLive.observeNonNullValues(viewLifecycleOwner) { seekBar.restartProgressUpdates() }
            playbackSpeedLive.observeNonNullValues(viewLifecycleOwner) { setPlaybackSpeedText(it) }
            // Each orientation emission re-runs every layout step, because the dimensions and
            // constraints are read again from the current context.
            isLandscape.observeNonNullValues(viewLifecycleOwner) { updateLayout() }
        }

        with(highlightViewModel) {
            getHighlightVisible().observeNonNullValues(
                viewLifecycleOwner
            ) { isHighlightVisible -> onChangeIsHighlightVisible(isHighlightVisible) }
            getIvHighlightVisible().observeNonNullValues(viewLifecycleOwner) { setIvHighlightVisibility(it) }
            // Each emitted list replaces the adapter contents through submitHighlightInfoList.
            getHighlightItems().observeNonNullValues(viewLifecycleOwner) { submitHighlightInfoList(it) }
        }
    }

    private fun initHighlightView() {
        rvHighLight.apply {
            // With no item animator, list submissions change the highlight rows without change
            // animations.
            itemAnimator = null
            addItemDecoration(ShoppingLiveViewerHighlightItemDecoration())
        }
    }

    /**
     * Reading this property resolves layoutCustomOverlay from the binding, so every layout helper
     * depends on that lookup.
     */
    private val context get() = layoutCustomOverlay.context

    private fun initViews() {
        layoutCustomOverlay.listener = overlayListener
        viewDoubleTap.isReplay = true
        applySeekBarPadding()
        initPlayControlListener()
        updatePlayControlAccessibility()
        initHighlightView()
        initClickListeners()
        // Running updateLayout here makes the initial constraints match the current orientation
        // before the first isLandscape emission arrives.
        updateLayout()
    }

    private fun isTablet(): Boolean {
        return LayoutUtils.isTablet(context)
    }

    private fun isSmallScreen(): Boolean {
        return LayoutUtils.isSmallScreen(context)
    }

    private fun applyPlayButtonMargin() {
        // The dimension is read again on each call, so a resource that differs by configuration is
        // applied after a rotation.
        val playButtonMarginBottom = context.getDimensionSize(R.dimen.shopping_live_viewer_replay_play_button_margin_bottom)
        ibPlayControl.setMargins(marginBottom = playButtonMarginBottom)
    }

    private fun updateHighlightConstraints() {
        // The pair comes back as (endTo, startTo); in landscape or on a tablet the icon's end is
        // unset and its start attaches to the forward seek button's end, while on a portrait phone
        // its end is pinned to the parent and its start is unset.
        val (endTo, startTo) = getRecyclerViewConstraints()
        // Reassigning layoutParams, not only mutating them, makes the view request a new layout;
        // the cast needs a ConstraintLayout parent, otherwise it throws ClassCastException.
        ivHighlight.layoutParams = (ivHighlight.layoutParams as ConstraintLayout.LayoutParams).apply {
            endToEnd = endTo
            startToEnd = startTo
        }
    }

    private fun updateVodControllerHeight() {
        val playerVodHeight = context.getDimensionSize(R.dimen.shopping_live_viewer_player_vod_controller_height)
        layoutBottomVodController.setHeight(playerVodHeight)
    }

    /**
     * Every step recomputes its values from current state, so repeated calls only reapply the same
     * result.
     */
    private fun updateLayout() {
        updateSeekBarHeight()
        updateVodControllerHeight()
        applyPlayButtonMargin()
        updateHighlightConstraints()
        updatePlaybackSpeedConstraints()
        updateSeekButtonMargins()
    }

    private fun updatePlaybackSpeedConstraints() {
        val (startTo, endTo) = getPlaybackSpeedConstraints()
        tvPlaybackSpeed.layoutParams = (tvPlaybackSpeed.layoutParams as ConstraintLayout.LayoutParams).apply {
            startToStart = startTo
            endToStart = endTo
        }
    }

    private fun updateSeekButtonMargins() {
        // A landscape device or a non-small screen gets 8, and a portrait small screen gets 2; the
        // chosen value passes through toPx before it is used as a margin.
        val margin = (if (context.isLandscape() || !isSmallScreen()) 8 else 2).toPx()

        // The backward button gets the margin on its end side and the forward button on its start
        // side.
        ivSeekBackward.layoutParams = (ivSeekBackward.layoutParams as ConstraintLayout.LayoutParams).apply {
            marginEnd = margin
        }

        ivSeekForward.layoutParams = (ivSeekForward.layoutParams as ConstraintLayout.LayoutParams).apply {
            marginStart = margin
        }
    }

    private fun applySeekBarPadding() {
        // Only the horizontal padding is replaced; the top and bottom keep their current values.
        val dp = ResourceUtils.getDimensionPixelSize(R.dimen.shopping_live_seek_bar_padding)
        seekBar.setPadding(dp, seekBar.paddingTop, dp, seekBar.paddingBottom)
    }

    private fun updateSeekBarHeight() {
        val seekBarHeight = context.getDimensionSize(R.dimen.shopping_live_viewer_player_vod_seek_bar_height)
        seekBar.setHeight(seekBarHeight)
    }

    // In landscape or on tablets the view hangs off the seek button; otherwise it is pinned to the parent.
    private fun getPlaybackSpeedConstraints(): Pair<Int, Int> {
        // Example: on a portrait phone the result is (PARENT_ID, UNSET); in landscape or on a
        // tablet it is (UNSET, backward button id).
        val landscape = context.isLandscape()
        val endTo = if (landscape || isTablet()) ConstraintLayout.LayoutParams.UNSET else ConstraintLayout.LayoutParams.PARENT_ID
        val startTo = when {
            landscape -> ivSeekBackward.id

            isTablet() -> ivSeekBackward.id

            else -> ConstraintLayout.LayoutParams.UNSET
        }

        return endTo to startTo
    }

    /**
     * The same rules as the playback speed pair apply, but anchored to the forward seek button; a
     * landscape tablet takes the landscape branch first and gives the same result.
     */
    private fun getRecyclerViewConstraints(): Pair<Int, Int> {
        val landscape = context.isLandscape()
        val endTo = if (landscape || isTablet()) ConstraintLayout.LayoutParams.UNSET else ConstraintLayout.LayoutParams.PARENT_ID
        val startTo = when {
            landscape -> ivSeekForward.id

            isTablet() -> ivSeekForward.id

            else -> ConstraintLayout.LayoutParams.UNSET
        }

        return endTo to startTo
    }

    private fun initClickListeners() {
        // The accessibility labels are refreshed right after the click, so they follow the
        // button's isSelected state at that moment.
        ibPlayControl.setOnClickDebounced {
            playerViewModel.onPlayButtonClick()
            updatePlayControlAccessibility()
        }
        // The current speed is read from the player manager at click time; the label changes only
        // when playbackSpeedLive emits the new value.
        tvPlaybackSpeed.setOnClickDebounced { playerViewModel.onSpeedButtonClick(playerManager.playbackSpeed) }
        // The seek buttons use plain click listeners, not debounced ones, so each rapid tap
        // triggers its own jump.
        ivSeekBackward.setOnClickListener { onSeekBackwardClick(it) }
        ivSeekForward.setOnClickListener { onSeekForwardClick(it) }
        // Toggling goes through the view model; the resulting getHighlightVisible emission then
        // updates the list visibility and the icon's selected state.
        ivHighlight.setOnClickDebounced { highlightViewModel.toggleHighlight() }
    }

    private fun initCollectors() {
        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                // Collection runs only while the lifecycle is at least STARTED, is cancelled on
                // stop and restarts on the next start; the watermark is visible only while
                // playingFlow emits true.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    replayViewModel.run {
                        launch {
                            playingFlow
                                .filterNotNull()
                                .collectLatest { ivWatermark.setVisibleOrGone(it) }
                        }
                    }
                }
            }
        }
    }

    private fun initPlayControlListener() {
        ibPlayControl.setListener(object : ShoppingLiveCustomPlayControlButton.Listener {
            override fun onFinished() {
                // When the play control reports it has finished, the player view model is asked
                // for a replay.
                playerViewModel.requestReplay()
            }
        })
    }

    private fun updatePlayControlAccessibility() {
        val replayControlButton = ibPlayControl

        // A selected button gets the "play" labels and an unselected one the "pause" labels; each
        // branch uses the same string for the content description and the custom action.
        if (replayControlButton.isSelected) {
            replayControlButton.contentDescription = replayControlButton.getStringOrEmpty(
                resId = R.string.shopping_live_viewer_accessibility_play_control_button_play
            )
            replayControlButton.setTypedAccessibilityDelegate(
                types = AccessibilityDelegateTypes.BUTTON,
                customActionResId = R.string.shopping_live_viewer_accessibility_play_control_button_play
            )
        } else {
            replayControlButton.contentDescription = replayControlButton.getStringOrEmpty(
                resId = R.string.shopping_live_viewer_accessibility_play_control_button_pause
            )
            replayControlButton.setTypedAccessibilityDelegate(
                types = AccessibilityDelegateTypes.BUTTON,
                customActionResId = R.string.shopping_live_viewer_accessibility_play_control_button_pause
            )
        }
    }

    private fun onSeekBackwardClick(view: View) {
        // The current player position goes to the view model, which decides the jump size and
        // target.
        playerViewModel.onReplayTimeJump(playerManager.position)
    }

    private fun onSeekForwardClick(view: View) {
        // The forward jump uses a separate view model method, again fed with the position read at
        // click time.
        playerViewModel.onTimeJumpForward(playerManager.position)
    }

    private fun setOverlayAlpha(isVisible: Boolean) {
        // The alpha is binary, and the overlay and bottom layout always receive the same value.
        val alpha = if (isVisible) 1f else 0f

        layoutCustomOverlay.alpha = alpha
        layoutBottom.alpha = alpha
    }

    private fun setRecyclerViewVisibility(isVisible: Boolean) {
        rvHighLight.setVisibleOrGone(isVisible)
    }

    private fun setIvHighlightVisibility(visible: Boolean) {
        ivHighlight.setVisibleOrGone(visible)
    }

    private fun onChangeIsHighlightVisible(isVisible: Boolean) {
        setRecyclerViewVisibility(isVisible)
        ivHighlight.isSelected = isVisible
        // Hiding the list also scrolls it back to the first item, so reopening starts at the top.
        if (isVisible.not()) {
            rvHighLight.scrollToPosition(0)
        }
    }

    private fun submitHighlightInfoList(highlightInfoList: List<ShoppingLiveViewerItem<*>>) {
        // The adapter is attached when the first list arrives, so the RecyclerView has no adapter
        // before the first emission.
        if (rvHighLight.adapter == null) {
            rvHighLight.adapter = highlightThumbnailListAdapter
        }
        highlightThumbnailListAdapter.submitList(highlightInfoList)
    }

    private fun setPlaybackSpeedText(playbackSpeed: ShoppingLivePrismPlayerManager.ShoppingLiveViewerPlaybackSpeed) {
        // The label text comes from the speed value's resourceId.
        tvPlaybackSpeed.text = ResourceUtils.getStringOrEmpty(playbackSpeed.resourceId)
    }

    private fun setLandscapeVisibility(isLandscapeVideo: Boolean) {
        ivSeekThumbnail.setVisibleOrGone(isLandscapeVideo)
        tvSeekPosition.setVisibleOrGone(isLandscapeVideo)
    }

    fun onDrawerSlideOffset(slideOffset: Float) {
        // The slide offset is applied only to the custom overlay layout's alpha, through the
        // drawer animation helper; the bottom layout is not passed to it.
        ShoppingLiveViewerDrawerAnimUtil.setViewerComponentsAlpha(layoutCustomOverlay, slideOffset)
    }
}
