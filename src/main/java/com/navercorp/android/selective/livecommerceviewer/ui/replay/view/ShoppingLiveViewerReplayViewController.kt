/*
 * Connects the replay viewer's overlay layout to three shared view models. When it is constructed,
 * it sets up static view state, then registers LiveData observers and lifecycle-bound flow
 * collectors that push view-model values into the bound views. Values flow from
 * ShoppingLiveViewerReplayViewModel, ShoppingLiveViewerReplayLikeViewModel and
 * ShoppingLiveViewerReplayHeadsUpViewModel into the views. Releasing the nudge and touching the
 * heads-up layer call back into those view models. The only state held here is the cached view
 * references and view models, and the host calls onDrawerSlide from outside.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.view

import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieTask
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerReplayBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyBadge
import com.navercorp.android.selective.livecommerceviewer.tools.extension.formatCountWithCommas
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getDimensionSize
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setHeight
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setMargins
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setNudgeText
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnReleaseAction
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.utils.LayoutUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveHeadsUpLayer
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerDrawerAnimUtil
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.resetNudge
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.startNudge
import com.navercorp.android.selective.livecommerceviewer.ui.common.like.ShoppingLiveViewerLikeIncreaseAnimViewHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.setLandscapeOffset
import com.navercorp.android.selective.livecommerceviewer.ui.common.showShoppingLiveViewerHeadsUp
import com.navercorp.android.selective.livecommerceviewer.ui.common.view.ShoppingLiveLikeLottieView
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayLikeViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Construction does all the wiring, so each new instance registers a fresh set of observers and
 * collectors on viewLifecycleOwner. viewModelStoreOwner only decides which stored view model
 * instances are used.
 */
