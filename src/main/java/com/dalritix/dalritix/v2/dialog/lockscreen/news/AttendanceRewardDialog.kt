/*
 * Shows a non-cancelable attendance dialog that waits briefly after resume, plays a full-screen
 * rewarded video ad, and then asks the presenter to post the attendance reward once the ad has
 * reported both a reward and a close. On success it credits the user's points, swaps a looping
 * coin animation for a finishing one, and enables the done button. On error it shows a toast and
 * dismisses. Ad outcomes are kept in a view model (isRewarded, isClosed, rewardState), so after
 * the dialog is recreated a window focus listener can replay the stored result. A screen on/off
 * receiver dismisses the dialog, and a lazy timer dismisses it if the ad closed and no reward flow
 * started.
 */
package com.dalritix.dalritix.v2.dialog.lockscreen.news

import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.databinding.DialogNewsAttendanceBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.lockscreen.LockScreenActivity
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.mediationad.controller.FullScreenAdController
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendanceReward
import com.dalritix.dalritix.v2.listener.AdvantageAttendanceEventListener
import com.dalritix.dalritix.v2.listener.AttendanceEventListener
import com.dalritix.dalritix.v2.listener.NewsAttendanceEventListener
import com.dalritix.dalritix.v2.util.ad.AdDebugEventLogger
import com.dalritix.dalritix.v2.util.ad.VideoAdEventLoggerImpl
import com.dalritix.preference.SSP
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AttendanceRewardDialog :
    BaseViewBindingDialogFragment<DialogNewsAttendanceBinding>(),
    NewsAttendanceRewardContract.View,
    View.OnClickListener {
    /**
     * Read from arguments in initView and shown in the done text; setReward stores this count, not
     * the reward, under NEWS_ATTENDANCE_TODAY.
     */
    private var attendanceCount = 0
    private var attendanceWinnerPoint = 0
    private var attendanceSteps: ArrayList<Int> = arrayListOf()
    /**
     * When true, endAd relaunches LockScreenActivity with the drawer locked, and the event logger
     * tags "from" as "drawer" instead of "attendance".
     */
    private var isLockScreenOpenDrawer: Boolean = true
    /**
     * The last granted point amount; finishAnimation shows the success toast only when it is above
     * 0.
     */
    private var reward = 0
    private var attendanceReceiver: AttendanceReceiver? = null
    private var attendanceEventListener: AttendanceEventListener? = null

    private var eventLogger: AdDebugEventLogger? = null
    private var adShowJob: Job? = null
    private var isAdRequested = false
    /**
     * Set only after showAd runs and saved in instance state, so onResume does not play the ad a
     * second time.
     */
    private var isOpened = false
    private var isOpenedFromSavedState = false
    /**
     * True whenever a saved state bundle existed; validateAndGrantReward then refuses to post, and
     * the focus listener replays the stored outcome instead.
     */
    private var isDialogRecreated = false
    private var focusChangeListener: ViewTreeObserver.OnWindowFocusChangeListener? = null

    // Dismisses the dialog if no reward flow starts shortly after the ad was closed
    private val waitingJob: Job = lifecycleScope.launch(start = CoroutineStart.LAZY) {
        // Runs only after start() from the focus listener. If onRewarded cancels it first, a later
        // start() does nothing, because a cancelled job cannot run.
        delay(3000L)
        // Posted to the view's queue and wrapped in runCatching, so a failed dismissal is
        // swallowed; nothing happens if the view is gone.
        view?.post {
            runCatching { dismissAllowingStateLoss() }
        }
    }

    private val presenter: NewsAttendanceRewardPresenterImpl by lazy {
        NewsAttendanceRewardPresenterImpl(this)
    }

    /**
     * Scoped with viewModels(), so the reward flags outlive a configuration change while this
     * fragment's fields reset.
     */
    private val viewModel: AttendanceRewardViewModel by viewModels()

    init {
        // Back presses and outside taps cannot dismiss; only the buttons, the screen receiver or
        // the reward flow can.
        isCancelable = false
    }

    override fun setBinding(layoutInflater: LayoutInflater) =
        DialogNewsAttendanceBinding.inflate(layoutInflater)

    override fun DialogNewsAttendanceBinding.onCreateView(view: View) {
        // initView must run first because it reads the arguments that initEventLogger depends on
        // (isLockScreenOpenDrawer).
        initView()
        initOnClickListener()
        initReceivers()
        initLottieView()
        initAdListener()
        initEventLogger()
        initFocusChangeListener()
    }

    override fun onPause() {
        super.onPause()
        // Cancels a pending ad start while paused; onResume restarts the full 2000 ms delay. For
        // example, pausing at 1500 ms means the ad waits another 2000 ms after resume.
        adShowJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Starts the ad only if it was not already shown, including the case where the restored
        // state says it was opened.
        if (!isOpened) {
            if (isOpenedFromSavedState) {
                eventLogger?.logEvent("attendance_dialog_configuration_changed")
            }
            if (isAdRequested) {
                eventLogger?.logEvent("attendance_video_played_without_opened")
            }

            startAd()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // After the base dismissal, the drawer is unlocked only when the listener is a
        // NewsAttendanceEventListener.
        super.onDismiss(dialog)
        (attendanceEventListener as? NewsAttendanceEventListener)?.drawerCloseUnLocked()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        isDialogRecreated = savedInstanceState != null
        isOpenedFromSavedState =
            savedInstanceState?.getBoolean("isOpened") ?: isOpened
        isOpened = isOpenedFromSavedState
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onViewStateRestored.
        outState.putBoolean("isOpened", isOpened)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops this dialog's LUCKYBOX registration so ad callbacks no longer reach a destroyed
        // fragment.
        clearAdListener()
        clearFocusChangeListener()
        attendanceEventListener = null
        eventLogger = null
        if (attendanceReceiver != null) {
            activity?.unregisterReceiver(attendanceReceiver)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // clDoneContainer only reaches this listener after finishAnimation attaches it.
            R.id.ivClose, R.id.clDoneContainer -> dismissAllowingStateLoss()
        }
    }

    override fun setReward(attendanceReward: NewsAttendanceReward) {
        reward = attendanceReward.point
        // Order matters: the count is saved, points are credited, and listeners are reset, and
        // only then is Success stored before the animation, so a recreated dialog can replay it.
        SSP.edit().putInt("NEWS_ATTENDANCE_TODAY", attendanceCount).apply()
        setUserPoint(reward)
        attendanceEventListener?.resetAttendance()
        (attendanceEventListener as? AdvantageAttendanceEventListener)?.deactivateAttendanceBoxAfterPointIssued()
        viewModel.rewardState = AttendanceRewardViewModel.RewardState.Success(reward)
        showRewardSuccessAnimation()
    }

    private fun showRewardSuccessAnimation() {
        // Hides the looping animation and plays the finishing one, whose end listener calls
        // finishAnimation.
        binding.lavCoinRolling.apply {
            gone()
            clearAnimation()
        }
        binding.lavCoinFinish.apply {
            visible()
            playAnimation()
        }
    }

    override fun setError(code: Int?) {
        viewModel.rewardState = AttendanceRewardViewModel.RewardState.Failed(code)
        showErrorAndDismiss(code)
    }

    private fun showErrorAndDismiss(code: Int?) {
        // With a code, the code-specific message is shown, and the dialog dismisses here when
        // toToast returns non-null. Otherwise it falls through to the generic failure message. For
        // example, code 500 yields the formatted code message.
        if (code != null && String.format(
                DalriTixApp.string(R.string.search_drawer_attendance_reward_failed_code),
                code
            ).toToast(context) != null
        ) {
            dismissAllowingStateLoss()
            return
        }
        DalriTixApp.string(R.string.search_drawer_attendance_reward_failed).toToast(context)
        dismissAllowingStateLoss()
    }

    private fun initView() {
        // Missing arguments default to 0, an empty list and true.
        attendanceCount = arguments?.getInt(ARG_ATTENDANCE_COUNT, 0) ?: 0
        attendanceWinnerPoint = arguments?.getInt(ARG_ATTENDANCE_WINNER_POINT, 0) ?: 0
        attendanceSteps = arguments?.getIntegerArrayList(ARG_ATTENDANCE_STEPS) ?: arrayListOf()
        isLockScreenOpenDrawer =
            arguments?.getBoolean(ARG_ATTENDANCE_IS_LOCK_SCREEN_OPEN_DRAWER, true) ?: true
        binding.tvDone.text = String.format(
            DalriTixApp.string(R.string.search_drawer_attendance_dialog_start),
            attendanceCount
        )
        binding.tvWinnerPoint.text = String.format(
            DalriTixApp.string(R.string.search_drawer_attendance_dialog_winner_point),
            Utils.numberFormat(attendanceWinnerPoint)
        )
    }

    private fun initOnClickListener() {
        binding.ivClose.setOnClickListener(this)
        // The done area stays unclickable until finishAnimation enables it.
        binding.clDoneContainer.setOnClickListener(null)
    }

    private fun initReceivers() {
        // Any exception is swallowed, so re-initializing works whether or not a receiver is
        // currently registered.
        runCatching { activity?.unregisterReceiver(attendanceReceiver) }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
        }
        attendanceReceiver = AttendanceReceiver().also {
            activity?.registerReceiver(it, filter)
        }
    }

    private fun initLottieView() {
        binding.lavCoinRolling.apply {
            setAnimation("number_loop.json")
            // Loops endlessly while waiting for the reward result.
            repeatCount = LottieDrawable.INFINITE
            visible()
        }
        binding.lavCoinFinish.apply {
            setAnimation("cpq_number_rolling.json")
            gone()
            // Clears earlier listeners so finishAnimation is not called more than once per play.
            removeAllAnimatorListeners()
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    /* do nothing */
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Only a natural end finishes the flow; a cancel leaves the dialog in its
                    // current state.
                    finishAnimation()
                }

                override fun onAnimationCancel(animation: Animator) {
                    /* do nothing */
                }

                override fun onAnimationRepeat(animation: Animator) {
                    /* do nothing */
                }
            })
        }
    }

    private fun finishAnimation() {
        binding.lavCoinFinish.gone()
        binding.tvPoint.visible()
        // Changing the background, text colour and text and attaching the click listener together
        // mark completion.
        binding.clDoneContainer.background =
            DalriTixApp.drawable(R.drawable.shape_bottom_r8b_ffffff)
        binding.clDoneContainer.setOnClickListener(this)
        binding.tvDone.setTextColor(DalriTixApp.color(R.color.c_383838))
        binding.tvDone.text = String.format(
            DalriTixApp.string(R.string.search_drawer_attendance_dialog_finish),
            attendanceCount
        )
        if (reward > 0) {
            String.format(
                DalriTixApp.string(R.string.search_drawer_attendance_reward_success),
                Utils.numberFormat(reward)
            ).toToast(context)
        }
    }

    private fun initAdListener() {
        // Removing first ensures only this dialog's callback is registered for LUCKYBOX.
        FullScreenAdController.removeAdListener(FullScreenAdController.ScreenType.LUCKYBOX)
        FullScreenAdController.setAdListener(
            FullScreenAdController.ScreenType.LUCKYBOX,
            object : FullScreenAdController.FullScreenAdCallback {
                override fun onAdOpened() {
                    // do nothing
                }

                override fun onRewarded() {
                    eventLogger?.logEvent("attendance_video_rewarded")
                    // Reward and close can arrive in either order. Each sets its flag and calls
                    // validateAndGrantReward, which proceeds only when both are set. For example,
                    // if onRewarded comes first it returns on isClosed, and the later onAdClosed
                    // then proceeds.
                    viewModel.isRewarded = true
                    // Prevents the 3 s timeout from dismissing once a reward has arrived.
                    waitingJob.cancel()
                    validateAndGrantReward()
                }

                override fun onAdClosed() {
                    eventLogger?.logEvent("attendance_video_closed")
                    viewModel.isClosed = true
                    validateAndGrantReward()
                }

                override fun onShowFailed() {
                    // When the ad cannot be shown, the reward is posted immediately with true,
                    // unlike the false used after a watched ad.
                    presenter.postNewsAttendanceReward(true)
                }

                override fun onAdIncompleted() {
                    // An unfinished ad ends the dialog without a reward.
                    dismissAllowingStateLoss()
                }
            })
    }

    private fun initEventLogger() {
        val bundle = bundleOf(
            Pair(
                "from",
                if (isLockScreenOpenDrawer) "drawer" else "attendance"
            )
        )
        eventLogger = AdDebugEventLogger(bundle)
    }

    private fun initFocusChangeListener() {
        // Skipped entirely if the dialog window or an alive observer is unavailable.
        dialog?.window?.decorView?.viewTreeObserver?.let {
            if (it.isAlive) {
                focusChangeListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                    if (hasFocus && isDialogRecreated) {
                        // Only after recreation, on first focus: Success redraws the points and
                        // animation, Failed shows the error and dismisses, and NotStarted or
                        // InProgress shows a generic error and dismisses. The listener is then
                        // removed, so this runs once.
                        when (val rewardState = viewModel.rewardState) {
                            is AttendanceRewardViewModel.RewardState.Success -> {
                                binding.tvPoint.text = Utils.numberFormat(rewardState.point)
                                showRewardSuccessAnimation()
                            }

                            is AttendanceRewardViewModel.RewardState.Failed -> {
                                showErrorAndDismiss(rewardState.errorCode)
                            }

                            else -> {
                                DalriTixApp.string(R.string.search_drawer_attendance_dialog_error).toToast(context)
                                view?.post {
                                    runCatching { dismissAllowingStateLoss() }
                                }
                            }
                        }
                        clearFocusChangeListener()
                    }
                    // The ad closed but no reward flow has started, so the 3 s dismissal timer
                    // begins.
                    if (hasFocus && viewModel.isClosed && viewModel.rewardState is AttendanceRewardViewModel.RewardState.NotStarted) {
                        waitingJob.start()
                    }
                }
                focusChangeListener?.let { listener ->
                    it.addOnWindowFocusChangeListener(listener)
                }
            }
        }
    }

    private fun clearFocusChangeListener() {
        dialog?.window?.decorView?.viewTreeObserver?.let {
            if (it.isAlive) {
                // The listener is removed and cleared only while the observer is alive.
                it.removeOnWindowFocusChangeListener(focusChangeListener)
                focusChangeListener = null
            }
        }
    }

    private fun clearAdListener() {
        FullScreenAdController.removeAdListener(FullScreenAdController.ScreenType.LUCKYBOX)
        // Also removes the debug logger that startAd registered.
        FullScreenAdController.removeAdDebugEventLogger(FullScreenAdController.ScreenType.LUCKYBOX)
    }

    private fun startAd() {
        // Cancelling any earlier job keeps at most one pending ad show.
        adShowJob?.cancel()
        // This scope is not tied to the lifecycle; it is stopped through adShowJob in onPause.
        adShowJob = CoroutineScope(Dispatchers.Main).launch {
            delay(ATTENDANCE_DELAY)
            FullScreenAdController.setAdEventLogger(
                FullScreenAdController.ScreenType.LUCKYBOX,
                VideoAdEventLoggerImpl(
                    "DALRITIX",
                    "LUCKYBOX",
                    "FULLSCREEN",
                )
            )
            FullScreenAdController.setAdDebugEventLogger(
                FullScreenAdController.ScreenType.LUCKYBOX,
                eventLogger
            )
            FullScreenAdController.showAd(FullScreenAdController.ScreenType.LUCKYBOX)
            // Set only after showAd; cancelling during the delay leaves both flags false, so
            // onResume retries.
            isAdRequested = true
            isOpened = true
        }
    }

    private fun validateAndGrantReward() {
        // The guards run in order: not rewarded (logged), not yet closed, recreated, already
        // started, no activity. Only when all pass is the reward posted.
        if (!viewModel.isRewarded) {
            eventLogger?.logEvent("attendance_dialog_closed_without_rewarded")
            return
        }

        if (!viewModel.isClosed) {
            return
        }

        if (isDialogRecreated) {
            return
        }

        // Once InProgress, Success or Failed is set, further callbacks cannot post again.
        if (viewModel.rewardState !is AttendanceRewardViewModel.RewardState.NotStarted) {
            return
        }

        if (activity == null) {
            dismissAllowingStateLoss()
            return
        }

        endAd()
    }

    private fun endAd() {
        // Set before the request so that repeated calls are rejected by the rewardState check.
        viewModel.rewardState = AttendanceRewardViewModel.RewardState.InProgress
        if (isLockScreenOpenDrawer) {
            val intent = Intent(activity, LockScreenActivity::class.java)
            // NEW_TASK is added because the intent is built from the fragment's activity context
            // and starts a separate activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(LockScreenActivity.EXTRA_IS_DRAWER_LOCKED, true)
            startActivity(intent)
        }
        presenter.postNewsAttendanceReward(false)
    }

    private fun setUserPoint(point: Int) {
        binding.tvPoint.text = Utils.numberFormat(point)
        // Adds the reward to the stored balance; for example, 1200 + 50 stores 1250 and reports
        // 1250 to the listener.
        val userPoint = UserStorage.getPointInt() + point
        UserStorage.updatePoint(userPoint)
        attendanceEventListener?.changeUserPoint(userPoint)
    }

    fun setAttendanceEventListener(attendanceEventListener: AttendanceEventListener) {
        this.attendanceEventListener = attendanceEventListener
    }

    /**
     * An inner class so it can read isAdded and dismiss this dialog.
     */
    inner class AttendanceReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON -> {
                    // Only an attached fragment is dismissed; any screen on or off event closes
                    // it.
                    if (isAdded) {
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Delay in milliseconds before the ad is shown.
         */
        const val ATTENDANCE_DELAY = 2000L
        const val ARG_ATTENDANCE_COUNT = "ARG_ATTENDANCE_COUNT"
        const val ARG_ATTENDANCE_WINNER_POINT = "ARG_ATTENDANCE_WINNER_POINT"
        const val ARG_ATTENDANCE_STEPS = "ARG_ATTENDANCE_STEPS"
        const val ARG_ATTENDANCE_IS_LOCK_SCREEN_OPEN_DRAWER =
            "ARG_ATTENDANCE_IS_LOCK_SCREEN_OPEN_DRAWER"

        /**
         * Packs the arguments that initView reads back; isLockScreenOpenDrawer defaults to true.
         */
        @JvmStatic
        fun newInstance(
            attendanceCount: Int,
            attendanceWinnerPoint: Int,
            attendanceSteps: ArrayList<Int>,
            isLockScreenOpenDrawer: Boolean = true,
        ): AttendanceRewardDialog = AttendanceRewardDialog().apply {
            arguments = Bundle().apply {
                putInt(ARG_ATTENDANCE_COUNT, attendanceCount)
                putInt(ARG_ATTENDANCE_WINNER_POINT, attendanceWinnerPoint)
                putIntegerArrayList(ARG_ATTENDANCE_STEPS, attendanceSteps)
                putBoolean(
                    ARG_ATTENDANCE_IS_LOCK_SCREEN_OPEN_DRAWER,
                    isLockScreenOpenDrawer
                )
            }
        }
    }
}
