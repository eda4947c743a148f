/*
 * Shows a short-clip reward popup in one of three states (proceeding, complete, finish) for either
 * a watching or a product-click action. The popup type comes from the fragment arguments. Reward
 * data comes from a rewards view model shared with the nearest ancestor
 * ShoppingLiveViewerFragment, and a per-action result stands in whenever the popup-specific result
 * is null. onViewCreated fills the views, observes short-clip status and suppresses other popups.
 * onDestroyView lifts that suppression, records a shown finish state, flags rewards when the daily
 * maximum was reached, and finally asks the view model to refresh popups.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.rewards

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShoppingLiveViewerShortClipRewardsPopupType
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShoppingLiveViewerShortClipRewardsPopupType.PRODUCT_REWARDS_COMPLETE
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShoppingLiveViewerShortClipRewardsPopupType.PRODUCT_REWARDS_FINISH
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShoppingLiveViewerShortClipRewardsPopupType.PRODUCT_REWARDS_PROCEEDING
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShoppingLiveViewerShortClipRewardsPopupType.WATCHING_REWARDS_COMPLETE
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShoppingLiveViewerShortClipRewardsPopupType.WATCHING_REWARDS_FINISH
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShoppingLiveViewerShortClipRewardsPopupType.WATCHING_REWARDS_PROCEEDING
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShortClipRewardResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShortClipUserActionType
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShortClipUserActionType.PAGE_VIEW
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShortClipUserActionType.PRODUCT_CLICK
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerShortClipRewardsPopupBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setTextColorRes
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipRewardsViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel

class ShoppingLiveViewerShortClipRewardsPopupDialogFragment : DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; outside that window it is null and
     * _binding throws.
     */
    private var binding: LayoutShoppingLiveViewerShortClipRewardsPopupBinding? = null
    /**
     * Popup-specific result; every reader takes it first and falls back to fallbackRewardResult,
     * so either may be null.
     */
    private var rewardResult: ShortClipRewardResult? = null
    private var fallbackRewardResult: ShortClipRewardResult? = null

    /** 포인트적립 종료 팝업을 표시했는지 여부 */
    private var finishShown = false

    /**
     * Decoded from the enum name that newInstance stores. It is null when arguments or the key are
     * absent, and valueOf throws IllegalArgumentException for a string that names no constant.
     */
    private val popupType: ShoppingLiveViewerShortClipRewardsPopupType? by lazy {
        arguments?.getString(KEY_SHORT_CLIP_REWARDS_POPUP_TYPE)?.let {
            ShoppingLiveViewerShortClipRewardsPopupType.valueOf(it)
        }
    }

    /**
     * Scoped to the ancestor viewer fragment so the popup shares its instances; when no ancestor
     * exists this is null and every call through it is skipped.
     */
    private val rewardsViewModel: ShoppingLiveViewerShortClipRewardsViewModel? by lazy {
        findParentViewerFragment()?.let {
            ViewModelProvider(it).get(ShoppingLiveViewerShortClipRewardsViewModel::class.java)
        }
    }
    private val shortClipViewModel: ShoppingLiveViewerShortClipViewModel? by lazy {
        findParentViewerFragment()?.let {
            ViewModelProvider(it).get(ShoppingLiveViewerShortClipViewModel::class.java)
        }
    }

    /**
     * Non-null accessor, valid only between onCreateView and onDestroyView.
     */
    private val _binding get() = binding!!

    /** 상위 ShoppingLiveViewerFragment 탐색, 없으면 에러 로그 */
    private fun findParentViewerFragment(): ShoppingLiveViewerFragment? {
        // Walks up the parentFragment chain until it finds a ShoppingLiveViewerFragment or runs
        // out of parents.
        var parent = parentFragment
        while (parent != null && parent !is ShoppingLiveViewerFragment) {
            parent = parent.parentFragment
        }
        // If the loop ran out, the cast yields null; the error is logged with a created exception
        // but not thrown.
        return (parent as? ShoppingLiveViewerFragment).also {
            if (it == null) {
                ShoppingLiveViewerLogger.e(
                    "FragmentExtension",
                    "findParentFragment > can not find [" + this::class.java.simpleName +
                        " ==> ShoppingLiveViewerFragment]",
                    NullPointerException("findParentFragment"),
                )
            }
        }
    }

    private fun initObservers() {
        // Bound to viewLifecycleOwner, so it must run after the view exists and stops on its own
        // at onDestroyView.
        shortClipViewModel?.getStatusLiveData()?.observeNonNullValues(viewLifecycleOwner) {
            onReceiveShortClipStatus(it)
        }
    }

    private fun initView() {
        _binding.apply {
            // Registered before the early returns below, so closing still works when the popup
            // type or action type cannot be resolved.
            ivRewardsPopupCloseIcon.setOnClickDebounced {
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_REWARD_CLOSE)
                dismissAllowingStateLoss()
            }

            // Without a popup type or view model the popup keeps its layout defaults and gets no
            // state or link listeners.
            val popupType = popupType ?: return
            val userActionType = rewardsViewModel?.toUserActionType(popupType) ?: return

            // Both results are read once here and reused by the state methods, the link handlers
            // and onDestroyView.
            rewardResult = rewardsViewModel?.getRewardResultForPopup(popupType)
            fallbackRewardResult = rewardsViewModel?.getRewardResult(userActionType)

            // Exhaustive over all six popup types, so a new constant needs its own branch.
            when (popupType) {
                PRODUCT_REWARDS_PROCEEDING,
                WATCHING_REWARDS_PROCEEDING,
                -> {
                    showProceedingState(userActionType)
                }

                PRODUCT_REWARDS_COMPLETE,
                WATCHING_REWARDS_COMPLETE,
                -> {
                    showCompletedState(userActionType)
                }

                PRODUCT_REWARDS_FINISH,
                WATCHING_REWARDS_FINISH,
                -> {
                    showFinishedState(userActionType)
                }
            }

            tvRewardsPopupPrevLog.setOnClickDebounced {
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_REWARD_HISTORY)
                // Uses the popup result's history link first and the per-action one second; a null
                // or empty URL does nothing and leaves the popup open.
                val url = rewardResult?.historyLinkUrl ?: fallbackRewardResult?.historyLinkUrl
                openWebViewAndDismiss(url)
            }
            tvRewardsPopupDetail.setOnClickDebounced {
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_REWARD_INFO)
                val url = rewardResult?.detailLinkUrl ?: fallbackRewardResult?.detailLinkUrl
                openWebViewAndDismiss(url)
            }
        }
    }

    /** 진행중 포인트 적립 팝업 */
    private fun showProceedingState(userActionType: ShortClipUserActionType) {
        // With both results null, the title is cleared and the maximum shows as 0 points.
        val result = rewardResult ?: fallbackRewardResult
        _binding.apply {
            tvRewardsPopupTitle.text = result?.title
            updatePayPointText()
            setPopupIcon(userActionType)

            tvRewardsPopupStatus.apply {
                text = ResourceUtils.getString(
                    R.string.shopping_live_viewer_short_clip_rewards_point,
                    result?.maxPayPoint ?: 0,
                )
                // Regular weight and the proceeding color, as opposed to the bold, complete-state
                // styling in showCompletedState.
                typeface = Typeface.DEFAULT
                setTextColorRes(R.color.shopping_live_viewer_short_clip_rewards_point_popup_max_point_text)
            }
        }
    }

    /** 포인트적립 완료 팝업 */
    private fun showCompletedState(userActionType: ShortClipUserActionType) {
        _binding.apply {
            // The title depends only on the action type, not on the reward result.
            tvRewardsPopupTitle.text = when (userActionType) {
                PAGE_VIEW -> {
                    getString(R.string.shopping_live_viewer_short_clip_rewards_popup_title_watching_event_complete)
                }

                PRODUCT_CLICK -> {
                    getString(R.string.shopping_live_viewer_short_clip_rewards_popup_title_product_event_complete)
                }
            }

            // The extra description line is revealed only in the completed state.
            tvRewardsPopupDes.setVisibleOrGone(true)
            updatePayPointText()

            tvRewardsPopupStatus.apply {
                text = getString(R.string.shopping_live_viewer_short_clip_rewards_popup_progress_guide_today_max)
                typeface = Typeface.DEFAULT_BOLD
                setTextColorRes(R.color.shopping_live_viewer_short_clip_rewards_point_popup_max_point_text_complete)
            }
        }

        // No static icon is set here; the Lottie view takes the icon's place once the asset loads.
        loadPopupAnimation(userActionType)
    }

    private fun loadPopupAnimation(userActionType: ShortClipUserActionType) {
        val animationPath = when (userActionType) {
            PAGE_VIEW -> {
                "rewards/view_popup.json"
            }

            PRODUCT_CLICK -> {
                "rewards/product_popup.json"
            }
        }
        // Captured now so the asynchronous listener uses this view's binding instead of reading
        // _binding later, which would throw after onDestroyView clears it.
        val binding = _binding

        // fromAsset loads asynchronously, and the listener runs only when the composition is
        // ready.
        LottieCompositionFactory
            .fromAsset(context, animationPath)
            .addListener { composition ->
                showLottieAnimation(binding, composition)
            }
    }

    private fun showLottieAnimation(
        binding: LayoutShoppingLiveViewerShortClipRewardsPopupBinding,
        composition: LottieComposition,
    ) {
        // Swaps the static icon for the Lottie view and loops the animation indefinitely.
        binding.ivRewardsPopupIcon.setVisibleOrGone(false)
        binding.viewLottiePopupIcon.setVisibleOrGone(true)
        binding.viewLottiePopupIcon.repeatCount = LottieDrawable.INFINITE
        binding.viewLottiePopupIcon.setComposition(composition)
        binding.viewLottiePopupIcon.playAnimation()
    }

    /** 포인트적립 종료 팝업 */
    private fun showFinishedState(userActionType: ShortClipUserActionType) {
        // Read in onDestroyView, which reports the finish popup to the view model only when this
        // state was shown.
        finishShown = true

        _binding.apply {
            setPopupIcon(userActionType)

            tvRewardsPopupTitle.text = when (userActionType) {
                PAGE_VIEW -> {
                    getString(R.string.shopping_live_viewer_short_clip_rewards_popup_title_watching_event_done)
                }

                PRODUCT_CLICK -> {
                    getString(R.string.shopping_live_viewer_short_clip_rewards_popup_title_product_event_done)
                }
            }

            // Hides the progress views group and shows the done description in its place.
            groupProgressEvent.setVisibleOrGone(false)
            tvRewardsPopupDesDone.setVisibleOrGone(true)
        }
    }

    // 사용자액션 아이콘
    private fun setPopupIcon(userActionType: ShortClipUserActionType) {
        val iconResourceId = when (userActionType) {
            PAGE_VIEW -> R.drawable.ic_shopping_live_viewer_short_clip_rewards_popup_eyes
            PRODUCT_CLICK -> R.drawable.ic_shopping_live_viewer_short_clip_rewards_popup_product
        }
        _binding.ivRewardsPopupIcon.setImageResource(iconResourceId)
    }

    /** 적립예정 포인트 Label */
    private fun updatePayPointText() {
        val result = rewardResult ?: fallbackRewardResult

        _binding.apply {
            // Points pending payout; a missing result displays 0.
            tvRewardsPopupPoint.text = ResourceUtils.getString(
                R.string.shopping_live_viewer_short_clip_rewards_point,
                result?.payPoint ?: 0,
            )
            // Posted to the progress bar's queue, so the bar update runs after the current pass.
            // Inside apply, this is the binding, which the callback keeps.
            pbRewardsPopup.post {
                updateProgressBar(this, result)
            }
        }
    }

    /** 일일 포인트 적립 한계금액 진행 상황 표시 Bar */
    private fun updateProgressBar(
        binding: LayoutShoppingLiveViewerShortClipRewardsPopupBinding,
        result: ShortClipRewardResult?,
    ) {
        binding.pbRewardsPopup.apply {
            // max is assigned before progress because ProgressBar clamps progress to the current
            // max; e.g. maxPayPoint 100 and payPoint 30 fill 30%, and a null result gives 0 of 0.
            max = result?.maxPayPoint ?: 0
            progress = result?.payPoint ?: 0
        }
    }

    private fun openWebViewAndDismiss(url: String?) {
        // A null or empty URL sends no request and keeps the popup open.
        url ?: return
        if (url.isEmpty()) return
        // The web view is requested through the shared view model, then the popup dismisses
        // itself.
        rewardsViewModel?.requestWebView(ShoppingLiveViewerWebViewRequestInfo(url))
        dismissAllowingStateLoss()
    }

    override fun getTheme(): Int {
        return R.style.ShoppingLiveViewerDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false because the dialog fragment attaches the returned root
        // itself.
        val binding = LayoutShoppingLiveViewerShortClipRewardsPopupBinding
            .inflate(inflater, container, false)
            .also { this.binding = it }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Pairs with setPopupSuppressed(true) in onViewCreated, so other popups may show again
        // once this view is gone.
        rewardsViewModel?.setPopupSuppressed(false)

        if (finishShown) {
            // popupType is passed as resolved, so it can be null when the argument was missing.
            rewardsViewModel?.updatePopupRewardState(popupType)
        }

        val result = rewardResult ?: fallbackRewardResult
        // Runs only when the shown result reached its maximum. It then sets the eligible or
        // pending flag for that action when isNullOrTrue holds for the view model's current
        // maximum value.
        if (result?.maximum == true) {
            val eventType: ShortClipUserActionType? = result.userActionType
            when (eventType) {
                PAGE_VIEW -> {
                    val maximum = rewardsViewModel?.getWatchingRewardResult()?.maximum
                    when {
                        maximum.isNullOrTrue() -> {
                            rewardsViewModel?.setWatchingRewardsEligible(true)
                        }
                    }
                }

                PRODUCT_CLICK -> {
                    val maximum = rewardsViewModel?.getProductRewardResult()?.maximum
                    when {
                        maximum.isNullOrTrue() -> {
                            rewardsViewModel?.setProductRewardsPending(true)
                        }
                    }
                }

                else -> {}
            }
        }
        // Called last so the refresh sees the lifted suppression and any flags set above.
        rewardsViewModel?.refreshRewardPopups()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are filled before observing, because a status update can dismiss the popup
        // right away; suppression is set only once the popup is set up.
        initView()
        initObservers()
        rewardsViewModel?.setPopupSuppressed(true)
    }

    private fun onReceiveShortClipStatus(value: ShoppingLiveViewerShortClipStatus) {
        when {
            // Any status that reports a reward popup as visible dismisses this one; every other
            // status is ignored.
            value.isRewardPopUpVisible -> dismissAllowingStateLoss()
            else -> Unit
        }
    }

    companion object {
        /**
         * Holds the enum name that popupType parses.
         */
        private const val KEY_SHORT_CLIP_REWARDS_POPUP_TYPE = "shortClipRewardPopupType"
        private const val KEY_SHORT_CLIP_REWARD = "shortClipReward"

        /**
         * The popup type is stored by name, and popupType decodes it lazily.
         */
        fun newInstance(
            value: ShoppingLiveViewerShortClipRewardsPopupType,
            shortClipReward: ShortClipRewardResult?,
        ): ShoppingLiveViewerShortClipRewardsPopupDialogFragment {
            return ShoppingLiveViewerShortClipRewardsPopupDialogFragment().apply {
                arguments = bundleOf(
                    KEY_SHORT_CLIP_REWARDS_POPUP_TYPE to value.name,
                    KEY_SHORT_CLIP_REWARD to shortClipReward,
                )
            }
        }
    }
}
