/*
 * Drives a run setup screen: one RunningFreeState lives in a StateFlow, is rewritten through
 * copy-based updates, and reaches the view as LiveData. Tab selection goes through changeType,
 * which sets the unlimited/goal mode and the distance/time kind in two updates, each working out
 * type from the other flag. Click handlers read that state, look up stored goals on the IO
 * dispatcher, and answer with RunFreeEvent values sent through viewEvent, which the view reads as
 * LiveData or as eventFlow. stopRunningRecord closes a stored goal: it works out the running time,
 * distance, pace and goal result, uploads a record, then hands off to a stop or restart step
 * whether or not the upload succeeded.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

import android.content.Context
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.asLiveData
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.checkSafeClick
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.db.runningCrew.InfoEntity
import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.running.model.RunningFreeState
import com.dalritix.dalritix.v2.view.running.service.RunningService
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.view.runningCrew.RunningStatus
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import androidx.lifecycle.asFlow
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import java.util.Locale

class RunFreeViewModel : BaseViewModel() {
    /**
     * Built by userRepositoryFactory on first access; read here only by getBearerToken.
     */
    private val userRepository: UserRepository by lazy(userRepositoryFactory)
    internal val runningRepo: RunningRepo by lazy(runningRepoFactory)
    /**
     * Holds all screen state; every change goes through update with copy, so each write starts
     * from the latest value rather than from an older snapshot.
     */
    private val _freeState = MutableStateFlow(RunningFreeState())

    internal fun getBearerToken() = userRepository.bearerToken

    private fun getApplicationContext(): Context = DalriTixApp.getGlobalApplicationContext()
    /**
     * The runningRepo property already yields a JVM getter named getRunningRepo, so this function
     * needs another JVM name to avoid a signature clash.
     */
    @JvmName("runningRepoOf")
    internal fun getRunningRepo() = runningRepo

    /**
     * Each call wraps the StateFlow in a new LiveData, which gives an observer the current state
     * as soon as it becomes active.
     */
    fun getFreeState() = _freeState.asLiveData()

    /**
     * The view events as a flow. An event the LiveData observer has already handled is not
     * emitted again.
     */
    val eventFlow: Flow<Any> get() = viewEvent.asFlow().mapNotNull { it.contentIfNotHandled }

    /**
     * A PAUSED service counts as running as well as a RUNNING one.
     */
    internal fun isRunning() = RunningService.isStatus(RunningStatus.RUNNING, RunningStatus.PAUSED)
    /**
     * clickRunningStart refuses to start a run while this is false.
     */
    private fun isAutoTime() = RunningUtils.isAutoTimeMode(getApplicationContext())
    private fun getType() = _freeState.value.type

    fun checkRunningStatus() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // The record check runs on IO, and isRunning is set only when the service is active
            // and a record exists, so a service state without a record does not show the screen as
            // running.
            val existsRunningRecord = withContext(Dispatchers.IO) { isRunningRecord() }

            _freeState.update {
                it.copy(
                    isRunning = isRunning() && existsRunningRecord
                )
            }
        }
    }

    /**
     * A null or unparsable value stores 0. Example: "5.5" under DISTANCE sets distanceTarget to
     * 5.5, while under TIME the same text fails toLongOrNull and sets timeTarget to 0.
     */
    fun changeRunningGoalValue(value: String?) {
        _freeState.update { state ->
            when (state.type) {
                RunningType.DISTANCE -> {
                    state.copy(distanceTarget = value?.toDoubleOrNull() ?: 0.0)
                }
                else -> {
                    // Every type other than DISTANCE, FREE_DISTANCE included, writes timeTarget.
                    state.copy(timeTarget = value?.toLongOrNull() ?: 0L)
                }
            }
        }
    }

    /**
     * Nothing is sent when no goal is found; otherwise the stored type and value reopen the run
     * with false as the last argument, where a new start passes true.
     */
    fun clickCurrentRunning(v: View?) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            withContext(Dispatchers.IO) {
                lastGoalForCurrentRunning()
            }?.let {
                viewEvent(RunFreeEvent.MoveToRunningActivity(RunningType.toRunningType(it.type), it.goalValue, false))
            }
        }
    }

    /**
     * The mode is set first and the kind second; each step works out type from the other flag, so
     * the final type is right. Example: from TIME, FREE_DISTANCE first gives FREE_TIME, then
     * FREE_DISTANCE. Null and other types change nothing.
     */
    fun changeType(type: RunningType?) {
        when (type) {
            is RunningType.FREE_DISTANCE -> {
                changeMainType(isInfinityType = true)
                changeRunningType(isDistanceType = true)
            }
            is RunningType.FREE_TIME -> {
                changeMainType(isInfinityType = true)
                changeRunningType(isDistanceType = false)
            }
            is RunningType.DISTANCE -> {
                changeMainType(isInfinityType = false)
                changeRunningType(isDistanceType = true)
            }
            is RunningType.TIME -> {
                changeMainType(isInfinityType = false)
                changeRunningType(isDistanceType = false)
            }
            else -> {}
        }
    }

    /**
     * Swaps the dark and light tab styling between the unlimited and goal tabs and picks the type
     * for the current distance/time flag.
     */
    fun changeMainType(isInfinityType: Boolean) {
        if (isInfinityType) {
            _freeState.update { state ->
                state.copy(
                    type = if (state.isDistanceType) RunningType.FREE_DISTANCE else RunningType.FREE_TIME,
                    infinityBackground = DalriTixApp.drawable(R.drawable.shape_rect16_111111),
                    infinityTextColor = DalriTixApp.color(R.color.c_ffffff),
                    infinityLottieFileName = state.getInfinityLottieFileName(state.isDistanceType),
                    notInfinityBackground = DalriTixApp.drawable(R.drawable.shape_rect16_f4f4f4),
                    notInfinityTextColor = DalriTixApp.color(R.color.c_555555),
                    isInfinityMode = true
                )
            }

        } else {
            // This branch leaves infinityLottieFileName as it is.
            _freeState.update { state ->
                state.copy(
                    type = if (state.isDistanceType) RunningType.DISTANCE else RunningType.TIME,
                    infinityBackground = DalriTixApp.drawable(R.drawable.shape_rect16_f4f4f4),
                    infinityTextColor = DalriTixApp.color(R.color.c_555555),
                    notInfinityBackground = DalriTixApp.drawable(R.drawable.shape_rect16_111111),
                    notInfinityTextColor = DalriTixApp.color(R.color.c_ffffff),
                    isInfinityMode = false
                )
            }
        }
    }

    /**
     * Leaves isInfinityMode as it is and swaps the titles, hints, units and tab styling for distance or
     * time.
     */
    fun changeRunningType(isDistanceType: Boolean) {
        if (isDistanceType) {
            _freeState.update { state ->
                state.copy(
                    type = if (state.isInfinityMode) RunningType.FREE_DISTANCE else RunningType.DISTANCE,
                    infinityTitle = state.getInfinityTitle(true),
                    infinityDescription = state.getInfinityDescription(true),
                    infinityLottieFileName = state.getInfinityLottieFileName(true),
                    notInfinityTargetHint = state.getNotInfinityTargetHint(true),
                    notInfinityTargetUnit = state.getNotInfinityTargetUnit(true),
                    notInfinityTargetDescription = state.getNotInfinityTargetDescription(true),
                    distanceTypeBackground = DalriTixApp.drawable(R.drawable.bg_round_rectangle_r18_ffffff),
                    distanceTypeTextBackground = DalriTixApp.drawable(R.drawable.white),
                    distanceTypeTextColor = DalriTixApp.color(R.color.c_000000),
                    distanceTypeCardElevation = Utils.dpToPx(5),
                    timeTypeCardElevation = 0,
                    timeTypeBackground = DalriTixApp.drawable(R.drawable.transparent),
                    timeTypeTextBackground = DalriTixApp.drawable(R.drawable.transparent),
                    timeTypeTextColor = DalriTixApp.color(R.color.c_777777),
                    isDistanceType = true
                )
            }
        } else {
            _freeState.update { state ->
                state.copy(
                    type = if (state.isInfinityMode) RunningType.FREE_TIME else RunningType.TIME,
                    infinityTitle = state.getInfinityTitle(false),
                    infinityDescription = state.getInfinityDescription(false),
                    infinityLottieFileName = state.getInfinityLottieFileName(false),
                    notInfinityTargetHint = state.getNotInfinityTargetHint(false),
                    notInfinityTargetUnit = state.getNotInfinityTargetUnit(false),
                    notInfinityTargetDescription = state.getNotInfinityTargetDescription(false),
                    distanceTypeBackground = DalriTixApp.drawable(R.drawable.transparent),
                    distanceTypeTextBackground = DalriTixApp.drawable(R.drawable.transparent),
                    distanceTypeTextColor = DalriTixApp.color(R.color.c_777777),
                    distanceTypeCardElevation = 0,
                    timeTypeBackground = DalriTixApp.drawable(R.drawable.bg_round_rectangle_r18_ffffff),
                    timeTypeTextBackground = DalriTixApp.drawable(R.drawable.white),
                    timeTypeTextColor = DalriTixApp.color(R.color.c_000000),
                    timeTypeCardElevation = Utils.dpToPx(5),
                    isDistanceType = false
                )
            }
        }
    }

    /**
     * Passes the target of the current kind as text. Example: timeTarget 30 gives "30", and a
     * distanceTarget of 0.0 gives "0.0".
     */
    fun clickRunningTarget(v: View?) {
        val value = _freeState.value
        val targetValue = if (value.isDistanceType) value.distanceTarget.toString() else value.timeTarget.toString()

        viewEvent(RunFreeEvent.MoveToGoalSetting(value.type, targetValue))
    }

    /**
     * Checks run in a fixed order and only the first match sends an event: active service, stored
     * unfinished goal, manual device time, missing target, then start.
     */
    fun clickRunningStart() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // The stored goal is looked up before the service check, so the lookup runs even when
            // the first branch is taken.
            val currentGoal = withContext(Dispatchers.IO) {
                lastGoalForRunningStart()
            }

            if (isRunning()) {
                viewEvent(RunFreeEvent.CurrentRunningExists)
            } else if (currentGoal != null) {
                viewEvent(RunFreeEvent.AlreadyRunningExists(currentGoal.seq, RunningType.toRunningType(currentGoal.type), currentGoal.goalValue))
            } else if (!isAutoTime()) {
                viewEvent(RunFreeEvent.ShowChangeTimePopup)
            } else if (getType() == RunningType.DISTANCE && _freeState.value.distanceTarget == 0.0 || getType() == RunningType.TIME && _freeState.value.timeTarget == 0L) {
                val message = DalriTixApp.string(R.string.running_crew_goal_setting_message)
                viewEvent(RunFreeEvent.Toast(message))
            } else {
                _freeState.value.let { state ->
                    val targetValue = when (getType()) {
                        RunningType.DISTANCE -> state.distanceTarget.toString()
                        RunningType.TIME -> state.timeTarget.toString()
                        else -> "0.0"
                    }

                    // The analytics event is sent only after the start event has been sent.
                    viewEvent(RunFreeEvent.MoveToRunningActivity(state.type, targetValue, true))
                    sendStartFirebaseEvent()
                }
            }
        }
    }

    internal fun sendStartFirebaseEvent() {
        val type = _freeState.value.type
        // Example: TIME gives category "goal" and detail "time"; FREE_DISTANCE gives "unlimit" and
        // "distance".
        val categoryParam = if (type in arrayOf(RunningType.FREE_DISTANCE, RunningType.FREE_TIME)) "unlimit" else "goal"
        val detailParam = if (type in arrayOf(RunningType.FREE_DISTANCE, RunningType.DISTANCE)) "distance" else "time"
        val params = FirebaseEventUtils.createParams(
            "healthcare_free_tab_click", bundleOf(
                "tab" to "start",
                "category" to categoryParam,
                "detail" to detailParam,
            )
        )
        FirebaseEventUtils.event("healthcare_event", params)
    }

    /**
     * Works out the target text the same way clickRunningStart does but skips its checks, then
     * runs handleNewRunningStart on Main.
     */
    internal suspend fun newRunningStart() {
        val state = _freeState.value
        val targetValue = when (state.type) {
            RunningType.DISTANCE -> state.distanceTarget.toString()
            RunningType.TIME -> state.timeTarget.toString()
            else -> "0.0"
        }

        withContext(Dispatchers.Main) {
            handleNewRunningStart(state, targetValue)
        }
    }

    /**
     * A null context does nothing.
     */
    fun continueRunning(context: Context?, goalType: RunningType, value: String?) {
        context ?: return
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) { continueRunningTask(context, goalType, value) }
    }

    /**
     * Steps: load the last goal, work out the times, mark the last info as END, collect distance,
     * route, address and goal result, upload, then continue on IO on either outcome. With no
     * stored goal nothing happens.
     */
    fun stopRunningRecord(context: Context?, isNewRunningStart: Boolean = false) {
        context ?: return

        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val goal = withContext(Dispatchers.IO) { getLastGoal() } ?: return@launch
            val lastInfo = withContext(Dispatchers.IO) { selectLastInfo(goal) }
            val goalId = RunningUtils.getRunningTypeId(goal.type)
            // The pattern writes the trailing Z as a literal character in whatever zone
            // goal.created carries.
            val startDateTime = goal.created.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            // With no stored info the end time is the current UTC time.
            val endDate = lastInfo?.created ?: DateTime.now(DateTimeZone.UTC)
            val endDateTime = endDate.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            var millis = RunningUtils.getCurrentMillis()

            // Plan types add the current section time to the stored total. Other types keep the
            // live counter if it is positive, and otherwise fall back to the stored currentMillis.
            if (RunningType.isPlanType(goal.type)) {
                millis = RunningUtils.getCurrentSectionMillis() + goal.currentMillis
                getRunningRepo().updateCurrentMillis(millis)
            } else if (millis > 0L) {
                getRunningRepo().updateCurrentMillis(millis)
            } else {
                millis = goal.currentMillis
            }

            // Both counters are cleared only after being read, so the next run starts from zero.
            RunningUtils.clearCurrentMillis()
            RunningUtils.clearCurrentSectionMillis()

            // Time between start and end that was not spent running
            val delayDateTime = (Duration(goal.created, endDate).millis - millis)
            changeLastInfoType(InfoEntity.InfoType.END)

            // Example: start 10:00, end 10:30 gives 1,800,000 ms; with millis 1,500,000 the delay
            // is 300,000 and milli works back to 1,500,000, the same value as millis.
            val milli = Duration(goal.created, endDate).millis - delayDateTime
            // A null total becomes 0.0; the total is divided by 1000 before formatting and pace.
            val distance = getRunningRepo().getTotalDistance(goal.seq)?.div(1000) ?: 0.0
            // Locale.US keeps '.' as the decimal point; 12.3456 becomes "12.346" and 5.0 becomes
            // "5.000".
            val correctDistance = String.format(Locale.US, "%3.3f", distance)
            val point = getRunningRepo().getCoordinates(goal.seq)
            val location = getAddress(goal.seq, point)
            val isGoalAchieved = checkGoalAchieve(goal, endDate, milli)
            val goalState = RunningType.getState(goal.type, isGoalAchieved)
            val avgPaceMillis = RunningUtils.calcPaceTimeMillis(milli, distance)
            val pace = RunningUtils.getTimeFormat(avgPaceMillis)
            val params = hashMapOf<String, Any>(
                "coordinates" to point,
                "startDateTime" to startDateTime,
                "endDateTime" to endDateTime,
                "delayDateTime" to delayDateTime,
                "distance" to correctDistance,
                "pace" to pace,
                "goalId" to goalId,
                "goalState" to goalState)

            // The location key is sent only when an address was found.
            if (location != null) {
                params["location"] = location
            }

            CLog.e("record, params: $params")

            // On success the new record id goes to stopAndRestartRecord; on error only
            // restartAfterStop runs, so the stop path goes on either way.
            withContext(Dispatchers.IO) {
                createRecord(params)
            }.result(
                onSuccess = { id ->
                    launch(Dispatchers.IO) {
                        // The application context and the caller's context are both passed on.
                        stopAndRestartRecord(goal, id, getApplicationContext(), context, isNewRunningStart)
                    }
                },
                onError = { error ->
                    CLog.e("createRecord, ErrorResponse, type: ${error.type}, code: ${error.code}, message: ${error.message}")

                    launch(Dispatchers.IO) {
                        restartAfterStop(context, isNewRunningStart)
                    }
                }
            )
        }
    }

    /**
     * Uses goal.created as the start time and runs the four-argument checkGoalAchieve on IO.
     */
    private suspend fun checkGoalAchieve(goal: Goal, endDate: DateTime, finishTimeMillis: Long): Boolean {
        val startDate = goal.created

        return withContext(Dispatchers.IO) {
            checkGoalAchieve(goal, finishTimeMillis, startDate, endDate)
        }
    }

    /**
     * Swaps the arguments into the order the two-argument getAddress takes and runs it on IO.
     */
    private suspend fun getAddress(seq: Int, coordinates: ArrayList<Array<Double>>): String? {
        return withContext(Dispatchers.IO) {
            getAddress(coordinates, seq)
        }
    }

    /**
     * stopRunningRecord calls this after the counters are cleared and before distance and route
     * are read.
     */
    private suspend fun changeLastInfoType(type: InfoEntity.InfoType) {
        withContext(Dispatchers.IO) {
            getRunningRepo().changeInfoType(type)
        }
    }

    /**
     * Sends the event from a coroutine on Main.
     */
    fun clickAudioSetting(v: View?) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            viewEvent(RunFreeEvent.MoveToAudioSettingActivity)
        }
    }

    /**
     * A null view does nothing; otherwise the start flow runs inside checkSafeClick from a new
     * coroutine.
     */
    fun clickRunningStart(v: View?) {
        v?.checkSafeClick {
            launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
                clickRunningStart()
            }
        }
    }

    /**
     * Sends a page view with no extra parameters under the same "healthcare_event" name as the
     * start event.
     */
    fun sendPageViewEvent() {
        val params = FirebaseEventUtils.createParams("healthcare_runfree_general_view")
        FirebaseEventUtils.event("healthcare_event", params)
    }
}
