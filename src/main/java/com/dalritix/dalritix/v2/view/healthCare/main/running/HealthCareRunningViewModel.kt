/*
 * Runs the running-crew tab of the health care screen and sends one-shot UI events through
 * viewEvent. checkRunningStatus sets the order of work. It first shows a pending goal-achieved
 * popup and stops if it did so. Otherwise it uploads every locally saved record not yet sent to
 * the server, one at a time. Then it handles the push notification that opened the screen or, with
 * no push, the latest record not yet shown. Most screen states are marked as shown after a popup
 * or navigation, so the same popup does not come back on the next entry.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running

import android.content.Context
import com.dalritix.dalritix.extensions.toInt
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
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.view.runningCrew.RunningPushType
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import java.util.Locale

class HealthCareRunningViewModel : BaseViewModel() {
    /**
     * One-shot navigation and popup requests for the view; index and pagePosition default to -1
     * and delayTimeMillis to 0 when the caller does not set them.
     */
    internal sealed interface Event {
        data class MoveToRunningActivity(val goalType: String, val goalValue: String, val isAutoStart: Boolean = false, val index: Int = -1) : Event
        data class MoveRunningRecordActivity(val recordId: Int, val pagePosition: Int = -1, val delayTimeMillis: Long = 0) : Event
        data class ChangeTabPosition(val page: HealthCarePage) : Event
        data class ShowGoalAchievePopup(val recordId: Int, val goalType: RunningType, val goalMessage: String, val achieveDate: String?) : Event
        data class ShowAutoClosedRecordPopup(val recordId: Int) : Event
    }

    private val userRepository: UserRepository by lazy(UserRepositoryImpl.Companion::getInstance)
    /**
     * Read from the repository on every access, so each upload uses the token current at that
     * moment.
     */
    private val bearerToken: String get() = userRepository.bearerToken

    internal val runningRepo: RunningRepo by lazy(RunningRepoNewInstance())

    // Tab position 별 event 처리를 위함.
    private var eventJob: Job? = null

    /**
     * A getter, not a cached value, so after setFirstOpen(false) later reads return false.
     */
    private val isFirstOpen get() = RunningUtils.isFirstOpen

    fun checkFirstOpen() {
        // The analytics event is logged before the flag is cleared, so the first entry reports
        // first_open from the true value and later entries from false.
        val params = FirebaseEventUtils.createParams("healthcare_runningcrew_general_enter",
            "first_open" to isFirstOpen.toInt())
        FirebaseEventUtils.event("healthcare_event", params)

        if (isFirstOpen.not()) {
            return
        }
        RunningUtils.setFirstOpen(false)
    }

    fun checkRunningStatus(
        context: Context?,
        pushType: RunningPushType,
        goalId: Int,
        recordId: Int,
        achieveDate: String?
    ){
        // Steps run in sequence on Main; each repository read switches to IO and returns, so
        // uploads finish before the notification or popup step runs.
        launch(Dispatchers.Main, CoroutineStart.DEFAULT){
            val isGoalAchieveShowing = checkGoalAchieveShowing()
            // An achieved-goal popup takes priority, so uploads and notification handling are
            // skipped this time and run on a later call.
            if (isGoalAchieveShowing) return@launch

            // call api runningRecord.
            checkCallApiRunningRecord(context)

            if (pushType != RunningPushType.NONE) {
                procInflowFromNotification(
                    type = pushType,
                    goalId = goalId,
                    recordId = recordId,
                    achieveDate = achieveDate
                )
            } else {
                checkAutoClosedRecordPopupShowing()
            }
        }
    }

    private suspend fun checkGoalAchieveShowing(): Boolean {
        // Returns false when no last goal exists, so the caller goes on with uploads.
        val goal = withContext(Dispatchers.IO) { runningRepo.getLastGoalEntity(false) } ?: return false
        val isShow = goal.isShow
        val isGoalAchieve = goal.isGoal
        // The popup is shown only for a goal that is achieved and not yet shown; e.g. isShow=false
        // and isGoal=true goes on, any other pair returns false.
        if (isShow || isGoalAchieve.not()) return false

        // A missing info row or missing created time gives 0, and then the popup gets a null date
        // instead of 1970.01.01.
        val theDay = runningRepo.getLastRunningInfo(goal.seq)?.created?.millis ?: 0L
        val achieveDate = if (theDay > 0L) DateTime(theDay).toString("yyyy.MM.dd") else null
        viewEvent(
            Event.ShowGoalAchievePopup(
                recordId = goal.recordId,
                goalType = RunningType.toRunningType(goal.type),
                goalMessage = RunningType.toRunningType(goal.type).typeName,
                achieveDate = achieveDate,
            )
        )
        return true
    }

    private suspend fun checkCallApiRunningRecord(context: Context?){
        withContext(Dispatchers.IO) {
            val notCallApiRecordList = runningRepo.selectNotCallApiRecord()
            val totalSize = notCallApiRecordList.size
            CLog.i("checkCallApiRunningRecord, totalSize: $totalSize")

            // Starts the recursive upload at index 0; an empty list ends at once because getOrNull
            // returns null.
            procCallApiRecord(
                context = context,
                goalList = notCallApiRecordList,
                currentIndex = 0,
                totalSize = totalSize,
            )
        }
    }

    private suspend fun procCallApiRecord(
        context: Context?,
        goalList: List<Goal>,
        currentIndex: Int,
        totalSize: Int,
    ) {
        // Handles one record, then calls itself with index + 1, so records upload strictly in list
        // order.
        val goal = goalList.getOrNull(currentIndex) ?: return
        if (currentIndex < 0 || currentIndex >= totalSize) return
        val info = withContext(Dispatchers.IO) { runningRepo.selectLastInfo(goal.seq) }

        val goalId = RunningUtils.getRunningTypeId(goal.type)
        val startDateTime = goal.created.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        // With no info row, the current UTC time serves as the run's end.
        val endDate = info?.created ?: DateTime.now(DateTimeZone.UTC)
        val endDateTime = endDate.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

        var currentMillis = RunningUtils.getCurrentMillis()
        // For plan types the stored section time is added to the goal's own saved time. For other
        // types a positive stored time wins and is saved; otherwise the goal's saved time is used.
        if (RunningType.isPlanType(goal.type)){
            val sectionMillis = RunningUtils.getCurrentSectionMillis()
            currentMillis = sectionMillis + goal.currentMillis
            runningRepo.updateCurrentMillis(currentMillis)
        }else{
            if (currentMillis > 0L) {
                runningRepo.updateCurrentMillis(currentMillis)
            } else {
                currentMillis = goal.currentMillis
            }
        }
        // Stored timers are cleared after reading, so the next record in the loop does not reuse
        // this run's time.
        clearRunningTimeMillis()

        // Pause is wall-clock span minus active time; e.g. created 10:00, end 10:30 gives
        // 1,800,000 ms, and with currentMillis 1,500,000 the pause is 300,000.
        val pauseTimeMillis = Duration(goal.created, endDate).millis - currentMillis
        runningRepo.changeInfoType(InfoEntity.InfoType.END)
        // Span minus pause gives back the active time: 1,800,000 - 300,000 = 1,500,000 ms.
        val elapsedTimeMillis = Duration(goal.created, endDate).millis - pauseTimeMillis
        var distance = runningRepo.getTotalDistance(goal.seq) ?: 0.0
        // Divided by 1000 before pace and formatting; e.g. 5234.0 becomes 5.234, and a null total
        // counts as 0.0.
        distance /= 1000
        // Locale.US keeps a dot as the decimal separator whatever the device locale, e.g. "5.234".
        val stringDistance = String.format(Locale.US, "%3.3f", distance)
        val coordinates = runningRepo.getCoordinates(goal.seq)
        // A failed or null lookup falls back to the address saved on the goal.
        val locationAddress = getAddress(seq = goal.seq, coordinates = coordinates) ?: goal.address
        val isGoalAchieve = checkGoalAchieve(
            goal = goal,
            endDate = endDate,
            finishTimeMillis = elapsedTimeMillis,
        )
        // The state sent to the server depends on both the goal type and the achievement check.
        val goalState = RunningType.getState(goal.type, isGoalAchieve)
        val timeIntervalMillis = RunningUtils.calcPaceTimeMillis(
            timeMillis = elapsedTimeMillis,
            kilometer = distance,
        )
        val timeInterval = RunningUtils.getTimeFormat(timeIntervalMillis)
        val paramMap = hashMapOf<String, Any>().apply {
            this["coordinates"] = coordinates
            this["startDateTime"] = startDateTime
            this["endDateTime"] = endDateTime
            this["delayDateTime"] = pauseTimeMillis
            this["distance"] = stringDistance
            this["pace"] = timeInterval
            this["goalId"] = goalId
            this["goalState"] = goalState
        }

        // The location key is left out of the request when no address text exists.
        if (locationAddress.isNotEmpty()) paramMap["location"] = locationAddress

        createRecord(
            context = context,
            goalSeq = goal.seq,
            paramMap = paramMap,
        )

        // A short pause between uploads spaces out the server calls.
        delay(300)

        // 다음 목표 실행
        procCallApiRecord(
            context = context,
            goalList = goalList,
            currentIndex = currentIndex + 1,
            totalSize = totalSize,
        )
    }

    private suspend fun getAddress(seq: Int, coordinates: ArrayList<Array<Double>>?): String? {
        return try {
            // A missing coordinate list becomes an empty one; any exception is logged and turns
            // into null, so one bad lookup does not stop the upload loop.
            withContext(Dispatchers.IO) { GetAddressLambda(coordinates ?: arrayListOf(), this@HealthCareRunningViewModel, seq)() }
        } catch (ex: Exception) {
            CLog.e("getAddress, message, ${ex.message}", ex)
            null
        }
    }

    private suspend fun checkGoalAchieve(
        goal: Goal,
        endDate: DateTime,
        finishTimeMillis: Long
    ): Boolean {
        return withContext(Dispatchers.IO) {
            CheckGoalAchieveLambda(goal, finishTimeMillis, this@HealthCareRunningViewModel, endDate)()
        }
    }

    /**
     * Success passes the new server id to CreateRecordLambda. Error responses and exceptions are
     * only logged, so the loop moves on to the next record either way.
     */
    private suspend fun createRecord(
        context: Context?,
        goalSeq: Int,
        paramMap: HashMap<String, Any>,
    ) = withContext(Dispatchers.IO){
        try {
            runningRepo.createRecord(bearerToken = bearerToken, paramMap)
                .result({ id ->
                    launch(Dispatchers.IO) {
                        CreateRecordLambda(context, this@HealthCareRunningViewModel, goalSeq, id)()
                    }
                }, { response ->
                    CLog.e("createRecord, error message: ${response.message}")
                })
        } catch (ex: Exception){
            CLog.e("checkGoalAchieve, message: ${ex.message}", ex)
        }
    }

    private fun clearRunningTimeMillis() {
        RunningUtils.clearCurrentMillis()
        RunningUtils.clearCurrentSectionMillis()
    }

    private suspend fun procInflowFromNotification(
        type: RunningPushType,
        goalId: Int,
        recordId: Int,
        achieveDate: String?
    ) {
        CLog.i("procInflowFromNotify, goalId: $goalId, recordId: $recordId, achieveDate: $achieveDate")
        when (type) {
            RunningPushType.TIMER -> {
                // With no last goal, nothing happens: no navigation and no tab change.
                val lastGoal = withContext(Dispatchers.IO) { runningRepo.getLastGoalEntity(false) } ?: return
                viewEvent(Event.MoveToRunningActivity(goalType = lastGoal.type, goalValue = lastGoal.goalValue))
                viewEvent(Event.ChangeTabPosition(HealthCarePage.RUNNING))
                // Marks states as shown, so this inflow does not bring back popups later.
                updateAllShowingStatus()
            }
            RunningPushType.ACHIEVE -> {
                // A negative recordId means the push carried no record, so nothing is shown.
                if (recordId >= 0) {
                    // The date is parsed as UTC and reformatted. An empty or unparseable value
                    // becomes null, and a date is then derived in checkGoalAcheiveShowing.
                    val newDate = achieveDate?.takeIf { it.isNotEmpty() }?.let { runCatching { DateTime(it, DateTimeZone.UTC).toString("yyyy.MM.dd") }.getOrNull() }
                    checkGoalAcheiveShowing(recordId, newDate)
                }
            }
            else -> {}
        }
    }

    private suspend fun checkGoalAcheiveShowing(recordId: Int, achieveDate: String?) {
        val goal = withContext(Dispatchers.IO) { runningRepo.selectGoalFromRecordId(recordId) } ?: return
        // A record already shown is skipped, so repeated pushes do not show it twice.
        if (goal.isShow) return

        if (goal.isGoal.not()) {
            // A goal not achieved opens the record screen instead of a popup, 800 ms later.
            viewEvent(Event.MoveRunningRecordActivity(recordId, delayTimeMillis = 800))
            updateAllShowingStatus()
        } else {
            val achieveDateStr = if (achieveDate.isNullOrEmpty()) {
                // The date comes from AchieveDateTimeLambda, or the current UTC time when that
                // returns null.
                val dateTime = withContext(Dispatchers.IO) { AchieveDateTimeLambda(this@HealthCareRunningViewModel, goal)() } ?: DateTime(DateTimeZone.UTC)
                DateTime(dateTime.millis).toString("yyyy.MM.dd")
            } else {
                achieveDate
            }
            CLog.e("checkGoalAcheiveShowing, goalType: ${goal.type}, recordId: $recordId, achieveDate: $achieveDate")
            viewEvent(
                Event.ShowGoalAchievePopup(
                    recordId = recordId,
                    goalType = RunningType.toRunningType(goal.type),
                    goalMessage = RunningType.toRunningType(goal.type).typeName,
                    achieveDate = achieveDateStr,
                )
            )

            updateAllShowingStatus()
        }
    }

    /**
     * Shows the goal achieve popup or the auto closed record popup for the last record not shown yet.
     */
    private suspend fun checkAutoClosedRecordPopupShowing() {
        val lastGoal = withContext(Dispatchers.IO) { runningRepo.notExposedLastRecord() } ?: return
        if (lastGoal.isShow) return

        val goalType = RunningType.toRunningType(lastGoal.type)
        // Only TIME and DISTANCE goals go through the achievement path. That path may still open
        // the record screen if the goal was not achieved.
        if (goalType == RunningType.TIME || goalType == RunningType.DISTANCE) {
            val achieveMillis = withContext(Dispatchers.IO) { AchieveMillisLambda(this@HealthCareRunningViewModel, lastGoal)() } ?: DateTime(DateTimeZone.UTC).millis
            val achieveDate = DateTime(achieveMillis).toString("yyyy.MM.dd")
            checkGoalAcheiveShowing(lastGoal.recordId, achieveDate)
        } else {
            viewEvent(
                Event.ShowAutoClosedRecordPopup(recordId = lastGoal.recordId)
            )
            // Called directly and awaited here, unlike the launched helper below.
            runningRepo.updateAllShowingStatus()
        }
    }

    private fun updateAllShowingStatus() {
        // Fire-and-forget on IO; callers do not wait for the status update to finish.
        launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
            runningRepo.updateAllShowingStatus()
        }
    }

    fun sendTabClickOrSwipeEvent(
        position: Int
    ){
        // Cancels the previous tab event so only the latest one is sent.
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            eventJob?.cancel()
            // eventJob is read and replaced only inside Main coroutines, so each cancel and
            // replace finishes before the next one starts.
            eventJob = launch(Dispatchers.IO) { com.dalritix.dalritix.v2.view.healthCare.main.running.sendTabClickOrSwipeEvent(position) }
        }
    }
}
