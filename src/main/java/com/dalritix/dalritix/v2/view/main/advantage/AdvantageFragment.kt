/*
 * Runs the rewards tab: one RecyclerView stacks a five‑minute game banner, an attendance section,
 * a middle ad banner and a category list. The view model's state flows feed the adapters and
 * choose between the list and a full error screen. Adapter clicks go to the view model, which
 * answers through effectChannel; handleEffect turns each effect into a navigation, dialog, toast
 * or badge update. The tab badge count lives in the activity‑scoped MainViewModel and moves up or
 * down as items are opened, rewarded or restored. Broadcast receivers refresh step and point data
 * between initView and onDestroyView, and a deferred middle ad request is sent only once its
 * banner is on screen.
 */
package com.dalritix.dalritix.v2.view.main.advantage

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.cashwear.cashwatch2.data.WatchSteps
import com.dalritix.dalritix.databinding.FragmentAdvantageBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.invisible
import com.dalritix.dalritix.extensions.isInvisible
import com.dalritix.dalritix.extensions.isVisible
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.viewLifeCycleScope
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.mediationad.AdContainerLifecycleEventTracker
import com.dalritix.dalritix.v2.base.fragment.BindViewModelFragment
import com.dalritix.dalritix.v2.base.viewmodel.EffectHandler
import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance
import com.dalritix.dalritix.v2.dialog.lockscreen.news.AttendanceRewardDialog
import com.dalritix.dalritix.v2.extension.repeatOnStarted
import com.dalritix.dalritix.v2.listener.AdvantageAttendanceEventListener
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.UiState
import com.dalritix.dalritix.v2.view.main.MainViewModel
import com.dalritix.dalritix.v2.view.main.advantage.adapter.AdvantageCategoryAdapter
import com.dalritix.dalritix.v2.view.main.advantage.adapter.AdvantageCategoryItemDecoration
import com.dalritix.dalritix.v2.view.main.advantage.adapter.AdvantageFiveMinutesAdBannerAdapter
import com.dalritix.dalritix.v2.view.main.advantage.adapter.AdvantageMiddleAdBannerAdapter
import com.dalritix.dalritix.v2.view.main.advantage.adapter.AttendanceAdapter
import com.dalritix.dalritix.v2.view.main.advantage.dialog.WelcomeRewardDialog
import com.dalritix.dalritix.v2.view.main.advantage.dialog.WelcomeRewardEventListener
import com.dalritix.dalritix.v2.view.main.advantage.effect.AdvantageEffect
import com.dalritix.dalritix.v2.view.point.history.PointHistoryActivity
import com.dalritix.dalritix.v2.view.unpa.UnpaSource
import com.dalritix.dalritix.view.main.coupon.CouponActivity
import com.dalritix.util.common.UrlUtils

/**
 * Also acts as the listener for the attendance reward dialog and the welcome reward dialog, so
 * those dialogs report results back through the overrides below.
 */
