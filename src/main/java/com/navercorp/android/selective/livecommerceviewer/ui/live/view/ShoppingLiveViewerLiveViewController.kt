/*
 * Binds the live-broadcast overlay of the viewer (status screens, viewer count and badge, notice
 * and reply banners, real-time status toast, heads-up layer, like animations and nudge) to five
 * view models that share one ViewModelStoreOwner. Construction wires everything: initViews sets
 * defaults and click handlers, setupAccessibility adjusts announcements, initObservers registers
 * LiveData observers tied to viewLifecycleOwner, and startCollectors launches Flow collectors that
 * run only while that owner is at least STARTED. Data flows one way from view-model state into
 * view setters, and user input flows back through view-model callbacks. The only public entry
 * point besides the constructor is onDrawerSlide.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieTask
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveReplyChatSocketResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerRealTimeStatusResult
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerLiveBinding
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomSubtitleTextview
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyBadge
import com.navercorp.android.selective.livecommerceviewer.tools.extension.formatCountWithCommas
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getDimensionSize
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getFloatResource
import com.navercorp.android.selective.livecommerceviewer.tools.extension.makeColorSpan
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setGoneOrVisible
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setHeight
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setMargins
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setMatchConstraintPercentWidth
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnReleaseAction
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setTextSizePx
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVerticalBias
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleByAlpha
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.clearAnimatorListener
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AnimUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.LayoutUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveHeadsUpLayer
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerDrawerAnimUtil
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.resetNudge
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.startNudge
import com.navercorp.android.selective.livecommerceviewer.ui.common.like.ShoppingLiveViewerLikeIncreaseAnimViewHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.listener.DefaultAnimationListener
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.ShoppingLiveViewerPlayerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.setLandscapeOffset
import com.navercorp.android.selective.livecommerceviewer.ui.common.showShoppingLiveViewerHeadsUp
import com.navercorp.android.selective.livecommerceviewer.ui.common.view.ShoppingLiveLikeLottieView
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveLikeViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Owns no state of its own beyond view and view-model references. Everything it shows is pushed in
 * by observers, so one instance must be built per inflated binding and view lifecycle.
 */
