/*
 * Runs the run plan screen. It loads the plan list from the running repository into an adapter it
 * owns, passes the adapter's clicks on to a listener, and decides when the current-running button
 * shows. Each repository call runs on the IO dispatcher, and its result is applied on Main. The
 * listener is stored by loadRunningPlanList, so clicks are forwarded only after that call. Tab and
 * page views are logged through FirebaseEventUtils.
 */
package com.dalritix.dalritix.v2.view.running.view.main.plan

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.running.service.RunningService
import com.dalritix.dalritix.v2.view.running.view.main.plan.contents.OnClickPlanContentListener
import com.dalritix.dalritix.v2.view.running.view.main.plan.contents.PlanContentAdapter
import com.dalritix.dalritix.view.runningCrew.RunningStatus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class RunPlanViewModel : BaseViewModel(), OnClickPlanContentListener {

    /**
     * Null until loadRunningPlanList sets it, so onClick and onClickRetry do nothing before the
     * first load.
     */
    private var planContentListener: OnClickPlanContentListener? = null

    internal val runningRepo: RunningRepo by lazy { RunningRepoImpl.newInstance() }

    private val _runningStatusVisible = MutableStateFlow(false)
    /**
     * Each read calls asLiveData again and returns a new LiveData, so observe it once and keep
     * that reference.
     */
    val isCurrentStatusVisible: LiveData<Boolean>
        get() = _runningStatusVisible.asLiveData()

    /**
     * The adapter gets this ViewModel as its click listener, so its clicks come back through
     * onClick and onClickRetry below.
     */
    val planContentAdapter: PlanContentAdapter by lazy { PlanContentAdapter(this) }

    private fun isRunning(): Boolean {
        // A paused run counts as running here, so the button logic treats both states alike.
        return RunningService.isStatus(RunningStatus.RUNNING, RunningStatus.PAUSED)
    }

    fun loadRunningPlanList(planContentListener: OnClickPlanContentListener) {
        this.planContentListener = planContentListener
        // Any exception thrown while loading empties the list, so the screen does not keep showing
        // plans from an earlier load.
        val loadPlanExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            CLog.e(throwable.message, throwable)
            planContentAdapter.setContents(ArrayList())
            planContentAdapter.notifyDataSetChanged()
        }

        launch(Dispatchers.Main, CoroutineStart.DEFAULT, loadPlanExceptionHandler) {
            val response = withContext(Dispatchers.IO) {
                runningRepo.getRunningPlanList()
            }

            // The first lambda fills the adapter on success; the second logs the error fields and
            // empties the list.
            response.result(
                { data ->
                    planContentAdapter.setContents(data)
                    planContentAdapter.notifyDataSetChanged()
                },
                { runningError: ErrorResponse ->
                    val code = runningError.code
                    val type = runningError.type
                    val message = runningError.message
                    CLog.e("loadRunningPlanList, code: $code, type: $type message: $message")
                    planContentAdapter.setContents(ArrayList())
                    planContentAdapter.notifyDataSetChanged()
                }
            )
        }
    }

    fun checkRunningStatus() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val hasGoalData = withContext(Dispatchers.IO) {
                runningRepo.getLastGoalEntity(false) != null
            }
            // True only when the service is running or paused and a stored goal record exists.
            // With no goal record, the status stays hidden even during a run.
            val isVisible = isRunning() && hasGoalData
            _runningStatusVisible.update { isVisible }
            // Only the hide event is sent here. Showing the button is left to checkRunningFab.
            if (!isVisible) {
                viewEvent(RunPlanEvent.HideRunningFab)
            }
        }
    }

    fun checkRunningFab(isScrolling: Boolean, isChildVisible: Boolean) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // For example, if a run is in progress, the list is not scrolling and no child view is
            // shown, the button shows. If any of these fails, it hides.
            if (isRunning() && !isScrolling && !isChildVisible) {
                viewEvent(RunPlanEvent.ShowRunningFab)
            } else {
                viewEvent(RunPlanEvent.HideRunningFab)
            }
        }
    }

    fun clickCurrentRunning(v: View) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val goalEntity = withContext(Dispatchers.IO) {
                runningRepo.getLastGoalEntity(false)
            }

            // With no goal record, nothing happens and the click is ignored.
            if (goalEntity != null) {
                val runningType = RunningType.toRunningType(goalEntity.type)
                viewEvent(RunPlanEvent.MoveToRunningActivity(runningType, goalEntity.goalValue, false))
            }
        }
    }

    fun setPlanCategory(tabIndex: Int) {
        // The adapter is filtered and fully redrawn before the tab click is logged.
        planContentAdapter.filterTab(tabIndex)
        planContentAdapter.notifyDataSetChanged()
        sendCategoryClickEvent(tabIndex)
    }

    private fun sendCategoryClickEvent(tabIndex: Int) {
        // Indexes 0 to 2 map to named categories. Any other index, including negative ones, is
        // logged as "time".
        val category = when(tabIndex) {
            0 -> "all"
            1 -> "stage"
            2 -> "object"
            else -> { "time" }
        }

        FirebaseEventUtils.event(
            "healthcare_event",
            FirebaseEventUtils.createParams("healthcare_plan_tab_click", "tab" to category)
        )
    }

    override fun onClick(content: RunningPlan?, subPlanId: Int) {
        planContentListener?.onClick(content, subPlanId)
    }

    override fun onClickRetry() {
        planContentListener?.onClickRetry()
    }

    fun sendPageViewEvent() {
        FirebaseEventUtils.event(
            "healthcare_event",
            FirebaseEventUtils.createParams("healthcare_runplan_general_view")
        )
    }

    override fun onCleared() {
        // Empties the adapter when the ViewModel is destroyed.
        planContentAdapter.clear()
    }
}
