/*
 * Runs the running-plan tab. It binds a view model to a layout that holds a category list, a plan
 * contents list and a floating running button, then reacts to the view model's events by starting
 * a run or by animating that button in or out. Scroll changes in the nested scroll view, measured
 * against the running button's container, are fed to the view model to decide the button's state.
 * Clicking a plan opens the plan screen through the host activity's launcher, and an OK result
 * from that screen can start a run directly. A non-exported broadcast receiver is registered in
 * initView and removed in onDestroyView, and each broadcast makes the view model recheck running
 * status.
 */
package com.dalritix.dalritix.v2.view.running.view.main.plan

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.setViewTreeLifecycleOwner
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentRunPlanBinding
import com.dalritix.dalritix.extensions.invisible
import com.dalritix.dalritix.extensions.isVisible
import com.dalritix.dalritix.extensions.viewLifeCycleScope
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.fragment.BindViewModelFragment
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.extension.initChildVisibleListener
import com.dalritix.dalritix.v2.extension.initHighScrollPriority
import com.dalritix.dalritix.v2.extension.initItemDecoration
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivityLauncher
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.dalritix.v2.view.running.view.main.HealthCareResultReceiver
import com.dalritix.dalritix.v2.view.running.view.main.plan.category.OnClickCategoryListener
import com.dalritix.dalritix.v2.view.running.view.main.plan.category.PlanCategoryAdapter
import com.dalritix.dalritix.v2.view.running.view.main.plan.contents.OnClickPlanContentListener
import com.dalritix.dalritix.v2.view.running.view.plan.RunningPlanActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RunPlanFragment : BindViewModelFragment<FragmentRunPlanBinding, RunPlanViewModel>(),
    OnClickCategoryListener,
    OnClickPlanContentListener, HealthCareResultReceiver {

    companion object {
        /**
         * The bundle becomes the fragment's arguments, and idx is read from it later.
         */
        fun getInstance(bundle: Bundle? = null): RunPlanFragment {
            val fragment = RunPlanFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_run_plan
    /**
     * This is -1 only when there are no arguments at all, because Bundle.getInt returns 0 when the
     * bundle exists but has no "EXTRA_PAGE_INDEX" key.
     */
    private val idx: Int by lazy { arguments?.getInt("EXTRA_PAGE_INDEX") ?: -1 }
    private var broadcastReceiver: BroadcastReceiver? = null

    override val viewModel by viewModels<RunPlanViewModel>()
    /**
     * This is null when the host activity does not implement HealthCareActivityLauncher, so every
     * launch call below is skipped without any error.
     */
    private val activityLauncher by lazy { activity as? HealthCareActivityLauncher }
    private val categoryAdapter by lazy { PlanCategoryAdapter(this) }

    /**
     * The animations are loaded once and reused, so each show or hide sets a new listener just
     * before it starts.
     */
    private val showAnimation by lazy {
        AnimationUtils.loadAnimation(
            context,
            R.anim.running_show_fab
        )
    }
    private val hideAnimation by lazy {
        AnimationUtils.loadAnimation(
            context,
            R.anim.running_hide_fab
        )
    }

    override fun initObserve() {}

    /**
     * The contents RecyclerView gets the view's lifecycle owner before the binding variables are
     * set. The receiver is registered before the first plan list load.
     */
    override fun initView() {
        val lifecycleOwner = viewLifecycleOwner
        binding.rvRunningContents.also {
            it.setViewTreeLifecycleOwner(lifecycleOwner)
        }
        binding.lifecycleOwner = lifecycleOwner
        binding.vm = viewModel
        binding.categoryAdapter = categoryAdapter

        initReceiver()
        initCategoryAdapter()
        initPlanContentsAdapter()
        initChildVisibleListener()

        // The fragment itself is passed in, and onClickRetry repeats this same call.
        viewModel.loadRunningPlanList(this)
    }

    private fun initChildVisibleListener() {
        // With nested scrolling off, the list does not take scroll gestures, so the outer
        // NestedScrollView scrolls the whole page and its emissions describe the button
        // container's position.
        binding.rvRunningContents.isNestedScrollingEnabled = false
        // Each emission is a pair of visible state and whether the child is at the top, and it is
        // passed to checkRunningFab with the order swapped.
        binding.nsvContent.initChildVisibleListener(binding.clRunningButton)
            .onEach { (visibleState, isChildTop) ->
                viewModel.checkRunningFab(isChildTop, visibleState)
            }
            .launchIn(viewLifeCycleScope)
    }

    override fun onResume() {
        super.onResume()
        // Status is checked again on every resume, for example after coming back from the running
        // or plan screens.
        viewModel.checkRunningStatus()
        viewModel.sendPageViewEvent()
    }

    override fun handleViewEvent(event: Any) {
        when (event) {
            is RunPlanEvent.MoveToRunningActivity -> {
                // A null value becomes an empty string. idx is passed explicitly even though it is
                // also the default.
                moveToRunningActivity(event.goalType(), event.value.orEmpty(), event.isAutoStart, idx)
            }

            is RunPlanEvent.ShowRunningFab -> {
                binding.cvRunningFab.run {
                    // The view becomes visible as soon as the animation starts, so a second Show
                    // event during the animation finds it visible and does nothing.
                    if (!isVisible()) {
                        showAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) = visible()

                            override fun onAnimationEnd(animation: Animation?) = Unit

                            override fun onAnimationRepeat(animation: Animation?) = Unit
                        })
                        startAnimation(showAnimation)
                    }
                }
            }

            is RunPlanEvent.HideRunningFab -> {
                binding.cvRunningFab.run {
                    // The view's tag marks a hide animation that is still running
                    val isHiding = getTag(id) as? Boolean ?: false

                    // The tag is keyed by the view's own id. It stops a new hide from restarting
                    // the animation while one is still running, and onAnimationEnd clears it
                    // before hiding the view.
                    if (isVisible() && !isHiding) {
                        setTag(id, true)
                        hideAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) = Unit

                            override fun onAnimationEnd(animation: Animation?) {
                                setTag(id, false)
                                invisible()
                            }

                            override fun onAnimationRepeat(animation: Animation?) = Unit
                        })
                        startAnimation(hideAnimation)
                    }
                }
            }
        }
    }

    private fun initReceiver() {
        val context = context ?: return
        // This guard prevents a second registration if initView runs again before onDestroyView
        // has cleared the field.
        if (broadcastReceiver == null) {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    when (intent?.action) {
                        "RUNNING_RECORD_CREATE_EVENT" -> {
                            viewModel.checkRunningStatus()
                        }
                    }
                }
            }
            broadcastReceiver = receiver
            // Because the receiver is RECEIVER_NOT_EXPORTED, broadcasts from other apps cannot
            // reach it. The same action string must be used by whoever sends the record-created
            // broadcast.
            ContextCompat.registerReceiver(
                context,
                receiver,
                IntentFilter("RUNNING_RECORD_CREATE_EVENT"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    /**
     * Any exception is logged and not thrown again, and the field stays set in that case. When
     * context is null the field is still cleared even though nothing was unregistered.
     */
    private fun unregisterReceiver() {
        try {
            if (broadcastReceiver != null) {
                context?.unregisterReceiver(broadcastReceiver)
                broadcastReceiver = null
            }
        } catch (e: Exception) {
            CLog.e(e.message, e)
        }
    }

    private fun initCategoryAdapter() {
        binding.rvCategory.initHighScrollPriority(this)
        // The spacing values are given in dp and converted to pixels. They differ from the
        // contents list's values set in initPlanContentsAdapter.
        binding.rvCategory.initItemDecoration(this, Utils.dpToPx(20), Utils.dpToPx(7))
    }

    private fun initPlanContentsAdapter() {
        binding.rvRunningContents.initItemDecoration(this, Utils.dpToPx(16), Utils.dpToPx(6))
    }

    /**
     * currentPosition is ignored, and only the tap index reaches the view model.
     */
    override fun onClickCategory(currentPosition: Int, tap: Int) {
        viewModel.setPlanCategory(tap)
    }

    /**
     * The bundle tells the host which page (RUNNING) and sub-page (idx) to return to. It also
     * carries the request code that comes back in onActivityResult.
     */
    private fun moveToActivityResult(intent: Intent, requestCode: Int) {
        val bundle = bundleOf(
            "EXTRA_PAGE_INDEX" to HealthCarePage.RUNNING.ordinal,
            "EXTRA_PAGE_SUB_INDEX" to idx,
            "EXTRA_REQUEST_CODE" to requestCode,
        )
        activityLauncher?.launchActivityForResult(intent, bundle)
    }

    /**
     * subPlanId is forwarded unchanged. The plan screen's result is handled in onActivityResult
     * under REQUEST_RUNNING_PLAN_ACTIVITY.
     */
    override fun onClick(content: RunningPlan?, subPlanId: Int) {
        val intent = Intent(context, RunningPlanActivity::class.java)
        intent.putExtra("EXTRA_PLAN_ID", content?.id)
        intent.putExtra("EXTRA_SUB_PLAN_ID", subPlanId)
        moveToActivityResult(intent, HealthCareActivity.REQUEST_RUNNING_PLAN_ACTIVITY)
    }

    override fun onClickRetry() {
        viewModel.loadRunningPlanList(this)
    }

    private fun moveToRunningActivity(
        goalType: String, goalValue: String, isAutoStart: Boolean,
        index: Int = idx,
    ) {
        activityLauncher?.launchRunningActivity(
            goalType,
            goalValue,
            isAutoStart,
            HealthCarePage.RUNNING.ordinal,
            index
        )
    }

    /**
     * Only OK results from the plan screen are acted on. If EXTRA_IS_GOING_TO_RUN is true and a
     * goal type is present, a run starts with goal value "0". For example, goal type G with
     * EXTRA_RUNNING_START true becomes moveToRunningActivity(G, "0", true, idx). Without a goal
     * type, nothing happens.
     */
    override fun onActivityResult(requestCode: Int, result: ActivityResult) {
        val resultCode = result.resultCode

        if (requestCode != HealthCareActivity.REQUEST_RUNNING_PLAN_ACTIVITY || resultCode != Activity.RESULT_OK) {
            return
        }

        if (result.data?.getBooleanExtra(
                "EXTRA_IS_GOING_TO_RUN",
                false
            ) == true
        ) {
            result.data?.getStringExtra("EXTRA_GOAL_TYPE")
                ?.let { goalType ->
                    moveToRunningActivity(
                        goalType,
                        "0",
                        result.data?.getBooleanExtra("EXTRA_RUNNING_START", false)
                            ?: false,
                        idx
                    )
                }
        }
    }

    override fun onDestroyView() {
        // This pairs with initReceiver in initView, so each view registers the receiver once.
        // Clearing the field lets the next view register again.
        unregisterReceiver()
        super.onDestroyView()
    }

}