class AdvantageFragment : BindViewModelFragment<FragmentAdvantageBinding, AdvantageViewModel>(),
    EffectHandler<Effect>, AdvantageAttendanceEventListener, WelcomeRewardEventListener {
    override val viewModel: AdvantageViewModel by viewModels()
    /**
     * Shared with the host activity; the advantage badge counter is read and changed only through
     * this instance.
     */
    private val activityViewModel: MainViewModel by activityViewModels()
    override val layoutId: Int
        get() = R.layout.fragment_advantage

    /**
     * Created once per fragment instance and registered and unregistered with the view in initView
     * and onDestroyView.
     */
    private val stepBroadcastReceiver = StepBroadcastReceiver()
    private val pointBroadcastReceiver = PointBroadcastReceiver()
    private val fiveMinutesAdBannerAdapter by lazy {
        AdvantageFiveMinutesAdBannerAdapter(viewModel::moveFiveMinutesGame)
    }

    /**
     * Kept so later effects can reach the open dialogs: the attendance dialog is dismissed on
     * reset and teardown, and the welcome dialog is updated or dismissed by effects.
     */
    private var attendanceRewardDialog: AttendanceRewardDialog? = null
    private var welcomeRewardDialog: WelcomeRewardDialog? = null

    /**
     * The first callback turns an attendance click into an effect; the second marks the local
     * attendance box as enabled. The adapter also receives the view lifecycle scope.
     */
    internal val attendanceAdapter: AttendanceAdapter by lazy {
        AttendanceAdapter(
            { attendance: NewsAttendance, targetAttendanceCount: Int ->
                viewModel.sendShowAttendanceDialogEffect(
                    attendance,
                    targetAttendanceCount
                )
            },
            {
                // Only the false‑to‑true change raises the badge, so repeated calls add just one.
                // deactivateAttendanceBoxAfterPointIssued clears the flag and removes that one
                // again.
                if (!viewModel.getLocalAttendanceBoxEnabled()) {
                    viewModel.updateLocalAttendanceBoxEnabled(true)
                    increaseAdvantageBadgeCount()
                }
            },
            viewLifeCycleScope
        )
    }
    /**
     * The nickname is read once, when the adapter is first used. Clicks go to the view model, and
     * the second callback hides the item's cash badge and lowers the tab badge.
     */
    internal val advantageCategoryAdapter by lazy {
        AdvantageCategoryAdapter(
            viewModel.getUserNickname(),
            { advantageId: Int, clickUrl: String ->
                viewModel.clickAdvantageItem(advantageId, clickUrl)
            },
            { advantageId: Int ->
                hideCashBadge(advantageId)
                // restoreBadgeForLinkNotMatched reverses both this decrement and the hidden badge
                // when the clicked link cannot be opened.
                decreaseAdvantageBadgeCount()
            }
        )
    }
    private val middleAdBannerAdapter by lazy {
        AdvantageMiddleAdBannerAdapter()
    }

    /**
     * Set by the lifecycle tracker's callback and cleared once a middle ad request is actually
     * sent.
     */
    private var shouldRetryMiddleAdRequest = false
    private val lifecycleEventTracker by lazy {
        // Marks a retry as pending and tries at once; if the banner is off screen, the pending
        // request waits until a scroll brings it into view.
        AdContainerLifecycleEventTracker(this) {
            shouldRetryMiddleAdRequest = true
            startMiddleAdMediationIfRequired()
        }
    }

    /**
     * Runs each time the fragment becomes the visible page, so attendance and advantages are
     * reloaded on every return to this tab.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            viewModel.loadAttendance()
            viewModel.loadAdvantages()

            checkAdvantageBadgeCount()
        }
    }

    private fun checkAdvantageBadgeCount() {
        // The badge count is fetched only when no local count exists, so later visits keep the
        // locally adjusted value.
        if (activityViewModel.isLocalAdvantageBadgeCountEmpty()) {
            activityViewModel.loadAdvantageBadgeCount()
        }
    }

    private fun hideCashBadge(advantageId: Int) {
        advantageCategoryAdapter.updateLatestCashBadgeHiddenAdvantageId(advantageId)
        viewModel.updateAdvantageCashBadgeVisibility(advantageId, true)
    }

    /**
     * The adapter is set before the scroll listener is added, so isAdapterVisible can always find
     * the ConcatAdapter. The ad tracker is attached last.
     */
    override fun initView() {
        registerStepBroadcastReceiver()
        initClickListener()
        initRecyclerView()
        initScrollListener()
        lifecycleEventTracker.attach()
    }

    /**
     * Step, attendance and point data are refreshed on every resume, and a page‑view event is sent
     * each time.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshStepAndPoint()
        viewModel.refreshAttendance()
        viewModel.updateUserPointByRecommendReward()
        viewModel.sendPageViewFirebaseEvent()
    }

    /**
     * Mirrors initView: receivers, the reward dialog that points back at this fragment, the
     * tracker and the banner ad are all released before super.onDestroyView().
     */
    override fun onDestroyView() {
        unregisterStepReceiver()
        hideAttendanceRewardDialog()
        lifecycleEventTracker.detach()
        middleAdBannerAdapter.destroyAd()
        super.onDestroyView()
    }

    private fun initRecyclerView() {
        // If the fragment is detached, nothing is set up and the list stays without an adapter.
        val context = context ?: return

        binding.rvAdvantage.apply {
            // The order here sets the vertical order on screen and the position offsets that
            // getAdapterPosition adds up.
            adapter = ConcatAdapter(
                fiveMinutesAdBannerAdapter,
                attendanceAdapter,
                middleAdBannerAdapter,
                advantageCategoryAdapter
            )
            // Spacing of 8 dp is converted to pixels; the color comes from a resource.
            addItemDecoration(
                AdvantageCategoryItemDecoration(
                    Utils.dpToPx(8),
                    context.getColor(R.color.c_f4f4f4),
                    0
                )
            )
            // With no item animator, the frequent state‑driven updates redraw in place without
            // change animations.
            itemAnimator = null
        }
    }

    private fun initScrollListener() {
        binding.rvAdvantage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolling down while the scroll‑top button is hidden shows it, checks the ad,
                // then returns early, so the top‑of‑list check below is skipped for that event.
                if (dy > 0) {
                    if (binding.ivScrollTop.isInvisible()) {
                        binding.ivScrollTop.visible()
                        startMiddleAdMediationIfRequired()
                        return
                    }
                }

                // canScrollVertically(-1) is false only at the very top of the list, and the
                // scroll‑top button is hidden there.
                if (!binding.rvAdvantage.canScrollVertically(-1) && binding.ivScrollTop.isVisible()) {
                    binding.ivScrollTop.invisible()
                }
                // Every scroll event re‑checks whether a pending middle ad request can now be
                // sent.
                startMiddleAdMediationIfRequired()
            }
        })
    }

    private fun initClickListener() {
        clickPointHistory()
        clickMyCouponBox()
        clickScrollTop()
    }

    private fun clickPointHistory() {
        binding.tvCash.setOnClickListener {
            val intent = Intent(context, PointHistoryActivity::class.java)
            // The point history screen receives its page URL through the "EXTRA_URL" extra.
            intent.putExtra("EXTRA_URL", UrlUtils.POINT_HISTORY)
            startActivity(intent)
        }
    }

    private fun clickMyCouponBox() {
        // The context is captured when the listener is set, not at click time.
        val context = context ?: return
        binding.tvMyCouponBox.setOnClickListener {
            val intent = Intent(context, CouponActivity::class.java)
            startActivity(intent)
        }
    }

    private fun clickScrollTop() {
        binding.ivScrollTop.setOnClickListener {
            binding.rvAdvantage.smoothScrollToPosition(0)
        }
    }

    private fun showWelcomeRewardDialog(welcomeRewardMaxPoint: Int) {
        // The dialog is stored and given this fragment as listener before it is shown under the
        // "welcomeReward" tag.
        WelcomeRewardDialog.newInstance(welcomeRewardMaxPoint)
            .also {
                welcomeRewardDialog = it
                it.initEventListener(this)
            }.show(parentFragmentManager, "welcomeReward")
    }

    /**
     * Called by the welcome dialog with the issued reward amount.
     */
    override fun updateUserPoint(rewardPoint: Int) {
        viewModel.updateUserPointByWelcomeReward(rewardPoint)
    }

    /**
     * Removing the welcome item also removes its contribution to the tab badge.
     */
    override fun removeWelcomeItem() {
        viewModel.removeWelcomeItem()
        decreaseAdvantageBadgeCount()
    }

    /**
     * Called once the attendance point is issued; undoes the enable step in attendanceAdapter's
     * second callback.
     */
    override fun deactivateAttendanceBoxAfterPointIssued() {
        viewModel.updateLocalAttendanceBoxEnabled(false)
        decreaseAdvantageBadgeCount()
    }

    private fun decreaseAdvantageBadgeCount() {
        activityViewModel.decreaseAdvantageBadgeCount()
    }

    private fun increaseAdvantageBadgeCount() {
        activityViewModel.increaseAdvantageBadgeCount()
    }

    override fun initObserve() {
        collectState()
        collectSideEffect()
    }

    /**
     * Each flow is collected in its own repeatOnStarted block, so collection stops below STARTED
     * and resumes on return.
     */
    private fun collectState() {
        collectUserPoint()
        collectAttendanceState()
        collectAdvantageState()
    }

    private fun collectUserPoint() {
        viewLifecycleOwner.repeatOnStarted {
            viewModel.userPoint.collect {
                // The point value is shown through toCashFormat, with a smaller unit suffix.
                binding.tvCash.text = it.toCashFormat()
            }
        }
    }

    private fun collectAttendanceState() {
        viewLifecycleOwner.repeatOnStarted {
            viewModel.attendanceState.collect {
                attendanceAdapter.updateAttendanceState(it)
                when (it.uiState) {
                    UiState.SUCCESS -> {
                        hideFullErrorScreen()
                    }

                    UiState.ERROR -> {
                        // The full error screen appears only when both sections have failed. For
                        // example, attendance ERROR while advantages are SUCCESS leaves the list
                        // visible, and a later SUCCESS from either section hides the error screen
                        // again.
                        if (viewModel.advantageState.value.uiState == UiState.ERROR) {
                            showFullErrorScreen()
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    private fun collectAdvantageState() {
        viewLifecycleOwner.repeatOnStarted {
            viewModel.advantageState.collect {
                advantageCategoryAdapter.updateAdvantageState(it)
                when (it.uiState) {
                    UiState.SUCCESS -> {
                        hideFullErrorScreen()
                    }

                    UiState.ERROR -> {
                        // Same rule seen from the other flow: this error shows the full screen
                        // only if attendance has also failed.
                        if (viewModel.attendanceState.value.uiState == UiState.ERROR) {
                            showFullErrorScreen()
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    internal fun Int.toCashFormat(): SpannableString {
        // Worked example: if the formatted number has 6 characters, cash has 9, spanStartIdx is 9
        // - 3 = 6, and characters 6..9 are drawn at half size.
        val cash = Utils.numberFormat(this) + " 캐시"
        // The unit suffix, including its leading space, is drawn at half size
        val spanStartIdx = cash.length - " 캐시".length
        return SpannableString(cash).apply {
            setSpan(RelativeSizeSpan(0.5f), spanStartIdx, cash.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * The list and the error container are toggled as a pair, so only one of them is shown at a
     * time.
     */
    internal fun showFullErrorScreen() {
        binding.rvAdvantage.gone()
        binding.clError.visible()
    }

    internal fun hideFullErrorScreen() {
        binding.clError.gone()
        binding.rvAdvantage.visible()
    }

    private fun collectSideEffect() {
        viewLifecycleOwner.repeatOnStarted {
            // One‑shot effects are handled only while the view is at least STARTED.
            viewModel.effectChannel.collect { handleEffect(it) }
        }
    }

    /**
     * Each effect is logged and then dispatched. Navigation effects use the current context, and
     * dialog effects use the parent FragmentManager.
     */
    override fun handleEffect(effect: Effect) {
        CLog.i("AdvantageFragment, handleEffect: $effect")
        when (effect) {
            is AdvantageEffect.CheckKeyguardAndShowRewardDialog -> onClickAttendance(
                effect.attendance,
                effect.targetAttendanceCount
            )

            is AdvantageEffect.ResetAttendanceWithDialog -> resetAttendanceWithDialog()

            is AdvantageEffect.ShowAttendanceRewardDialog -> showAttendanceRewardDialog(effect.nextAttendance)

            is AdvantageEffect.ShowWelcomeRewardDialog -> showWelcomeRewardDialog(effect.welcomeRewardMaxPoint)

            is AdvantageEffect.UpdateWelcomeRewardDialog -> welcomeRewardDialog?.handleIssuedWelcomePoint(effect.point)
            is AdvantageEffect.DismissWelcomeRewardDialog -> welcomeRewardDialog?.dismissDialog(effect.errorCode)
            is AdvantageEffect.MoveAppLinkScheme -> moveAppLinkScheme(effect.clickUrl)
            is AdvantageEffect.MoveInnerScheme -> moveInnerScheme(effect.clickUrl, effect.onLinkNotMatched)
            is AdvantageEffect.MoveCommunityDetail -> moveCommunityDetail(effect.clickUrl, effect.detailUrl)
            is AdvantageEffect.MoveOutLink -> moveOutLink(effect.clickUrl)
            is AdvantageEffect.ShowLinkNotMatchedToast -> showLinkNotMatchedToast()
            is AdvantageEffect.RestoreBadgeForLinkNotMatched -> restoreBadgeForLinkNotMatched(effect.advantageId)
            is AdvantageEffect.ActivateWelcomeItemBackgroundColor -> advantageCategoryAdapter.activateWelcomeItemBackgroundColor()
            is AdvantageEffect.UpdateAdvantageBadgeCount -> {
                // Sets the badge to an absolute count from the view model, unlike the relative
                // increase and decrease calls elsewhere.
                activityViewModel.updateAdvantageBadgeCount(effect.count)
            }

            is AdvantageEffect.MoveFiveMinutesGame -> moveFiveMinutesGame(effect.scheme)
            is AdvantageEffect.StartMiddleAdMediation -> {
                // Hands the fetched ad info to the banner adapter, which renders it.
                middleAdBannerAdapter.setAdBannerInfo(effect.adInfo)
            }
        }
    }

    private fun moveFiveMinutesGame(scheme: String) {
        val context = context ?: return
        LinkUtil(context).startActivityForUrl(scheme)
    }

    private fun moveAppLinkScheme(clickUrl: String) {
        val context = context ?: return
        LinkUtil(context).startActivityForUrl(clickUrl)
    }

    private fun moveInnerScheme(
        clickUrl: String,
        onLinkNotMatched: LinkUtil.OnLinkNotMatched
    ) {
        val context = context ?: return
        // Both branches pass the view model's onLinkNotMatched callback; only schemes that
        // UnpaSource recognises are also tagged with the AdvantageTab name.
        if (UnpaSource.isUnpaScheme(clickUrl)) {
            LinkUtil(
                context = context,
                tag = UnpaSource.AdvantageTab.lowerName,
                onLinkNotMatched = onLinkNotMatched
            ).startActivityForUrl(clickUrl)
        } else {
            LinkUtil(
                context = context,
                onLinkNotMatched = onLinkNotMatched
            ).startActivityForUrl(clickUrl)
        }
    }

    private fun moveCommunityDetail(clickUrl: String, detailUrl: String) {
        val context = context ?: return
        // Passes the detail URL along with the click URL so the link helper can open the matching
        // community page.
        LinkUtil(context).startActivityForUrl(clickUrl, false, detailUrl)
    }

    private fun moveOutLink(clickUrl: String) {
        val context = context ?: return
        LinkUtil(context).startActivityForUrl(clickUrl)
    }

    private fun showLinkNotMatchedToast() {
        // Shown when the link helper reports that this build cannot open the clicked link.
        getString(R.string.advantage_version_update_warning_msg).toToast(context)
    }

    /**
     * Undoes hideCashBadge and the decrement made when the item was clicked, so the badge
     * reappears and the count is restored.
     */
    private fun restoreBadgeForLinkNotMatched(advantageId: Int) {
        viewModel.updateAdvantageCashBadgeVisibility(advantageId, false)
        increaseAdvantageBadgeCount()
    }

    private fun showAlreadyWelcomeRewardReceivedToast() {
        getString(R.string.advantage_welcome_reward_already_received_error).toToast(context)
    }

    private fun showAttendanceRewardDialog(nextAttendance: NewsAttendance?) {
        // Nothing is shown if the context is no longer valid or nextAttendance is null.
        if (!KotlinUtils.isValidContext(context)) return

        nextAttendance?.let {
            AttendanceRewardDialog.newInstance(
                it.attendanceCount,
                it.winnerPoint,
                it.attendanceSteps,
                false
            ).also { dialog ->
                attendanceRewardDialog = dialog
            }.apply {
                // The dialog reports back through AdvantageAttendanceEventListener, handled by the
                // overrides below.
                setAttendanceEventListener(this@AdvantageFragment)
            }.show(parentFragmentManager, "attendanceReward")
        }
    }

    /**
     * Re‑attaches this fragment as listener to any dialog already under the "attendanceReward"
     * tag, such as one restored by the FragmentManager after recreation.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        (parentFragmentManager.findFragmentByTag("attendanceReward") as? AttendanceRewardDialog)
            ?.setAttendanceEventListener(this@AdvantageFragment)
    }

    /**
     * If the screen is keyguard‑locked, a toast is shown and unlock is requested. The reward
     * dialog is requested only after a successful dismissal, so a cancelled unlock does nothing.
     */
    override fun onClickAttendance(attendance: NewsAttendance, targetAttendanceCount: Int) {
        val activity = activity ?: return

        if (!KotlinUtils.isValidContext(context)) return

        val km = context?.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        if (km != null && km.isKeyguardLocked) {
            getString(R.string.search_drawer_attendance_keyguard).toToast(context)
            km.requestDismissKeyguard(activity, object : KeyguardManager.KeyguardDismissCallback() {
                override fun onDismissSucceeded() {
                    viewModel.getAttendanceRewardDialog(attendance, targetAttendanceCount)
                }
            })
        } else {
            viewModel.getAttendanceRewardDialog(attendance, targetAttendanceCount)
        }
    }

    /**
     * Closes any open reward dialog before asking for confirmation. On confirm, attendance is
     * hidden and then reloaded in that order.
     */
    override fun resetAttendanceWithDialog() {
        if (!KotlinUtils.isValidContext(context)) return

        hideAttendanceRewardDialog()
        DialogUtils.showDialog(
            parentFragmentManager,
            getString(R.string.search_drawer_attendance_reset),
            getString(R.string.confirm),
            object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    dialog.dismiss()
                    viewModel.hideAttendance()
                    viewModel.loadAttendance()
                }

            },
            "resetAttendance"
        )
    }

    /**
     * The reference is cleared only when the dialog was added; dismissAllowingStateLoss avoids
     * failing after state has been saved.
     */
    private fun hideAttendanceRewardDialog() {
        attendanceRewardDialog?.let {
            if (it.isAdded) {
                it.dismissAllowingStateLoss()
                attendanceRewardDialog = null
            }
        }
    }

    override fun resetAttendance() {
        viewModel.loadAttendance()
    }

    /**
     * The point argument is not used; steps and points are refetched instead.
     */
    override fun changeUserPoint(point: Int) {
        viewModel.refreshStepAndPoint()
    }

    /**
     * Both receivers are registered as not exported, so broadcasts from other apps are not
     * delivered to them. If the context is null, neither is registered.
     */
    private fun registerStepBroadcastReceiver() {
        val context = context ?: return
        ContextCompat.registerReceiver(
            context,
            stepBroadcastReceiver,
            stepBroadcastReceiver.filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        ContextCompat.registerReceiver(
            context,
            pointBroadcastReceiver,
            pointBroadcastReceiver.filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Each unregister has its own try, so a failure on one receiver, such as one never registered,
     * does not skip the other.
     */
    private fun unregisterStepReceiver() {
        try {
            context?.unregisterReceiver(stepBroadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            context?.unregisterReceiver(pointBroadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun startMiddleAdMediationIfRequired() {
        // Needs both a pending retry and a visible banner. Clearing the flag afterwards limits
        // this to one request per tracker signal.
        if (shouldRetryMiddleAdRequest && middleAdBannerAdapter.isAdapterVisible()) {
            viewModel.getAdvantageMiddleAdInfo()
            shouldRetryMiddleAdRequest = false
        }
    }

    /**
     * True when the adapter's first item lies in the visible range. For example, if the two
     * adapters above it have one item each, it starts at 2, and a visible range of 0..3 returns
     * true.
     */
    private fun RecyclerView.Adapter<*>.isAdapterVisible(): Boolean {
        val rvAdvantageLayoutManager = (binding.rvAdvantage.layoutManager as? LinearLayoutManager) ?: return false
        val firstVisibleItemPosition = rvAdvantageLayoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = rvAdvantageLayoutManager.findLastVisibleItemPosition()

        val adapterPosition = getAdapterPosition(this) ?: return false
        return adapterPosition in (firstVisibleItemPosition..lastVisibleItemPosition)
    }

    // Position of the target adapter's first item within the ConcatAdapter, or null if it isn't part of it
    private fun getAdapterPosition(targetAdapter: RecyclerView.Adapter<*>): Int? {
        var position = 0
        // Adds up the item counts of the adapters before the target, so the result is the target's
        // offset in the concatenated list.
        for (adapter in (binding.rvAdvantage.adapter as? ConcatAdapter)?.adapters.orEmpty()) {
            if (adapter == targetAdapter) return position
            position += adapter.itemCount
        }
        return null
    }

    /**
     * Each step update feeds the view model. A missing extra defaults to 0 steps.
     */
    inner class StepBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.action?.let { action ->
                when (action) {
                    "ACTION_SERVICE_STEP_UPDATE" -> {
                        viewModel.refreshStepAndPoint(
                            intent.getIntExtra("EXTRA_STEP_UPDATE", 0)
                        )
                    }

                    "ACTION_BLE_PROCESSED_STEPS" -> {
                        // If the WatchSteps parcel is missing, 0 is passed on to
                        // compareAndUpdateStepCount.
                        val bleProcessedSteps =
                            intent.getParcelableExtra<WatchSteps>("EXTRA_WATCH_DATA")?.steps
                                ?: 0
                        viewModel.compareAndUpdateStepCount(bleProcessedSteps)
                    }

                    "RECEIVED_STEP_AND_COIN_DATA_FROM_WEAR" -> {
                        viewModel.refreshStepAndPoint(
                            intent.getIntExtra("EXTRA_STEP_COUNT", 0)
                        )
                    }
                }
            }
        }

        /**
         * A new filter is built on each read; it is read only at registration.
         */
        val filter: IntentFilter
            get() = IntentFilter().apply {
                addAction("ACTION_SERVICE_STEP_UPDATE")
                addAction("ACTION_BLE_PROCESSED_STEPS")
                addAction("RECEIVED_STEP_AND_COIN_DATA_FROM_WEAR")
            }
    }

    /**
     * Refreshes the displayed points when the recommend‑reward refresh broadcast arrives, the same
     * call made in onResume.
     */
    inner class PointBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.action?.let { action ->
                when (action) {
                    "ACTION_RECOMMEND_POINT_REFRESH" -> {
                        viewModel.updateUserPointByRecommendReward()
                    }
                }
            }
        }

        val filter: IntentFilter
            get() = IntentFilter().apply {
                addAction("ACTION_RECOMMEND_POINT_REFRESH")
            }
    }

    companion object {
        /**
         * Plain factory with no arguments; the fragment needs no bundle.
         */
        @JvmStatic
        fun newInstance() = AdvantageFragment()
    }
}
