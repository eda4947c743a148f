/*
 * Finishes the current run: it loads the latest goal and its last info on IO, settles the running
 * time and marks the last info as END. It then builds the record params (times, distance, pace,
 * route, goal state) and sends them through RecordCreator. A created record id goes to
 * StopRunningRecordCallback; an error response launches StopRunningRecordTask instead.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import android.content.Context
import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.db.runningCrew.InfoEntity
import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import com.dalritix.dalritix.v2.data.model.runningCrew.Info
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import java.util.Locale

internal suspend fun RunMainViewModel.stopRunningRecord(
    scope: CoroutineScope,
    context: Context,
    ctx: Context,
    isNewRunningStart: Boolean,
    type: RunningType,
    value: String
) {

    // With no stored goal there is nothing to record, so the function returns before any counter
    // is read or cleared.
    val goal: Goal = withContext(Dispatchers.IO) {
        StopRunningRecordLastGoalLoader(this@stopRunningRecord)(this)
    } ?: return

    val info: Info? = withContext(Dispatchers.IO) {
        StopRunningRecordLastInfoLoader(this@stopRunningRecord, goal)(this)
    }
    val goalId = RunningUtils.getRunningTypeId(goal.type)
    val startTime = goal.created
    val makeEventAt = startTime.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    // Without a last info entry, the run is closed at the current UTC time.
    val endTime = info?.created ?: DateTime.now(DateTimeZone.UTC)
    val endDateTime = endTime.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    val million = RunningUtils.getCurrentMillis()
    // Plan types add the current section's millis to the goal's stored total. Other types use the
    // RunningUtils counter when it is above zero, or else keep the goal's value. Both computed
    // values are written back through updateCurrentMillis.
    val currentMillis = if (RunningType.isPlanType(goal.type)) {
        val currentSectionMillis = RunningUtils.getCurrentSectionMillis()
        (goal.currentMillis + currentSectionMillis).also {
            runningRepo.updateCurrentMillis(it)
        }
    } else if (million > 0L) {
        million.also {
            runningRepo.updateCurrentMillis(it)
        }
    } else {
        goal.currentMillis
    }
    // Both counters are reset only after they have been read, so the next run starts from zero.
    RunningUtils.clearCurrentMillis()
    RunningUtils.clearCurrentSectionMillis()
    // Elapsed wall time minus the recorded running time
    val delayDateTime = Duration(startTime, endTime).millis - currentMillis
    changeLastInfoType(InfoEntity.InfoType.END)
    // Subtracting the delay again gives back currentMillis. For example, a 10:00 start and 10:30
    // end give 1,800,000 ms; with 1,500,000 ms running, the delay is 300,000 and millis is
    // 1,500,000.
    val millis = Duration(startTime, endTime).millis - delayDateTime

    // A null total from the repository becomes 0.0; any other total is divided by 1000.
    val distance = runningRepo.getTotalDistance(goal.seq)?.div(1000) ?: 0.0
    // Locale.US keeps a dot as the decimal separator, so 5.2 becomes "5.200".
    val distanceStr = String.format(Locale.US, "%3.3f", distance)
    val coordinates = runningRepo.getCoordinates(goal.seq)

    val address = getAddress(goal.seq, coordinates)

    val goalState = checkGoalAchieve(goal, endTime, millis).let { goalAchieve ->
        RunningType.getState(goal.type, goalAchieve)
    }
    val paceMillis = RunningUtils.calcPaceTimeMillis(millis, distance)
    val pace = RunningUtils.getTimeFormat(paceMillis)
    val params = hashMapOf<String, Any>(
        "coordinates" to coordinates,
        "startDateTime" to makeEventAt,
        "endDateTime" to endDateTime,
        "delayDateTime" to delayDateTime,
        "distance" to distanceStr,
        "pace" to pace,
        "goalId" to goalId,
        "goalState" to goalState
    )
    if (address != null) {
        params["location"] = address
    }

    CLog.e("record, params: $params")
    withContext(Dispatchers.IO) {
        RecordCreator(this@stopRunningRecord, params)(this)
    }.result(
        { recordId: Int ->
            StopRunningRecordCallback(scope, this, goal, context, ctx, isNewRunningStart, type, value)(recordId)
        },
        { response: ErrorResponse ->
            val code = response.code
            val message = response.message
            CLog.e("createRecord, ErrorResponse, type: $type, code: $code, message: $message")
            // After a failed create, the follow-up task is launched on IO in the given scope, and
            // this function does not wait for it.
            scope.launch(Dispatchers.IO) {
                StopRunningRecordTask(this@stopRunningRecord, ctx, isNewRunningStart, type, value)(this)
            }
        }
    )
}
