/*
 * Tracks one running session for the running screen and service: the goal's type, value and seq,
 * the elapsed time, the analytics parameters and the final record upload. The goal is set up
 * first. initGoalValue picks the goal type and value, then checkAndCreateRunningGoal stores the
 * goal and fills goalSeq, which checkFreeVoiceOrder needs. initRunningTimeMillis moves the millis
 * held by RunningUtils into the repository and into _savedMillis. At the end,
 * finishRunningGoalAchieve works out the time, distance and pace, marks the last info entry END
 * and calls createRecord. That call posts the record and broadcasts either a finish intent or a
 * network-error intent.
 */
package com.dalritix.dalritix.v2.view.running.service

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.db.runningCrew.InfoEntity
import com.dalritix.dalritix.v2.data.model.runningCrew.MetaData
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.running.base.Stop
import com.dalritix.dalritix.v2.view.running.model.RunningStep
import com.dalritix.dalritix.v2.view.running.view.RunningAudioUtils
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import java.util.Locale

/**
 * Being a CoroutineScope lets the bare launch calls below become children of viewModelScope's job,
 * so they are cancelled when the ViewModel is cleared.
 */
class RunViewModel: ViewModel(), CoroutineScope {
    private val userRepository: UserRepository by lazy { UserRepositoryImpl.getInstance() }
    /**
     * Built lazily by invoking the factory object; internal makes it visible across the module,
     * not just this class.
     */
    internal val runningRepo: RunningRepo by lazy { RunViewModelRunningRepoFactory()() }

    /**
     * Stays null until checkAndCreateRunningGoal finds a last goal seq; while null,
     * checkFreeVoiceOrder resumes at once and does nothing.
     */
    @JvmField
    internal var goalSeq: Int? = null
    /**
     * Defaults to FREE_TIME until initGoalValue replaces it; isPlanType, isInfinityType and
     * checkGoalType all read this field.
     */
    @JvmField
    var goalType: RunningType = RunningType.FREE_TIME
    @JvmField
    var goalValue: String? = null
    /**
     * Millis already appended to the stored goal; starts at 0 and in plan mode is the base that
     * getTotalCurrentMillis adds the live section time to.
     */
    @JvmField
    val _savedMillis = MutableLiveData(0L)

    companion object {
        // The four non-plan types for which checkFreeVoiceOrder may fill the free voice list; for
        // any other type it returns without querying.
        val normalTypes = arrayOf<RunningType>(
            RunningType.FREE_TIME,
            RunningType.FREE_DISTANCE,
            RunningType.TIME,
            RunningType.DISTANCE
        )
    }