internal class ShoppingLiveViewerReplayViewController(
    private val binding: LayoutShoppingLiveViewerReplayBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
) {
    companion object {
        private val TAG = "ShoppingLiveViewerReplayViewController"
    }

    // region 레이아웃 찾기
    private val viewNonePlayer: ConstraintLayout by lazy { binding.root }
    /**
     * Each view is resolved from the binding on first access and then cached, so the binding must
     * stay inflated for as long as this controller is in use.
     */
    private val tvBlind: TextView by lazy { binding.tvBlind }
    private val spaceForStatusBar: Space by lazy { binding.spaceForStatusBar }
    private val spaceForBottom: Space by lazy { binding.spaceForBottom }
    private val layoutTopBadge: ConstraintLayout by lazy { binding.layoutTopBadge.root }
    private val tvViewCount: TextView by lazy { binding.layoutTopBadge.tvViewerCount }
    private val lottieBadge: LottieAnimationView by lazy { binding.layoutTopBadge.lottieBadge }
    private val ivViewCount: ImageView by lazy { binding.layoutTopBadge.ivViewCount }
    private val layoutViewCountAndBadge: CardView by lazy { binding.layoutTopBadge.layoutViewCountAndBadge }
    private val layoutLikeLottie: ShoppingLiveLikeLottieView by lazy { binding.layoutLiveLikeLottie.root }
    /**
     * The helper wraps binding.tvIncreaseLike; initViews calls prepareAnimations on it before any
     * lottieCount observer can call showLikeIncrease.
     */
    private val increaseLikeAnimHelper: ShoppingLiveViewerLikeIncreaseAnimViewHelper by lazy { ShoppingLiveViewerLikeIncreaseAnimViewHelper(binding.tvIncreaseLike) }
    private val viewNudgeRoot by lazy { binding.viewNudge.root }
    private val tvNudgeText by lazy { binding.viewNudge.tvNudgeText }
    private val layerNotice by lazy { binding.layoutLiveViewerLayerNotice }
    // endregion

    // region 그 의 ViewModel
    private val replayViewModel: ShoppingLiveViewerReplayViewModel by lazy { ViewModelProvider(viewModelStoreOwner).get(
        ShoppingLiveViewerReplayViewModel::class.java) }
    /**
     * ViewModelProvider returns the instance already stored in viewModelStoreOwner for each class
     * and creates one only if none exists. These view models are therefore shared with other code
     * using the same owner and can outlive this controller.
     */
    private val replayLikeViewModel: ShoppingLiveViewerReplayLikeViewModel by lazy { ViewModelProvider(viewModelStoreOwner).get(
        ShoppingLiveViewerReplayLikeViewModel::class.java) }
    private val replayHeadsUpViewModel: ShoppingLiveViewerReplayHeadsUpViewModel by lazy { ViewModelProvider(viewModelStoreOwner).get(
        ShoppingLiveViewerReplayHeadsUpViewModel::class.java) }
    // endregion

    init {
        // Views are prepared before observers and collectors are attached, so a value delivered on
        // registration lands on views that are already configured.
        initViews()
        disableViewCountAccessibility()
        initObservers()
        initCollectors()
    }

    /**
     * The count text is hidden from accessibility services; updateViewCount instead puts the count
     * into ivViewCount's contentDescription, so it is exposed through the icon.
     */
    private fun disableViewCountAccessibility() {
        tvViewCount.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    private fun initCollectors() {
        // repeatOnLifecycle starts the inner block each time the lifecycle reaches STARTED and
        // cancels both collectors when it drops below, so flows are not collected while the view
        // is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                replayViewModel.let { viewModel ->
                    launch {
                        // Null emissions are dropped, and collectLatest cancels any unfinished
                        // handling of an older value when a new one arrives.
                        viewModel.isFlagP
                            .filterNotNull()
                            .collectLatest { lottieBadge.applyBadge(it) }
                    }
                    launch {
                        viewModel.replyAndFaqInfo
                            .filterNotNull()
                            .collectLatest { tvNudgeText.setNudgeText(it) }
                    }
                }
            }
        }
    }

    /**
     * All LiveData observers are bound to viewLifecycleOwner, so callbacks only run while it is
     * active and are removed when it is destroyed.
     */
    private fun initObservers() {
        replayViewModel.let { viewModel ->
            viewModel.isViewNonePlayerVisible.observeNonNullValues(viewLifecycleOwner) { isVisible ->
                viewNonePlayer.setVisibleOrGone(isVisible)
            }

            viewModel.playbackPositionData.observeNonNullValues(viewLifecycleOwner) { position ->
                updateViewCount(position)
            }

            // The loading-visibility value controls the card that holds the view count and badge,
            // not a separate loading indicator.
            viewModel.getLoadingVisible().observeNonNullValues(viewLifecycleOwner) { isVisible ->
                layoutViewCountAndBadge.setVisibleOrGone(isVisible)

            }

            // The swipeEnabled value decides whether tvBlind is shown or gone.
            viewModel.swipeEnabled.observeNonNullValues(viewLifecycleOwner) { isVisible ->
                tvBlind.setVisibleOrGone(isVisible)

            }

            viewModel.spaceForBottomVisible.observeNonNullValues(viewLifecycleOwner) { isVisible ->
                spaceForBottom.setVisibleOrGone(isVisible)
            }

            // replayIndicator carries an Int that is assigned straight to visibility, so it must
            // be one of View's visibility constants.
            viewModel.replayIndicator.observeNonNullValues(viewLifecycleOwner) {
                viewNudgeRoot.visibility = it
            }

            viewModel.nudgeStart.observeNonNullValues(viewLifecycleOwner) {
                viewNudgeRoot.startNudge(it)
            }

            // Only a true value triggers resetNudge; false is ignored rather than undoing a reset.
            viewModel.nudgeReset.observeNonNullValues(viewLifecycleOwner) { isNudgeReset ->
                if (isNudgeReset) viewNudgeRoot.resetNudge()
            }
        }
        // Like animations follow page selection: selecting the page subscribes the lottie view to
        // like events, and deselecting it stops running animations.
        replayLikeViewModel.let { viewModel ->
            viewModel.isPageSelected.observeNonNullValues(viewLifecycleOwner) { isSelected ->
                handleLikeLottieState(isSelected)
            }

            // likeLottieTaskListLiveData feeds the regular like animations.
            viewModel.likeLottieTaskListLiveData.observeNonNullValues(viewLifecycleOwner) { lottieTaskList ->
                setLikeLottieTasks(lottieTaskList)
            }

            // likeLottieTasksLiveData feeds the special like animations; the two names differ only
            // slightly, so keep the mapping straight.
            viewModel.likeLottieTasksLiveData.observeNonNullValues(viewLifecycleOwner) { lottieTaskList ->
                setSpecialLikeLottieTasks(lottieTaskList)
            }

            viewModel.likeVisibleLiveData.observeNonNullValues(viewLifecycleOwner) {
                setLikeLottieVisible(it)
            }

            // Each emitted lottieCount is handed to showLikeIncrease.
            viewModel.lottieCountLiveData.observeNonNullValues(viewLifecycleOwner) { lottieCount ->
                increaseLikeAnimHelper.showLikeIncrease(lottieCount)
            }

            // The like view model's orientation value drives the layout adjustments in onRotation.
            viewModel.isLandscape.observeNonNullValues(viewLifecycleOwner) { isLandscape ->
                onRotation(isLandscape)
            }
        }
        replayHeadsUpViewModel.let { viewModel ->
            viewModel.headUpLayer.observeNonNullValues(viewLifecycleOwner) { layer ->
                showShoppingLiveViewerHeadsUp(layer)
            }

            // The heads-up view model has its own orientation value, and it offsets the notice
            // layer.
            viewModel.isLandscape.observeNonNullValues(viewLifecycleOwner) { isLandscape ->
                layerNotice.setLandscapeOffset(isLandscape)
            }

            // Leaving the page clears every view in the notice layer, so a heads-up shown on this
            // page does not stay visible off it.
            viewModel.isPageSelected.observeNonNullValues(viewLifecycleOwner) { isSelected ->
                if (!isSelected) layerNotice.removeAllViews()
            }
        }
    }

    private fun initViews() {
        // Prepares the like-increase animations once, before any count can be shown.
        increaseLikeAnimHelper.prepareAnimations()
        // The initial height is the portrait status bar height; onRotation may later replace it.
        setStatusBarSpaceHeight(LayoutUtils.statusBarHeight)
        // Releasing the nudge asks the replay view model to open its layer.
        viewNudgeRoot.setOnReleaseAction {
            replayViewModel.onLayerOpenClick()
        }
    }

    private fun setLikeLottieVisible(isVisible: Boolean) {
        layoutLikeLottie.setVisibleOrGone(isVisible)
    }

    private fun onRotation(isLandscape: Boolean) {
        // In landscape the top spacer shrinks to a fixed 8.toPx() instead of the status bar
        // height. Portrait restores LayoutUtils.statusBarHeight.
        setStatusBarSpaceHeight(if (isLandscape) 8.toPx() else LayoutUtils.statusBarHeight)
        layoutTopBadge.apply {
            setMargins(
                marginTop = context.getDimensionSize(
                    R.dimen.shopping_live_viewer_user_top_badge_margin_top
                )
            )
            // The badge margin, translation and bottom space height below are read from the same
            // dimension ids in both orientations. Any difference between orientations comes from
            // how the context resolves those resources.
            translationY = context.getDimensionSize(
                R.dimen.shopping_live_viewer_user_top_badge_translate_y
            ).toFloat()
        }
        // The bottom spacer height is taken from the VOD controller height dimension.
        spaceForBottom.setHeight(
            playerContext().getDimensionSize(
                R.dimen.shopping_live_viewer_player_vod_controller_height
            )
        )
    }

    /**
     * Uses the root layout's context for resource lookups.
     */
    private fun playerContext() = viewNonePlayer.context

    private fun setStatusBarSpaceHeight(statusBarHeight: Int) {
        spaceForStatusBar.setHeight(statusBarHeight)
    }

    /**
     * The Long from playbackPositionData is shown as formatted count text and also passed
     * unformatted into the accessibility description string.
     */
    private fun updateViewCount(viewCount: Long) {
        tvViewCount.text = viewCount.formatCountWithCommas()
        ivViewCount.contentDescription = ResourceUtils.getString(
            R.string.shopping_live_viewer_accessibility_top_iv_view_count, viewCount
        )
    }

    private fun setLikeLottieTasks(tasks: List<LottieTask<LottieComposition>>) {
        layoutLikeLottie.setLikeLottieTasks(tasks)
    }

    /**
     * The isSelected value from the like view model arrives here as isInit.
     */
    private fun handleLikeLottieState(isInit: Boolean) {
        layoutLikeLottie.run {
            if (isInit)
                subscribeToLikeEvents()
            else
                stopLikeAnimations()
        }
    }

    private fun setSpecialLikeLottieTasks(tasks: List<LottieTask<LottieComposition>>) {
        layoutLikeLottie.setSpecialLikeLottieTasks(tasks)
    }

    /**
     * Fades the viewer's components out as the drawer slides open.
     */
    fun onDrawerSlide(slideOffset: Float) {
        // slideOffset is passed through unchanged to the utility, which applies it to the whole
        // root layout.
        ShoppingLiveViewerDrawerAnimUtil.setViewerComponentsAlpha(viewNonePlayer, slideOffset)
    }

    private fun showShoppingLiveViewerHeadsUp(headsUpLayer: ShoppingLiveHeadsUpLayer) {
        // A touch-down on the heads-up marks the replay layer as not opened and a touch-up marks
        // it opened. When the heads-up disappears, the heads-up view model is told it is no longer
        // showing.
        layerNotice.showShoppingLiveViewerHeadsUp(
            headsUpLayer = headsUpLayer,
            onTouchDown = {
                replayViewModel.setLayerOpened(false)
            },
            onTouchUp = {
                replayViewModel.setLayerOpened(true)
            },
            onHeadsUpGone = {
                replayHeadsUpViewModel.updateCurrentHeadUpLayerShowing(false)
            }
        )
    }
}
