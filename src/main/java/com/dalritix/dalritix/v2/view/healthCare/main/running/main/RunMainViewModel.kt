/*
 * Drives the running main screen: each handler launches a coroutine on the main dispatcher, moves
 * storage or network work to the IO dispatcher with withContext, and reports the outcome to the
 * view as one of the Event values through viewEvent. Running state comes from the RunningService
 * status, while goal and record lookups go through helper calls backed by runningRepo and
 * userRepository, both created lazily on first use. The checks in startRunning run in a fixed
 * order: an active service wins over a stored goal, which wins over the device time setting.
 * Several handlers also log analytics events.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import android.content.Context
import android.view.View
import androidx.core.os.bundleOf
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.db.runningCrew.InfoEntity
import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.healthCare.main.running.main.RunMainViewModel.Event.*
import com.dalritix.dalritix.v2.view.running.service.RunningService
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.view.runningCrew.RunningStatus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class RunMainViewModel: BaseViewModel() {

    /**
     * Events the view consumes; CurrentRunningExists carries the type and value of the requested
     * run, while AlreadyRunningExists carries the seq, type and value of the stored goal.
     */
    interface Event {
        data class MoveToRunningActivity(val goalType: RunningType, val value: String?, val isAutoStart: Boolean = false): Event
        data class CurrentRunningExists(var type: RunningType, var value: String?): Event
        data class AlreadyRunningExists(var goalSeq: Int, var type: RunningType, var value: String?): Event
        data class SetRecentPlanData(val items: List<RunningPlan>): Event
        data class SetRunningInProgressVisibility(val isVisible: Boolean): Event
        data class StartFreeRunning(val type: RunningType): Event
        object ShowChangeTimePopup: Event
        object MoveToRunningPlanTab: Event
    }

    private val userRepository: UserRepository by lazy {
        UserRepositoryImpl.getInstance()
    }
    /**
     * Created once, on first access, and then reused for the lifetime of the ViewModel.
     */
    internal val runningRepo: RunningRepo by lazy {
        RunningRepoImpl.newInstance()
    }

    /**
     * A getter, so every access reads the repository's current token rather than a value captured
     * once.
     */
    internal val bearerToken get() = userRepository.bearerToken

    /**
     * True when the service status is either RUNNING or PAUSED, so a paused run still counts as
     * running.
     */
    internal fun isRunning(): Boolean {
        return RunningService.isStatus(RunningStatus.RUNNING, RunningStatus.PAUSED)
    }

    fun checkRunningStatus() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val isRunningRecord = withContext(Dispatchers.IO) { isRunningRecord() }
            // Both conditions must hold: an active service with no stored record, or a stored
            // record with the service stopped, both hide the in-progress indicator.
            val isRunningInProgressVisibility = isRunning() && isRunningRecord
            viewEvent(SetRunningInProgressVisibility(isRunningInProgressVisibility))
        }
    }

    fun clickCurrentRunning(v: View) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // When no current goal is found (null), nothing is emitted and the click has no
            // effect.
            withContext(Dispatchers.IO) { currentRunningGoal() }?.let { goal ->
                val goalType = RunningType.toRunningType(goal.type)
                viewEvent(MoveToRunningActivity(goalType, goal.goalValue, false))
            }
        }
    }


    fun clickFreeRunning(v: View) {
        // Free running needs no goal lookup, so the event is emitted at once with FREE_TIME, and
        // the click is logged afterwards.
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            viewEvent(StartFreeRunning(RunningType.FREE_TIME))
            sendMainFreeRunningClickEvent()
        }
    }

    private fun sendMainFreeRunningClickEvent() {
        FirebaseEventUtils.event("healthcare_event",
            FirebaseEventUtils.createParams("healthcare_runmain_general_click",
                "tab" to "runningcrew_runfree"
            )
        )
    }

    fun clickPlanRunningMore(v: View) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            viewEvent(MoveToRunningPlanTab)
        }
    }

    fun getRecentRunningPlan() {
        val exceptionHandler = RunMainViewModelRecentPlanExceptionHandler(CoroutineExceptionHandler, this)
        launch(Dispatchers.Main, CoroutineStart.DEFAULT, exceptionHandler) {
            val responsePair =  withContext(Dispatchers.IO) { fetchRecentRunningPlanList() } // 서버 response
            // Each result is handled on the main dispatcher by a handler built with this
            // ViewModel, the loaded handler on success and the error handler otherwise.
            responsePair.suspendResult(onSuccess = { RecentPlanLoadedHandler(this@RunMainViewModel)(it) }, onError = { RecentPlanErrorHandler(this@RunMainViewModel)(it) } )
        }
    }

    fun sendPageViewEvent() {
        FirebaseEventUtils.event("healthcare_event",
            FirebaseEventUtils.createParams("healthcare_runmain_general_view")
        )
    }

    /**
     * Fetched from DalriTixApp on every access, so the ViewModel keeps no Context field of its
     * own.
     */
    private val applicationContext: Context get() = DalriTixApp.getGlobalApplicationContext()

    private fun isAutoTime(): Boolean {
        return RunningUtils.isAutoTimeMode(applicationContext)
    }

    fun startRunning(type: RunningType, value: String, isAutoStart: Boolean) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // The goal is read before any check, so this lookup runs even when the service check
            // below ends the call.
            val goal = withContext(Dispatchers.IO) { currentRunningGoal() }
            // Order matters: an active service takes precedence over a stored goal, so a paused
            // run together with a stored goal yields CurrentRunningExists, not
            // AlreadyRunningExists.
            if (isRunning()) {
                viewEvent(CurrentRunningExists(type, value))
                return@launch
            }
            if (goal != null) {
                viewEvent(AlreadyRunningExists(goal.seq, RunningType.toRunningType(goal.type), goal.goalValue))
                return@launch
            }
            // The time mode matters only when no run is active and no goal is stored; with
            // automatic time off, ShowChangeTimePopup is sent instead of starting.
            if (!isAutoTime()) {
                viewEvent(ShowChangeTimePopup)
                return@launch
            }
            viewEvent(MoveToRunningActivity(type, value, isAutoStart))
        }
    }


    /**
     * The defaults describe a FREE_DISTANCE run with value "0" that does not start a new run; a
     * null context returns before any coroutine is launched, and the context is passed twice to
     * the suspend overload.
     */
    fun stopRunningRecord(context: Context?, type: RunningType = RunningType.FREE_DISTANCE, value: String = "0", isNewRunningStart: Boolean = false) {
        if (context == null) return
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            stopRunningRecord(this, context, context, isNewRunningStart, type, value)
        }
    }

    internal suspend fun getAddress(seq: Int, coordinates: ArrayList<Array<Double>>): String? {
        return withContext(Dispatchers.IO) {
            fetchAddress(coordinates, seq)
        }
    }

    internal suspend fun changeLastInfoType(type: InfoEntity.InfoType) {
        withContext(Dispatchers.IO) {
            runningRepo.changeInfoType(type)
        }
    }

    /**
     * goal.created is read on the calling thread before the switch to IO, and the overload
     * receives the finish time, then the creation time, then endDate.
     */
    internal suspend fun checkGoalAchieve(goal: Goal, endDate: DateTime, finishTimeMillis: Long): Boolean {
        val created = goal.created
        return withContext(Dispatchers.IO) {
            checkGoalAchieve(goal, finishTimeMillis, created, endDate)
        }
    }

    /**
     * Unlike startRunning, this skips every status check and always sends MoveToRunningActivity
     * with isAutoStart true, then logs the start.
     */
    internal suspend fun newRunningStart(type: RunningType, value: String) {
        withContext(Dispatchers.Main) {
            viewEvent(MoveToRunningActivity(type, value, true))
            sendStartFirebaseEvent(type)
        }
    }

    private fun sendStartFirebaseEvent(type: RunningType) {
        // For example, FREE_TIME gives category "unlimit" and detail "time", DISTANCE gives "goal"
        // and "distance", and a type in neither list falls to "goal" and "time".
        val category = if (arrayOf(RunningType.FREE_DISTANCE, RunningType.FREE_TIME).contains(type)) "unlimit" else "goal"
        val detail = if (arrayOf(RunningType.FREE_DISTANCE, RunningType.DISTANCE).contains(type)) "distance" else "time"
        FirebaseEventUtils.event("healthcare_event",
            FirebaseEventUtils.createParams("healthcare_free_tab_click",
                bundleOf(
                    "tab" to "start",
                    "category" to category,
                    "detail" to detail
                )
            )
        )
    }

    /**
     * A null context returns at once; a null value is passed on unchanged.
     */
    fun continueRunning(context: Context?, goalType: RunningType, value: String?) {
        context ?: return
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            continueRunningTask(context, goalType, value)
        }
    }
}