    /**
     * Only prints the stack trace, so a failure in a coroutine launched from this scope is
     * swallowed instead of crashing the app.
     */
    private val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
    }

    /**
     * Adding Dispatchers.Main replaces the scope's own dispatcher, so launches without an explicit
     * dispatcher run on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext + Dispatchers.Main + exceptionHandler

    val bearerToken: String
        get() = userRepository.getBearerToken()

    private val feedbackFrequencyIdx: Int
        get() = RunningUtils.getFeedbackFrequencyIdx()

    private val audioGenderSetting: String
        get() = RunningUtils.getAudioGenderSetting()

    fun isCheerSetting() = RunningUtils.isCheerSetting()

    /**
     * A stored last goal wins over the arguments, so a resumed run keeps its saved type and value
     * (stored DISTANCE with argument TIME yields DISTANCE). The arguments are used only when
     * nothing is stored, and then the first-location state is also cleared. With neither, it
     * returns (null, null) and leaves the fields unchanged.
     */
    suspend fun initGoalValue(goalType: RunningType?, goalValue: String?) = withContext(Dispatchers.Main) {
        val goalEntity = runningRepo.getLastGoalEntity(false)

        if (goalEntity != null) {
            this@RunViewModel.goalType = RunningType.toRunningType(goalEntity.type)
            this@RunViewModel.goalValue = goalEntity.goalValue
        } else if (goalType != null) {
            this@RunViewModel.goalType = goalType
            this@RunViewModel.goalValue = goalValue
            clearFirstLocation()
        } else {
            CLog.e("initGoalValue, goalType not found")
            return@withContext Pair(null, null)
        }
        Pair(this@RunViewModel.goalType, this@RunViewModel.goalValue)
    }

    /**
     * Returns (created, seq): created is true when the repository gives a row id of 0 or more. seq
     * is -1 when no last goal seq exists, and in that case goalSeq keeps whatever it held before.
     */
    suspend fun checkAndCreateRunningGoal() = withContext(Dispatchers.IO) {
        val newGoalRowId = runningRepo.checkAndCreateRunningGoal(goalType, goalValue)
        val lastGoalSeq = runningRepo.getLastGoalSeq(false)
        var resultSeq = -1

        if (lastGoalSeq != null) {
            goalSeq = lastGoalSeq
            resultSeq = lastGoalSeq
        }

        Pair(newGoalRowId >= 0, resultSeq)
    }

    /**
     * Runs only when the metadata time is exactly 0L; otherwise the persisted millis are left
     * where they are.
     */
    suspend fun initRunningTimeMillis(metaData: MetaData) {
        if (metaData.timeMilliseconds == 0L) {
            if (isPlanType()) {
                initCurrentSectionMillis()
            } else {
                initCurrentMillis()
            }
        }
    }

    /**
     * The section millis are cleared right after being appended so a later call cannot append the
     * same time twice; the LiveData is set on Main because setValue needs the main thread.
     */
    private suspend fun initCurrentSectionMillis() {
        val currentSectionMillis = RunningUtils.getCurrentSectionMillis()
        val result = runningRepo.appendCurrentMillis(currentSectionMillis)
        RunningUtils.clearCurrentSectionMillis()

        withContext(Dispatchers.Main) {
            _savedMillis.value = result
        }
    }

    suspend fun initCurrentMillis() {
        withContext(Dispatchers.IO) {
            // With no stored goal it returns before reading or clearing anything, so the pending
            // millis survive for a later call.
            val goalEntity = runningRepo.getLastGoalEntity(false) ?: return@withContext

            val currentMillis = RunningUtils.getCurrentMillis()

            val resultUpdateRecordCount = runningRepo.appendCurrentMillis(currentMillis)
            // A null append result is published as 0.
            val recordedMillis = resultUpdateRecordCount ?: 0L
            RunningUtils.clearCurrentMillis()

            withContext(Dispatchers.Main) {
                _savedMillis.value = recordedMillis
            }
        }
    }

    /**
     * before is only logged; only after is persisted.
     */
    fun updateCurrentMillis(before: Long, after: Long) {
        CLog.i("updateCurrentMillis, before: ${before}, after: ${after}")
        RunningUtils.updateCurrentMillis(after)
    }

    /**
     * In plan mode, saved 600000 plus section 45000 gives 645000; for other types the metadata
     * time is returned as is and _savedMillis is ignored.
     */
    fun getTotalCurrentMillis(metaData: MetaData): Long {
        val totalMillis = if (isPlanType()) {
            val planMillis = _savedMillis.value ?: 0L
            val currentSectionMillis = RunningUtils.getCurrentSectionMillis()
            planMillis + currentSectionMillis
        } else {
            metaData.timeMilliseconds
        }
        return totalMillis
    }

    /**
     * checkGoalType(TIME, DISTANCE) is true when the current goalType is either of them; with no
     * arguments it is false.
     */
    fun checkGoalType(vararg goalTypes: RunningType): Boolean {
        return goalTypes.contains(goalType)
    }

    fun isInfinityType() = RunningType.isInfinityType(goalType)

    fun isPlanType() = RunningType.isPlanType(goalType)

    /**
     * A feedback frequency index of 0 counts as finished.
     */
    fun isFeedbackRunningFinished() = feedbackFrequencyIdx == 0

    suspend fun checkRunningInfoType(goalSeq: Int) {
        withContext(Dispatchers.IO) {
            runningRepo.checkRunningInfoType(goalSeq)
        }
    }

    fun clearRunningMillis() {
        RunningUtils.clearCurrentMillis()
        RunningUtils.clearCurrentSectionMillis()
    }

    /* 자유달리기 음성 순서 관련 */
    suspend fun checkFreeVoiceOrder() = suspendCancellableCoroutine<Unit> {
        // Resumes at once when goalSeq is null, when the type is not in normalTypes, or when free
        // voices are already stored. Otherwise it queries the voice order and inserts it. On
        // success the continuation is handed to insertFreeVoices, and nothing else here resumes it
        // on that path.
        val goalSeq = goalSeq ?: return@suspendCancellableCoroutine it.resume(Unit)

        // Launched in this ViewModel's scope, not the caller's, so the work follows
        // viewModelScope's lifetime.
        launch {
            try {
                val freeVoicesEmpty = withContext(Dispatchers.IO) {
                    runningRepo.isFreeVoicesEmpty(goalSeq)
                }

                if (!normalTypes.contains(goalType) || !freeVoicesEmpty) {
                    it.resume(Unit)
                } else {
                    val voicePathsResult = withContext(Dispatchers.IO) {
                        queryFreeVoiceOrder()
                    }

                    voicePathsResult.result(
                        onSuccess = { list ->
                            launch(Dispatchers.IO) {
                                insertFreeVoices(goalSeq, list, it)
                            }
                        },
                        onError = { _ -> it.resume(Unit) }
                    )
                }
            } catch (e: Exception) {
                // Any exception still resumes with Unit, so the caller does not stay suspended
                // after a failed query.
                CLog.e("checkFreeVoiceOrder, ${e.message}", e)
                it.resume(Unit)
            }

        }

        // On cancellation it only logs.
        it.invokeOnCancellation { throwable ->
            CLog.e("checkFreeVoiceOrder, invokeOnCancellation, message: ${throwable?.message}", throwable)
        }
    }

    suspend fun deleteGoalRecord() {
        withContext(Dispatchers.IO) {
            runningRepo.deleteLastGoal(false)
        }
    }

    suspend fun insertLocation(data: MetaData) { // 현재 좌표 추가
        withContext(Dispatchers.IO) {
            // The location task runs on IO with this ViewModel passed in.
            RunViewModelInsertLocationTask(data, this@RunViewModel)()
        }
    }

    /**
     * Returns null when the location is null, the first-location flag is false or no goal is
     * stored. For a plan the category is the type's own and the detail is the type's detail only
     * when isDetailPlan, else null. Infinity types get "unlimit" and others "goal". FREE_DISTANCE
     * and DISTANCE get detail "distance", and all other non-plan types get "time".
     */
    suspend fun getFirstLocationEventParams(location: Location?): Pair<String, Bundle>? {
        if (location == null || !runningRepo.isFirstLocationRecordedFlag()) {
            return null
        }

        val goalEntity = runningRepo.getLastGoalEntity(false) ?: return null
        val runningType = RunningType.toRunningType(goalEntity.type)
        val isPlanType = RunningType.isPlanType(runningType)
        val isInfinityType = RunningType.isInfinityType(runningType)
        val latitude = location.latitude
        val longitude = location.longitude

        val category = when {
            isPlanType -> runningType.category
            isInfinityType -> "unlimit"
            else -> "goal"
        }

        val detail = when {
            isPlanType -> if (runningType.isDetailPlan) runningType.detail else null
            listOf(RunningType.FREE_DISTANCE, RunningType.DISTANCE).contains(runningType) -> "distance"
            else -> "time"
        }

        val params = bundleOf(
            "category" to category,
            "latitude" to latitude.toString(),
            "longitude" to longitude.toString()
        )

        // The detail key is added only when detail is neither null nor empty, so a plan without a
        // detail sends category and coordinates alone.
        if (detail.isNullOrEmpty().not()) {
            params.putString("detail", detail as String)
        }

        CLog.i("getFirstLocationEventParams, type: $runningType, isPlanType: $isPlanType, isInfinityType: $isInfinityType, tag: healthcare_running_general_enter, category: $category, detail: $detail")

        // 첫 좌표 기록 완료 처리
        runningRepo.setFirstLocation(latitude, longitude)

        // Sent after setFirstLocation, so once the flag reflects it, a later call returns null.
        return Pair("healthcare_running_general_enter", params)
    }

    fun clearFirstLocation() {
        runningRepo.clearFirstLocation()
    }

    /**
     * Any failure gives null, and finishing then proceeds without a "location" entry.
     */
    private suspend fun getAddress(seq: Int, coordinates: ArrayList<Array<Double>>): String? {
        return try {
            withContext(Dispatchers.Default) { RunViewModelGetAddress(coordinates, this@RunViewModel, seq)() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun finishRunningGoalAchieve(context: Context, event: Stop = Stop.NONE) {
        // Without a stored goal nothing is computed, cleared or uploaded.
        val goalEntity = withContext(Dispatchers.Main) { runningRepo.getLastGoalEntity(false) } ?: return

        val goalId = RunningUtils.getRunningTypeId(goalEntity.type)
        val startDateTime = goalEntity.created.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val finishedDateTime = DateTime(DateTimeZone.UTC)
        // Start and end use the same pattern; the end is the current time taken in UTC.
        val currentDateTime = finishedDateTime.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

        // Plan: stored goal millis plus the section millis, saved back. Non-plan with a positive
        // stored value: that value, saved. Otherwise: the goal's stored millis.
        var currentMillis = RunningUtils.getCurrentMillis()
        if (isPlanType()) {
            val currentSectionMillis = RunningUtils.getCurrentSectionMillis()
            currentMillis = goalEntity.currentMillis + currentSectionMillis

            runningRepo.updateCurrentMillis(currentMillis)
        }
        else if (currentMillis > 0L) {
            runningRepo.updateCurrentMillis(currentMillis)
        } else {
            currentMillis = goalEntity.currentMillis
        }

        // Cleared only after the value above is written to the repository, so the elapsed time is
        // not lost.
        clearRunningMillis()

        // Example: created 1800000 ms ago with currentMillis 1500000 gives a delay of 300000. The
        // final running time is then 1800000 - 300000 = 1500000, which equals currentMillis
        // because both durations end at the same finishedDateTime.
        val allRunningMillis = Duration(goalEntity.created, finishedDateTime).millis
        val allDelayMillis = allRunningMillis - currentMillis
        // The last info entry is marked END before distance and coordinates are read.
        changeLastInfoType(InfoEntity.InfoType.END)
        val finalRunningMillis = Duration(goalEntity.created, finishedDateTime).millis - allDelayMillis
        // The total is divided by 1000, with 0.0 when null, and formatted to three decimals under
        // Locale.US so the separator is a dot: 5.2346 becomes "5.235".
        val totalDistance = runningRepo.getTotalDistance(goalEntity.seq)?.div(1000) ?: 0.0
        val distance = "%3.3f".format(Locale.US, totalDistance)
        val coordinates = runningRepo.getCoordinates(goalEntity.seq)
        val address = getAddress(goalEntity.seq, coordinates)
        val goalState = runningRepo.checkGoalAchieve(goalEntity, finishedDateTime, finalRunningMillis)
        val resultGoalType = RunningType.getState(goalEntity.type, goalState)
        val paceTimeMillis = RunningUtils.calcPaceTimeMillis(finalRunningMillis, totalDistance)
        val pace = RunningUtils.getTimeFormat(paceTimeMillis)
        val paramMap = hashMapOf<String, Any>(
            "coordinates" to coordinates,
            "startDateTime" to startDateTime,   // 러닝 택한 시간
            "endDateTime" to currentDateTime,   // 완료 누른 시간
            "delayDateTime" to allDelayMillis,  // 전체 일시정지 대기 시간, 단위 : ms
            "distance" to distance,
            "pace" to pace,
            "goalId" to goalId,
            "goalState" to resultGoalType,
        )

        if (address != null) {
            paramMap["location"] = address
        }

        // createRecord's Boolean result is not used here.
        createRecord(context, paramMap, goalEntity.seq, goalState, finalRunningMillis)
    }

    /**
     * Resumes false through the exception handler, the error branch, a caught exception and
     * cancellation, each also broadcasting a network error. On success the continuation goes to
     * finishRunningRecord, the only way it resumes on that path.
     */
    private suspend fun createRecord(context: Context, paramMap: HashMap<String, Any>, seq: Int, isGoalAchieve: Boolean, finishTimeMillis: Long) = suspendCancellableCoroutine<Boolean> {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            CLog.e("createRecord, exceptionHandler, message: ${throwable.message}", throwable)
            sendRunningNetworkErrorEvent(context)
            it.resume(false)
        }

        launch(Dispatchers.Main + exceptionHandler) {
            try {
                val postRecordsResult = withContext(Dispatchers.IO) {
                    createRecordRequest(paramMap)
                }

                postRecordsResult.suspendResult(
                    onSuccess = { recordId ->
                        finishRunningRecord(context, isGoalAchieve, finishTimeMillis, it, seq, recordId)
                    },
                    onError = { _ ->
                        sendRunningNetworkErrorEvent(context)
                        it.resume(false)
                    }
                )
            } catch (e: Exception) {
                CLog.e("createRecord, message: ${e.message}", e)
                sendRunningNetworkErrorEvent(context)
                it.resume(false)
            }
        }

        // Cancellation also broadcasts the network-error intent before logging.
        it.invokeOnCancellation { throwable ->
            sendRunningNetworkErrorEvent(context)
            CLog.e("createRecord, invokeOnCancellation, message: ${throwable?.message}", throwable)
            it.resume(false)
        }
    }

    internal fun sendRunningFinishEvent(context: Context, recordId: Int, type: String, value: String, isGoalAchieve: Boolean, finishTimeMillis: Long) {
        // setPackage limits delivery to receivers in this app's own package.
        val intent = Intent("RUNNING_FINISH_EVENT").apply {
            setPackage(context.packageName)
            putExtra("EXTRA_RECORD_ID", recordId)
            putExtra("EXTRA_GOAL_TYPE", type)
            putExtra("EXTRA_GOAL_VALUE", value)
            putExtra("EXTRA_IS_GOAL_ACHIEVE", isGoalAchieve)
            putExtra("EXTRA_FINISH_TIMEMILLIS", finishTimeMillis)
        }
        context.sendBroadcast(intent)
    }

    fun sendRunningNetworkErrorEvent(context: Context) {
        // Carries no extras; receivers only learn that the upload failed.
        val intent = Intent("NETWORK_ERROR_EVENT").apply {
            setPackage(context.packageName)
        }
        context.sendBroadcast(intent)
    }

    /**
     * Returns without an event when no goal is stored. Unlike getFirstLocationEventParams, the
     * non-plan category here comes from membership in FREE_DISTANCE or FREE_TIME, not from
     * isInfinityType, and plans send typeName as the detail. Every event gets tab "end".
     */
    suspend fun finishRunningEvent(type: String) {
        val goalEntity = runningRepo.getLastGoalEntity(false) ?: return
        val runningType = RunningType.toRunningType(goalEntity.type)
        val params: Bundle

        if (RunningType.isPlanType(runningType)) {
            params = bundleOf(
                "category" to runningType.category,
                "detail" to runningType.typeName,
                "status" to type
            )
        } else {
            val category = arrayOf(RunningType.FREE_DISTANCE, RunningType.FREE_TIME).let {
                if (it.contains(runningType)) {
                    "unlimit"
                } else {
                    "goal"
                }
            }

            val detail = arrayOf(RunningType.FREE_DISTANCE, RunningType.DISTANCE).let {
                if (it.contains(runningType)) {
                    "distance"
                } else {
                    "time"
                }
            }

            params = bundleOf(
                "category" to category,
                "detail" to detail,
                "status" to type
            )
        }

        params.putString("tab","end")

        FirebaseEventUtils.event("healthcare_event", FirebaseEventUtils.createParams(
            "healthcare_running_tab_complete", params))
    }

    suspend fun getFinishAudioPath(context: Context) = withContext(Dispatchers.IO) {
        // goalType() is a call, distinct from the goalType field that supplies the ignore types on
        // the next line.
        val goalType = goalType()
        val selectIgnoreGoalTypes = RunningUtils.getIgnoreTypes(this@RunViewModel.goalType)
        val list = runningRepo.selectPlanSections(goalType, selectIgnoreGoalTypes, true).map { section -> section.fileName }
        // File names of the selected sections become voice paths using the audio gender setting.
        RunningAudioUtils.convertVoicePaths(context, list, audioGenderSetting, goalType)
    }

    suspend fun changeLastInfoType(type: InfoEntity.InfoType) {
        withContext(Dispatchers.IO) {
            runningRepo.changeInfoType(type)
        }
    }

    /**
     * Joins the stored goal's type name and the index, e.g. name "x" with index 2 gives "x_2";
     * null when no goal is stored.
     */
    suspend fun getCurrentSectionInfo(sectionIdx: Int): String? = runningRepo.getLastGoalEntity(false)
        ?.type
        ?.let { RunningType.toRunningType(it) }
        ?.typeName
        ?.let { it + "_" + sectionIdx }

    suspend fun recordLog(status: String?) {
        // A null or empty status is not sent.
        if (status.isNullOrEmpty()) {
            return
        }

        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }
        // Fire-and-forget on IO: this function returns before the log call finishes, and failures
        // are only printed.
        launch(Dispatchers.IO + exceptionHandler) {
            runningRepo.recordLog(bearerToken, status)
        }
    }

    /**
     * The step is invoked to get its status string, then goes through the same empty check.
     */
    suspend fun recordLog(step: RunningStep) = recordLog(step.invoke())
}