internal class ShoppingLiveViewerLiveViewController(
    private val binding: LayoutShoppingLiveViewerLiveBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
) {

    /**
     * A getter rather than a stored value, so every access reads the root view's current context.
     */
    private val appContext: Context get() = viewNonePlayer.context

    private val viewNonePlayer: ConstraintLayout by lazy { binding.root }

    private val spaceForStatusBar: Space by lazy { binding.spaceForStatusBar }
    private val layoutLiveStatus: ConstraintLayout by lazy { binding.liveStatusLayout.root }
    private val layoutStandby: ConstraintLayout by lazy { binding.liveStatusLayout.layoutStandby }
    private val tvStandbyMessage: TextView by lazy { binding.liveStatusLayout.tvStandbyMessage }
    private val tvLiveStartTime: TextView by lazy { binding.liveStatusLayout.tvLiveStartTime }
    private val layoutTemporary: ConstraintLayout by lazy { binding.liveStatusLayout.layoutTemporary }
    private val layoutRefresh: ConstraintLayout by lazy { binding.liveStatusLayout.layoutRefresh }
    private val layoutFinish: ConstraintLayout by lazy { binding.liveStatusLayout.layoutFinish }
    private val tvShowReplay: TextView by lazy { binding.liveStatusLayout.tvShowReplay }
    private val tvRelatedContents: TextView by lazy { binding.liveStatusLayout.tvRelatedContents }
    private val layoutBlind: ConstraintLayout by lazy { binding.liveStatusLayout.layoutBlind }

    private val layoutTopBadge: ConstraintLayout by lazy { binding.topBadgeLayout.root }
    /**
     * Unlike the lazy fields around them, these four are read eagerly during construction, so the
     * binding's top badge layout must already be inflated when the controller is created.
     */
    private var tvViewerCount: TextView = binding.topBadgeLayout.tvViewerCount
    private var lottieBadge: LottieAnimationView = binding.topBadgeLayout.lottieBadge
    private var ivViewCount: ImageView = binding.topBadgeLayout.ivViewCount
    private var layoutViewCountAndBadge: View = binding.topBadgeLayout.layoutViewCountAndBadge

    private val tvNoticeBanner: AppCompatTextView by lazy { binding.underChatLayout.tvNoticeBanner }
    private val clRealTimeStatus: ConstraintLayout by lazy { binding.clRealTimeStatus }
    private val tvRealTimeStatus: TextView by lazy { binding.tvRealTimeStatus }
    private val spaceLayoutUnderChat: Space by lazy { binding.underChatLayout.spaceLayoutUnderChat }

    private val layoutWatchRealTime: ConstraintLayout by lazy { binding.watchRealTimeLayout.root }

    private val tvSubtitleNonToggled: ShoppingLiveCustomSubtitleTextview by lazy { binding.tvSubtitleNonToggled }

    private val layoutLikeLottie: ShoppingLiveLikeLottieView by lazy { binding.likeLottieLayout.root }

    /**
     * Built lazily around the increase-like text view; initViews calls prepareAnimations on it
     * before any collector can call showLikeIncrease.
     */
    private val increaseLikeAnimHelper: ShoppingLiveViewerLikeIncreaseAnimViewHelper by lazy {
        ShoppingLiveViewerLikeIncreaseAnimViewHelper(binding.tvIncreaseLike)
    }

    private val tvReplyChat: AppCompatTextView by lazy { binding.underChatLayout.tvReplyChat }

    private val viewNudgeRoot: View by lazy { binding.viewNudgeBinding.root }
    internal val tvNudgeText: TextView by lazy { binding.viewNudgeBinding.tvNudgeText }

    private val layerNotice: CardView by lazy { binding.layerNoticeCard }

    /**
     * ViewModelProvider returns the existing instance for the same owner and class, so these
     * lazies share state with any other component using the same ViewModelStoreOwner. The first
     * access creates the model if none exists yet.
     */
    private val playerViewModel: ShoppingLiveViewerPlayerViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerPlayerViewModel::class.java]
    }
    private val liveViewModel: ShoppingLiveViewerLiveViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerLiveViewModel::class.java]
    }
    private val liveLikeViewModel: ShoppingLiveViewerLiveLikeViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerLiveLikeViewModel::class.java]
    }
    private val liveHeadsUpViewModel: ShoppingLiveViewerLiveHeadsUpViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerLiveHeadsUpViewModel::class.java]
    }
    private val liveChatViewModel: ShoppingLiveViewerLiveChatViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerLiveChatViewModel::class.java]
    }

    /**
     * initViews runs first so its defaults (non-preview bias, status-bar spacer height, prepared
     * like animations) are in place before observers or collectors override them with live values.
     */
    init {
        initViews()
        setupAccessibility()
        initObservers()
        startCollectors()
    }

    private fun setupAccessibility() {
        // for accessibility
        tvShowReplay.setTypedAccessibilityDelegate(
            AccessibilityDelegateTypes.BUTTON,
            R.string.shopping_live_viewer_show_replay,
        )
        // The count text is excluded here because setViewerCount puts the spoken count on
        // ivViewCount's content description instead.
        tvViewerCount.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        tvNoticeBanner.setTypedAccessibilityDelegate(
            AccessibilityDelegateTypes.BUTTON, R.string.shopping_live_viewer_accessibility_tv_bottom_notice_hint
        )
        layoutWatchRealTime.setTypedAccessibilityDelegate(
            AccessibilityDelegateTypes.BUTTON,
            R.string.shopping_live_viewer_accessibility_real_time_hint,
        )
    }

    /**
     * repeatOnLifecycle cancels the inner block when the owner drops below STARTED and restarts it
     * on the next start. Each collector has its own launch so that one suspended collect does not
     * block the others.
     */
    private fun startCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // filterNotNull drops null emissions, so a null never clears the tasks already
                    // handed to the lottie view.
                    liveLikeViewModel.getLikeLottieTasksFlow().filterNotNull().collect { lottieTasks ->
                        playLikeLottieTasks(lottieTasks)
                    }
                }
                // Default tasks go to setLikeLottieTasks, which forwards them to the view's
                // setSpecialLikeLottieTasks. The flow above goes through playLikeLottieTasks to
                // the view's setLikeLottieTasks.
                launch {
                    liveLikeViewModel.getDefaultLottieTasks().filterNotNull().collect { lottieTasks ->
                        setLikeLottieTasks(lottieTasks)
                    }
                }
                launch {
                    liveLikeViewModel.getLikeIncreaseEventsFlow().collect { count ->
                        increaseLikeAnimHelper.showLikeIncrease(count)
                    }
                }
                // The same likeLottieVisible LiveData is also observed in initObservers to toggle
                // the count and badge row, so both views follow one value.
                launch {
                    liveViewModel.likeLottieVisible.asFlow().collect { isVisible ->
                        setLikeLottieVisible(isVisible)
                    }
                }
                // The landscape flag becomes setLiveStatusBias's isPreview argument. True always
                // picks the standard bias, skipping the narrow-screen check.
                launch {
                    liveChatViewModel.isLandscape.asFlow().collect { isLandscape ->
                        setLiveStatusBias(isLandscape)
                    }
                }
                // tvNudgeText is internal rather than private, so it is accessible from outside
                // this class within the module, where collectNudgeText receives this controller.
                launch {
                    collectNudgeText(liveViewModel.titleStateFlow, this@ShoppingLiveViewerLiveViewController)
                }
            }
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner, so LiveData removes them when that lifecycle is
     * destroyed. Unlike the collectors, they are registered once and are not restarted.
     */
    private fun initObservers() {
        liveViewModel.let { viewModel ->
            viewModel.subtitleToggled.observeNonNullValues(viewLifecycleOwner) { toggled ->
                tvSubtitleNonToggled.setVisibleByAlpha(!toggled)
            }

            viewModel.liveStatusLiveData.observeNonNullValues(viewLifecycleOwner) { liveStatus ->
                applyLiveStatus(liveStatus)
            }

            viewModel.isSwipeEnabled.observeNonNullValues(viewLifecycleOwner) { isSwipeEnabled ->
                setLiveStatusVisible(isSwipeEnabled)
            }

            viewModel.standbyMessage.observeNonNullValues(viewLifecycleOwner) { standbyMessage ->
                setStandbyMessage(standbyMessage)
            }

            viewModel.titleText.observeNonNullValues(viewLifecycleOwner) { text ->
                setLiveStartTime(text)
            }

            // Only true acts: it hides the other status layouts and shows the finish layout. False
            // leaves the finish layout up until a later applyLiveStatus call hides it.
            viewModel.isFullScreen.observeNonNullValues(viewLifecycleOwner) { isPreview ->
                if (isPreview) {
                    showFinishLayoutOnly()
                }
            }

            // countBadgeVisible drives the replay button, not the count badge; the badge row
            // follows likeLottieVisible further down.
            viewModel.countBadgeVisible.observeNonNullValues(viewLifecycleOwner) { isVisible ->
                setReplayVisible(isVisible)
            }

            viewModel.isViewNonePlayerVisible.observeNonNullValues(viewLifecycleOwner) { isVisible ->
                setNonePlayerVisible(isVisible)
            }

            viewModel.getViewerCountFlow().observeNonNullValues(viewLifecycleOwner) { viewerCount ->
                setViewerCount(viewerCount)
            }

            viewModel.badge.observeNonNullValues(viewLifecycleOwner) { badge: ShoppingLiveViewerBadge ->
                lottieBadge.applyBadge(badge)
            }

            viewModel.likeLottieVisible.observeNonNullValues(viewLifecycleOwner) { visible ->
                setCountBadgeVisible(visible)
            }

            // The chat-visibility value is passed as applyOrientation's isLandscape flag.
            viewModel.isChatVisible.observeNonNullValues(viewLifecycleOwner) { isChatVisible ->
                applyOrientation(isChatVisible)
            }

            viewModel.subtitleText.observeNonNullValues(viewLifecycleOwner) { text ->
                setNoticeBanner(text)
            }

            viewModel.liveStarted.observeNonNullValues(viewLifecycleOwner) { visible ->
                tvNoticeBanner.setVisibleOrGone(visible)
            }

            viewModel.noticeBannerSelected.observeNonNullValues(viewLifecycleOwner) { selected ->
                tvNoticeBanner.isSelected = selected
            }

            // A method reference stands in for a lambda, so each value goes straight into
            // layoutWatchRealTime's setVisibleOrGone.
            viewModel.watchRealTimeVisible
                .observeNonNullValues(viewLifecycleOwner, layoutWatchRealTime::setVisibleOrGone)

            // standbyVisible controls the container of the real-time status toast, not
            // layoutStandby, which applyLiveStatus handles.
            viewModel.standbyVisible.observeNonNullValues(viewLifecycleOwner) { visible ->
                setRealTimeStatusVisible(visible)
            }

            viewModel.realTimeStatus
                .observeNonNullValues(viewLifecycleOwner) { realTimeStatusResult ->
                    showRealTimeStatus(realTimeStatusResult)
                }

            viewModel.chatResult.observeNonNullValues(viewLifecycleOwner) { chatResult ->
                showReplyChat(chatResult)
            }

            viewModel.replyChatVisible.observeNonNullValues(viewLifecycleOwner) { visible ->
                tvReplyChat.setVisibleOrGone(visible)
            }

            // The value is assigned directly to View.visibility, so it must be one of
            // View.VISIBLE, INVISIBLE or GONE.
            viewModel.viewerCount.observeNonNullValues(viewLifecycleOwner) { viewerCount ->
                viewNudgeRoot.visibility = viewerCount
            }

            viewModel.pipActive.observeNonNullValues(viewLifecycleOwner) { pipActive ->
                viewNudgeRoot.startNudge(pipActive)
            }

            // Only true triggers resetNudge; false emissions are ignored.
            viewModel.replyEnabled.observeNonNullValues(viewLifecycleOwner) { replyEnabled ->
                if (replyEnabled) {
                    viewNudgeRoot.resetNudge()
                }
            }

            viewModel.temporaryVisible.observeNonNullValues(viewLifecycleOwner) { visible ->
                setRelatedContentsVisible(visible)
            }
        }

        // Page selection starts or stops the like animations through playLikeLottie.
        liveLikeViewModel.let { viewModel ->
            viewModel.isPageSelected.observeNonNullValues(viewLifecycleOwner) { isSelected ->
                playLikeLottie(isSelected)
            }
        }

        liveHeadsUpViewModel.let { viewModel ->
            viewModel.isLandscape.observeNonNullValues(viewLifecycleOwner) { isLandscape ->
                layerNotice.setLandscapeOffset(isLandscape)
            }
            // While write-chat mode is on, the notice card stops taking clicks.
            viewModel.isWriteChatMode.observeNonNullValues(viewLifecycleOwner) { isWriteChatModeOn ->
                layerNotice.isClickable = !isWriteChatModeOn
            }
            viewModel.headsUpLayer.observeNonNullValues(viewLifecycleOwner) { layer ->
                showHeadsUp(layer)
            }

            // Deselecting the page removes every heads-up child from the notice card. Reselecting
            // does not restore them; only a new headsUpLayer emission adds one back.
            viewModel.isPageSelected.observeNonNullValues(viewLifecycleOwner) { isPageSelected ->
                when (isPageSelected) {
                    true -> Unit
                    false -> layerNotice.removeAllViews()
                }
            }
        }
    }

    /**
     * Each handler only forwards to a view model. Debounced clicks are used for taps, while the
     * nudge reacts on release through setOnReleaseAction.
     */
    private fun initViews() {
        setLiveStatusBias(false)
        setStatusBarHeight(LayoutUtils.statusBarHeight)
        increaseLikeAnimHelper.prepareAnimations()
        layoutWatchRealTime.setOnClickDebounced {
            playerViewModel.onLiveSwitchClick()
        }
        liveViewModel.let { viewModel ->
            tvShowReplay.setOnClickDebounced(action = viewModel::replayClicked)
            layoutRefresh.setOnClickDebounced(action = viewModel::refreshLayoutClicked)
            tvNoticeBanner.setOnClickDebounced(action = viewModel::liveLinkClicked)
            tvReplyChat.setOnClickDebounced(action = viewModel::replyChatBannerClicked)
            viewNudgeRoot.setOnReleaseAction(viewModel::nudgeClicked)
            tvRelatedContents.setOnClickDebounced(action = viewModel::relatedVideoListClicked)
        }
    }

    private fun setStatusBarHeight(statusBarHeight: Int) {
        spaceForStatusBar.setHeight(statusBarHeight)
    }

    /**
     * Called by the host while a drawer slides. It passes the offset straight to the drawer
     * utility, which applies it to the whole overlay root.
     */
    fun onDrawerSlide(slideOffset: Float) {
        ShoppingLiveViewerDrawerAnimUtil.setViewerComponentsAlpha(
            view = viewNonePlayer,
            slideOffset = slideOffset
        )
    }

    /**
     * Link taps are wired only for full-width layers, and extra tap actions exist only for Chat,
     * PromotionIsNotWinner and PromotionStart layers. Every other layer gets null and taps do
     * nothing.
     */
    private fun showHeadsUp(layer: ShoppingLiveHeadsUpLayer) {
        var linkClickAction: ((String) -> Unit)? = null
        if (layer.isFullWidth) {
            linkClickAction = { linkUrl ->
                liveHeadsUpViewModel.onClickHeadsUpLayerLink(linkUrl)
            }
        }
        val extrasClickAction: (() -> Unit)? = when (layer) {
            is ShoppingLiveHeadsUpLayer.Chat -> {
                { liveViewModel.setBottomSheetVisible(true) }
            }

            is ShoppingLiveHeadsUpLayer.PromotionIsNotWinner -> {
                { liveHeadsUpViewModel.onPromotionNotWinnerClick(layer) }
            }

            is ShoppingLiveHeadsUpLayer.PromotionStart -> {
                { liveHeadsUpViewModel.onPromotionStartClick(layer) }
            }

            else -> null
        }
        // Read once when the layer is shown and captured by the lambdas below. If chat is visible
        // at that moment, link and tap actions stay disabled for this layer even after chat hides.
        // A null value counts as not visible.
        val isChatVisible = liveChatViewModel.isChatVisibleLive.value == true
        // Touch down and touch up report heads-up visibility as true and then false, and
        // onHeadsUpGone tells the heads-up view model that the layer is no longer showing.
        layerNotice.showShoppingLiveViewerHeadsUp(
            headsUpLayer = layer,
            linkClickAction = { linkUrl ->
                if (!isChatVisible) {
                    linkClickAction?.invoke(linkUrl)
                }
            },
            onTouchUp = {
                liveViewModel.setHeadsUpVisible(false)
            },
            onTouchDown = {
                liveViewModel.setHeadsUpVisible(true)
            },
            onSingleTapConfirmed = {
                if (!isChatVisible) {
                    extrasClickAction?.invoke()
                }
            },
            onHeadsUpGone = {
                liveHeadsUpViewModel.updateCurrentHeadsUpLayerShowing(false)
            }
        )
    }

    /**
     * Hides exactly the standby, temporary, finish and blind layouts; layoutRefresh is never
     * changed here.
     */
    private fun hideAllStatusLayouts() {
        setStandbyVisible(false)
        setTemporaryVisible(false)
        setFinishVisible(false)
        setBlindVisible(false)
    }

    private fun showFinishLayoutOnly() {
        hideAllStatusLayouts()
        setFinishVisible(true)
    }

    /**
     * Every handled status first hides all four layouts, so at most one of them stays visible
     * afterwards. NONE shares the standby screen with STANDBY, ONAIR shows none of them, and any
     * other status leaves the current layouts as they are.
     */
    private fun applyLiveStatus(liveStatus: ShoppingLiveStatus) {
        when (liveStatus) {
            ShoppingLiveStatus.NONE, ShoppingLiveStatus.STANDBY -> {
                hideAllStatusLayouts()
                setStandbyVisible(true)
            }

            ShoppingLiveStatus.TEMPORARY -> {
                hideAllStatusLayouts()
                setTemporaryVisible(true)
            }

            ShoppingLiveStatus.BLIND -> {
                hideAllStatusLayouts()
                setBlindVisible(true)
            }

            ShoppingLiveStatus.ONAIR -> hideAllStatusLayouts()

            else -> Unit
        }
    }

    /**
     * biasResId holds the resolved float bias, not a resource id. With isPreview false, a screen
     * 320dp wide (≤ 340) gets the foldable bias and one 360dp wide gets the standard bias;
     * isPreview true always uses the standard bias.
     */
    private fun setLiveStatusBias(isPreview: Boolean) {
        val biasResId = if (isPreview) {
            appContext.getFloatResource(R.dimen.shopping_live_viewer_layout_live_status_vertical_bias)
        } else {
            if (LayoutUtils.getScreenWidthDp(appContext) <= 340) {
                appContext.getFloatResource(R.dimen.shopping_live_viewer_layout_live_status_vertical_bias_foldable)
            } else {
                appContext.getFloatResource(R.dimen.shopping_live_viewer_layout_live_status_vertical_bias)
            }
        }
        layoutLiveStatus.setVerticalBias(biasResId)
    }

    private fun setStandbyVisible(isVisible: Boolean) {
        layoutStandby.setVisibleOrGone(isVisible)
    }

    /**
     * Text is assigned before visibility is decided from isBlank, so a whitespace-only message
     * counts as blank just like an empty one.
     */
    private fun setStandbyMessage(standbyMessage: CharSequence) {
        tvStandbyMessage.apply {
            text = standbyMessage
            setGoneOrVisible(standbyMessage.isBlank())
        }
    }

    /**
     * Same blank rule as the standby message, applied to the live start time text view.
     */
    private fun setLiveStartTime(titleText: CharSequence) {
        tvLiveStartTime.apply {
            text = titleText
            setGoneOrVisible(titleText.isBlank())
        }
    }

    private fun setTemporaryVisible(isVisible: Boolean) {
        layoutTemporary.setVisibleOrGone(isVisible)
    }

    private fun setFinishVisible(isVisible: Boolean) {
        layoutFinish.setVisibleOrGone(isVisible)
    }

    private fun setReplayVisible(isVisible: Boolean) {
        tvShowReplay.setVisibleOrGone(isVisible)
    }

    private fun setNonePlayerVisible(isVisible: Boolean) {
        viewNonePlayer.setVisibleOrGone(isVisible)
    }

    private fun setRelatedContentsVisible(isVisible: Boolean) {
        tvRelatedContents.setVisibleOrGone(isVisible)
    }

    private fun setBlindVisible(isVisible: Boolean) {
        layoutBlind.setVisibleOrGone(isVisible)
    }

    private fun setCountBadgeVisible(isVisible: Boolean) {
        layoutViewCountAndBadge.setVisibleOrGone(isVisible)
    }

    private fun setLikeLottieVisible(isVisible: Boolean) {
        layoutLikeLottie.setVisibleOrGone(isVisible)
    }

    private fun setLiveStatusVisible(isVisible: Boolean) {
        layoutLiveStatus.setVisibleOrGone(isVisible)
    }

    /**
     * The banner text is also formatted into the accessibility string, so the spoken description
     * always matches what is shown.
     */
    private fun setNoticeBanner(text: String) {
        tvNoticeBanner.apply {
            this.text = text
            contentDescription = ResourceUtils.getString(
                resId = R.string.shopping_live_viewer_accessibility_tv_bottom_notice,
                text
            )
        }
    }

    /**
     * Only the status-bar spacer and the under-chat width depend on the flag: 8 converted by toPx
     * against the real status-bar height, and 35% against 73.8% width. The badge margin, badge
     * translation and both text sizes come from dimension resources and are reapplied on every
     * call.
     */
    private fun applyOrientation(isLandscape: Boolean) {
        setStatusBarHeight(if (isLandscape) 8.toPx() else LayoutUtils.statusBarHeight)

        layoutTopBadge.setMargins(
            marginTop = layoutTopBadge.context.getDimensionSize(R.dimen.shopping_live_viewer_user_top_badge_margin_top)
        )
        layoutTopBadge.translationY =
            layoutTopBadge.context
                .getDimensionSize(R.dimen.shopping_live_viewer_user_top_badge_translate_y)
                .toFloat()

        tvNoticeBanner.setTextSizePx(
            appContext.getDimensionSize(R.dimen.shopping_live_viewer_live_chat_text_size).toFloat()
        )
        spaceLayoutUnderChat.setMatchConstraintPercentWidth(
            if (isLandscape) {
                0.35f
            } else {
                0.738f
            }
        )

        tvReplyChat.setTextSizePx(
            appContext.getDimensionSize(R.dimen.shopping_live_viewer_live_chat_text_size).toFloat()
        )
    }

    /**
     * The text view gets the comma-formatted count, while the raw Long goes into the icon's
     * content description, because the text view itself is hidden from accessibility.
     */
    private fun setViewerCount(viewerCount: Long) {
        tvViewerCount.text = viewerCount.formatCountWithCommas()
        ivViewCount.contentDescription =
            ResourceUtils.getString(
                R.string.shopping_live_viewer_accessibility_top_iv_view_count,
                viewerCount
            )
    }

    /**
     * Page selection subscribes the like view to like events, and deselection stops its
     * animations.
     */
    private fun playLikeLottie(isSelected: Boolean) {
        layoutLikeLottie.apply {
            if (isSelected) {
                subscribeToLikeEvents()
            } else {
                stopLikeAnimations()
            }
        }
    }

    private fun setLikeLottieTasks(lottieTasks: List<LottieTask<LottieComposition>>) {
        layoutLikeLottie.setSpecialLikeLottieTasks(lottieTasks = lottieTasks)
    }

    private fun playLikeLottieTasks(lottieTasks: List<LottieTask<LottieComposition>>) {
        layoutLikeLottie.setLikeLottieTasks(lottieTasks = lottieTasks)
    }

    /**
     * The grey span covers the characters from 0 up to the nickname's length. For a nickname of 5
     * characters, characters 0 to 5 are tinted; a null nickname gives the range 0 to 0, so nothing
     * is tinted.
     */
    private fun showReplyChat(replyChatResult: ShoppingLiveReplyChatSocketResult) {
        tvReplyChat.text =
            replyChatResult.replyChatBannerMessage.makeColorSpan(
                color = R.color.white_opacity_60,
                startIndex = 0,
                endIndex = replyChatResult.commentNickname?.length ?: 0
            )

        tvReplyChat.transformationMethod = WordBreakTransformationMethod
    }

    /**
     * Reads the toast's measured width, so it must run after layout; showRealTimeStatus calls it
     * from post for this reason. With a width of 200 px and a start margin of 16 px, the distance
     * is -216: the toast slides and fades in over 0 to 300 ms, holds, then slides back and fades
     * out from 3000 to 3300 ms.
     */
    private fun createRealTimeAnimationSet(): AnimationSet {
        val translateMarginStart =
            (tvRealTimeStatus.layoutParams as ViewGroup.MarginLayoutParams).marginStart
        val translateDistance = -(tvRealTimeStatus.width + translateMarginStart.toFloat())

        val translateInAnim = TranslateAnimation(translateDistance, 0f, 0f, 0f).apply {
            duration = ANIMATION_DURATION_MS
        }

        val translateOutAnim = TranslateAnimation(0f, translateDistance, 0f, 0f).apply {
            startOffset = ANIMATION_START_OFFSET_MS
            duration = ANIMATION_DURATION_MS
        }

        val alphaInAnim = AlphaAnimation(0f, 1f).apply {
            duration = ANIMATION_DURATION_MS
        }

        val alphaOutAnim = AlphaAnimation(1f, 0f).apply {
            startOffset = ANIMATION_START_OFFSET_MS
            duration = ANIMATION_DURATION_MS
        }

        // AnimationSet(true) makes all four children share the interpolator set below instead of
        // using their own.
        return AnimationSet(true).apply {
            addAnimation(translateInAnim)
            addAnimation(translateOutAnim)
            addAnimation(alphaInAnim)
            addAnimation(alphaOutAnim)
            interpolator = AnimUtils.defaultInterpolator
            // Start marks the view model as foreground. End resets its transient state and clears
            // the toast's animator listener, so each showing ends in the same state.
            setAnimationListener(object : DefaultAnimationListener() {
                override fun onAnimationStart(animation: Animation?) {
                    liveViewModel.setForeground(true)
                }

                override fun onAnimationEnd(animation: Animation?) {
                    liveViewModel.resetTransientState()
                    tvRealTimeStatus.clearAnimatorListener()
                }
            })
        }
    }

    /**
     * A null messageType keeps whatever background and icon the previous message set; only the
     * text always changes.
     */
    private fun showRealTimeStatus(realTimeStatusResult: ShoppingLiveViewerRealTimeStatusResult) {
        ShoppingLiveViewerLogger.debug(
            TAG,
            "$TAG > showRealTimeStatusAnimation, liveId:${liveViewModel.getLiveId()}, type: ${realTimeStatusResult.messageType}, message:${realTimeStatusResult.message}"
        )

        tvRealTimeStatus.apply {
            text = realTimeStatusResult.message

            // 상태에 따른 배경 및 아이콘 설정
            realTimeStatusResult.messageType?.let { type ->
                setBackgroundResource(type.bgResId)
                setCompoundDrawablesWithIntrinsicBounds(type.imageResId, 0, 0, 0)
            }

            // Posting defers until the new text has been laid out, so the slide distance uses the
            // updated width. The shown flag is set just before the animation starts.
            post {
                liveViewModel.setRealTimeStatusShown(true)
                startAnimation(createRealTimeAnimationSet())
            }
        }
    }

    private fun setRealTimeStatusVisible(isVisible: Boolean) {
        clRealTimeStatus.setVisibleOrGone(isVisible)
    }

    /**
     * Both timings are in milliseconds: each slide or fade lasts 300, and the exit starts 3000
     * after the animation begins.
     */
    companion object {
        private const val TAG = "ShoppingLiveViewerLiveViewController"
        private const val ANIMATION_START_OFFSET_MS = 3000L
        private const val ANIMATION_DURATION_MS = 300L
    }
}
