/*
 * ViewModel for the running map screen that turns the last stored goal, the stored distance and
 * the running service status into a RunningMapState and sends view events for location, path
 * points, back navigation and button state. State lives in MutableStateFlows that the view reads
 * as LiveData. initGoalSetting must run first: it stores the location client, resets the path
 * buffer and writes the state `type` that refreshRunningTime and refreshRunningRecord branch on.
 * The path is loaded in pieces, each load continuing from the `startSeq` the last one saved, and
 * sent to the view once it holds at least two points.
 */
package com.dalritix.dalritix.v2.view.running.view.map

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.running.model.RunningMapState
import com.dalritix.dalritix.v2.view.running.service.RunningService
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.v2.view.running.view.running.RunningViewEvent
import com.dalritix.dalritix.view.runningCrew.RunningStatus
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.naver.maps.geometry.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class RunMapViewModel : BaseViewModel() {

    /**
     * Built on first use, so the repository is only created when a method needs it.
     */
    private val runningRepo: RunningRepo by lazy { RunningRepoImpl.newInstance() }

    /**
     * Grows across selectLocationPaths calls and is emptied only by initLocations.
     */
    private val locations = mutableListOf<LatLng>()
    /**
     * Seq of the last path row read, passed to the repository as the start of the next load; 0
     * after a reset.
     */
    private var startSeq: Int = 0
    /**
     * Serialises selectLocationPaths so two loads never read and advance startSeq at the same
     * time.
     */
    private val locationsLock = Mutex()
    /**
     * Set only by initGoalSetting with a non-null client; while null, requestLastLocation does
     * nothing.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * When true, starting the run from this screen also sends OnBackPressed.
     */
    private var isEnterWithStartBtn = false

    private val _runningMapState = MutableStateFlow(RunningMapState())
    /**
     * asLiveData runs on each get and returns a new LiveData, so the view should read this
     * property once and keep it.
     */
    val runningMapState: LiveData<RunningMapState>
        get() = _runningMapState.asLiveData()

    /**
     * Cache filled by getSectionList; empty means not loaded yet.
     */
    private val _sections = MutableStateFlow<List<RunningPlan.Section>>(listOf())
    val sections: LiveData<List<RunningPlan.Section>>
        get() = _sections.asLiveData()

    private fun isRunning() = RunningService.isStatus(RunningStatus.RUNNING)

    /**
     * After a 100 ms wait, sends OnBackPressed when the service is neither running nor paused and
     * no goal is stored.
     */
    fun checkRunningStatus() {
        launch(Dispatchers.IO) {
            delay(100)
            if (RunningService.isStatus(RunningStatus.RUNNING, RunningStatus.PAUSED).not()) {
                val goal = runningRepo.getLastGoalEntity(false)
                if (goal == null) {
                    withContext(Dispatchers.Main) {
                        viewEvent(RunMapEvent.OnBackPressed)
                    }
                }
            }
        }
    }

    /**
     * A stored goal's type and value win over the arguments, which only apply when no goal is
     * stored; the branch taken decides which fields hold a time and which a distance.
     */
    fun initGoalSetting(
        goalType: RunningType,
        value: String,
        isRunningStart: Boolean,
        fusedLocationClient: FusedLocationProviderClient?
    ) {
        isEnterWithStartBtn = isRunningStart
        fusedLocationClient?.let {
            this.fusedLocationClient = it
        }
        // Resets startSeq and the buffer so the next path load starts from the first row.
        initLocations()
        launch(Dispatchers.IO) {
            val goal = runningRepo.getLastGoalEntity(false)
            // update is inline, so the suspending repository calls below run inside it, and the
            // lambda runs again if another write lands first.
            _runningMapState.update {
                val _type =
                    goal?.type?.let { goalTypeName -> RunningType.toRunningType(goalTypeName) } ?: goalType
                val _targetValue = goal?.goalValue ?: value
                if (_type == RunningType.FREE_DISTANCE || _type == RunningType.DISTANCE) {
                    val time = RunningUtils.getCurrentMillis()
                    val distance =
                        (_targetValue.toDoubleOrNull() ?: 0.0).toString().split(".").run {
                            RunningUtils.inputToNumberFormat(get(0)) + "." + RunningUtils.inputToDecimalFormat(get(1))
                        }
                    it.copy(
                        type = _type,
                        target = "$distance",
                        targetValue = _targetValue,
                        targetUnit = DalriTixApp.string(R.string.running_crew_distance_target_unit),
                        totalTime = RunningUtils.getTimeFormat(time),
                        totalTimeUnit = DalriTixApp.string(R.string.running_crew_total_spent_time)
                    )
                } else if (RunningType.isPlanType(_type)) {
                    val time = RunningUtils.getCurrentSectionMillis()
                    // Without a stored goal the first section is shown; the list is only checked
                    // for being empty, so sectionIdx must be inside it.
                    val sectionIdx = goal?.sectionIdx ?: 0
                    val millis = getSectionList(_type).run {
                        if (isNotEmpty()) get(sectionIdx).sectionTimeMillis.toString() else "0"
                    }
                    // Formats the elapsed section time against the current section's length,
                    // passed as a string; "0" when no sections are loaded.
                    val spentTime = RunningUtils.getTimeFormat(time, millis, false)
                    // With a stored goal, shows the stored total distance as whole and decimal
                    // parts; without one, shows the hint string.
                    val spentDistance = if (goal != null) {
                        val totalDistance = runningRepo.getTotalDistance()
                        RunningUtils.calcDistance(totalDistance.toString()).run { "$first.$second" }
                    } else {
                        DalriTixApp.string(R.string.running_crew_distance_target_hint)
                    }
                    it.copy(
                        type = _type,
                        target = spentTime,
                        targetValue = _targetValue,
                        targetUnit = DalriTixApp.string(R.string.running_crew_time_target_unit),
                        totalTime = "${spentDistance}km",
                        totalTimeUnit = DalriTixApp.string(R.string.running_crew_total_distance)
                    )
                } else {
                    // With a stored goal, derives the shown time from the current elapsed time and
                    // the goal value, where a value that does not parse counts as 0; without a
                    // goal, the raw target value is shown as a time.
                    val time = if (goal != null) {
                        RunningUtils.calcTimeMillis(
                            RunningUtils.getCurrentMillis(),
                            "${goal.goalValue.toLongOrNull() ?: 0L}"
                        )
                    } else {
                        _targetValue.toLongOrNull() ?: 0L
                    }

                    val spentDistance = if (goal != null) {
                        val totalDistance = runningRepo.getTotalDistance()
                        RunningUtils.calcDistance(totalDistance.toString()).run { "$first.$second" }
                    } else {
                        DalriTixApp.string(R.string.running_crew_distance_target_hint)
                    }

                    it.copy(
                        type = _type,
                        target = RunningUtils.getTimeFormat(time),
                        targetValue = _targetValue,
                        targetUnit = DalriTixApp.string(R.string.running_crew_time_target_unit),
                        totalTime = "${spentDistance}km",
                        totalTimeUnit = DalriTixApp.string(R.string.running_crew_total_distance)
                    )
                }
            }
        }
    }

    /**
     * Loads the plan sections for the type once and caches them; later calls return the cache
     * whatever type is passed.
     */
    private suspend fun getSectionList(_type: RunningType): List<RunningPlan.Section> {
        if (_sections.value.isEmpty()) {
            val ignoreTypes = RunningUtils.getIgnoreTypes(_type)
            withContext(Dispatchers.IO) {
                // The uppercased result of invoking the type is the plan key; types from
                // getIgnoreTypes are excluded.
                runningRepo.selectPlanSections(_type().uppercase(), ignoreTypes, false)
            }.run {
                _sections.value = this
            }
        }
        return _sections.value
    }

    /**
     * Ends silently when the context or client is missing or when fine or coarse location
     * permission is not granted.
     */
    fun requestLastLocation(context: Context?) {
        if (context == null) return
        val fusedClient = fusedLocationClient ?: return

        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Flushes batched locations first so the last known location is as fresh as possible.
        fusedClient.flushLocations()
        fusedClient.lastLocation.run {
            addOnSuccessListener { location ->
                if (location == null) {
                    // This token source is never cancelled here, so the request runs until the
                    // platform completes it.
                    val cancellationToken = CancellationTokenSource()
                    fusedClient.getCurrentLocation(
                        Priority.PRIORITY_HIGH_ACCURACY,
                        cancellationToken.token
                    ).run {
                        addOnSuccessListener { currentLocation ->
                            if (currentLocation != null) {
                                // The Task listeners deliver the location, and the event is sent
                                // from the main dispatcher.
                                launch(Dispatchers.Main) {
                                    viewEvent(RunMapEvent.LastLocation(currentLocation))
                                }
                            } else {
                                CLog.e("requestLastLocation, location is null")
                            }
                        }
                    }
                } else {
                    launch(Dispatchers.Main) {
                        CLog.e("requestLastLocation, lastLocation: $location")
                        viewEvent(RunMapEvent.LastLocation(location))
                    }
                }
            }
        }
    }

    /**
     * Running shows the outlined orange pause button; any other status shows the filled orange
     * restart button with white text.
     */
    fun refreshControlView() {
        _runningMapState.update {
            val strokeDrawable: Drawable?
            val tintColor: Int
            val resId: String?
            if (isRunning()) {
                strokeDrawable = DalriTixApp.drawable(R.drawable.bg_round_rectangle_r4_border_ff5b37)
                tintColor = DalriTixApp.color(R.color.c_ff5b37)
                resId = DalriTixApp.string(R.string.running_crew_pause)
            } else {
                strokeDrawable = DalriTixApp.drawable(R.drawable.bg_round_rectangle_r4_ff5b37)
                tintColor = DalriTixApp.color(R.color.c_ffffff)
                resId = DalriTixApp.string(R.string.running_crew_restart)
            }
            it.copy(
                pauseBackground = strokeDrawable,
                pauseTextColor = tintColor,
                pauseText = resId
            )
        }
    }

    /**
     * No stored goal means no change. The branch follows the type that initGoalSetting wrote into
     * the state.
     */
    fun refreshRunningTime(milliseconds: Long) {
        launch {
            val goal = withContext(Dispatchers.IO) { runningRepo.getLastGoalEntity(false) } ?: return@launch
            _runningMapState.update {
                CLog.e("refreshRunningTime, type: ${it.type}")
                // Plan types: the target comes from calcTimeMillis with the elapsed value and the
                // current section's length, and section progress is reported; since this is inside
                // update, the event can be sent again if the lambda reruns.
                if (RunningType.isPlanType(it.type)) {
                    val sectionIdx = goal.sectionIdx
                    val millis = getSectionList(it.type).run {
                        if (isEmpty()) {
                            0L
                        } else get(sectionIdx).sectionTimeMillis
                    }
                    val spentTime =
                        RunningUtils.calcTimeMillis(
                            milliseconds,
                            millis.toString()
                        )
                    viewEvent(RunningViewEvent.PlanSectionProgress(sectionIdx, milliseconds))
                    it.copy(
                        target = RunningUtils.getTimeFormat(spentTime)
                    )
                } else if (it.type is RunningType.TIME) {
                    it.copy(
                        target = RunningUtils.getTimeFormat(
                            RunningUtils.getCurrentMillis(),
                            it.targetValue,
                            false
                        )
                    )
                } else if (it.type is RunningType.FREE_TIME) {
                    // FREE_TIME shows the elapsed value itself as the target.
                    it.copy(
                        target = RunningUtils.getTimeFormat(
                            milliseconds
                        )
                    )
                } else {
                    // Distance types keep the distance in target, so the elapsed time goes in
                    // totalTime, as in initGoalSetting.
                    it.copy(
                        totalTime = RunningUtils.getTimeFormat(
                            milliseconds
                        )
                    )
                }
            }
        }
    }

    /**
     * Recomputes distance, calories and average pace from the stored goal and total distance; does
     * nothing when no goal is stored.
     */
    fun refreshRunningRecord() {
        launch(Dispatchers.IO) {
            val goal = withContext(Dispatchers.IO) { runningRepo.getLastGoalEntity(false) } ?: return@launch
            // A null stored total counts as 0.0, so pace and distance still format.
            val totalDistance = withContext(Dispatchers.IO) { runningRepo.getTotalDistance() ?: 0.0 }
            // Divided by 1000 to give the km value used for pace.
            val totalDistanceKm = totalDistance / 1000
            // Stored goal time plus the current time; integer division then gives whole minutes,
            // e.g. 125,000 ms becomes 2.
            val spentTimeMillis =
                goal.currentMillis + RunningUtils.getCurrentMillis()
            val spentTimeMinutes = spentTimeMillis / 60_000
            _runningMapState.update {
                val calories =
                    RunningUtils.calcCaloriesStr(spentTimeMinutes, format = "%skcal")
                val pace = RunningUtils.calcPaceTimeMillis(spentTimeMillis, totalDistanceKm).run {
                    RunningUtils.getTimeFormat(this, true)
                }
                // Only DISTANCE passes its target to calcDistance; every other type passes "0.0".
                val targetDistance = if (it.type == RunningType.DISTANCE) it.targetValue else "0.0"
                val spentTargetDistance = RunningUtils.calcDistance(totalDistance.toString(), targetDistance)
                // Distance types show the distance as the target; the rest show it in totalTime,
                // matching where initGoalSetting put it.
                if (it.type == RunningType.FREE_DISTANCE || it.type == RunningType.DISTANCE) {
                    it.copy(
                        target = "${spentTargetDistance.first}.${spentTargetDistance.second}km",
                        targetUnit = DalriTixApp.string(R.string.running_crew_distance_target_unit),
                        totalTimeUnit = DalriTixApp.string(R.string.running_crew_total_spent_time),
                        calorie = calories,
                        avgPace = pace,
                    )
                } else {
                    it.copy(
                        targetUnit = DalriTixApp.string(R.string.running_crew_time_target_unit),
                        totalTime = "${spentTargetDistance.first}.${spentTargetDistance.second}km",
                        totalTimeUnit = DalriTixApp.string(R.string.running_crew_total_distance),
                        calorie = calories,
                        avgPace = pace
                    )
                }
            }
        }
    }

    fun initLocations() {
        startSeq = 0
        locations.clear()
    }

    /**
     * delayMillis defers the load. Returning out of withLock still releases the lock, so a missing
     * goal does not block later loads.
     */
    fun selectLocationPaths(delayMillis: Long = 0) {
        // Runs on the main thread, where the goal setup and the view use locations, and one load at
        // a time, so each load reads the startSeq the one before it left.
        launch {
            delay(delayMillis)

            locationsLock.withLock {
                val goal = runningRepo.getLastGoalEntity(false) ?: return@launch

                runningRepo.selectLocationPaths(goal.seq, startSeq).run {
                    // The last row's seq becomes the next start; an empty result leaves startSeq
                    // as it was.
                    lastOrNull()?.run {
                        startSeq = seq
                    }
                    // map is only used for its side effect; each row appends one point to the
                    // buffer.
                    map {
                        locations.add(LatLng(it.latitude, it.longitude))
                    }
                }
                // A line needs two points, so fewer sends nothing; the whole buffer is sent, not
                // only the new points.
                if (locations.size >= 2) {
                    viewEvent(RunMapEvent.Locations(locations))
                }
            }
        }
    }

    /**
     * 현재 위치 클릭
     */
    fun clickCurrentLocation(v: View?) {
        // Uses the clicked view's context for the permission check and location request.
        v?.run {
            context?.run {
                requestLastLocation(this)
            }
        }
    }

    /**
     * 일시 정지 / 시작하기 클릭
     */
    fun clickRunningPauseOrRestart(v: View?) {
        v?.run {
            context?.run {
                launch(Dispatchers.Main) {
                    // The view and the screen's button are disabled before the status changes;
                    // neither is enabled again in this method.
                    v.setClickable(false)
                    setRunningPauseOrRestartClickable(false)
                    if (RunningService.isStatus(RunningStatus.RUNNING)) {
                        // this@run is the Context from the inner run block.
                        RunningService.pause(this@run)
                    } else {
                        RunningService.running(this@run)
                        // Entered with the start button, starting the run also leaves the screen.
                        if (isEnterWithStartBtn) viewEvent(RunMapEvent.OnBackPressed)
                    }
                }
            }
        }
    }

    /**
     * 일시 정지 / 시작하기 화면 클릭 여부 설정
     */
    fun setRunningPauseOrRestartClickable(isClickable: Boolean) {
        // Sent on the main dispatcher, so callers on any thread can use it.
        launch(Dispatchers.Main) {
            viewEvent(RunMapEvent.PauseOrRestartClickable(isClickable))
        }
    }

    fun changeSatelliteCount(satelliteCount: Int) {
        // Passes the count to the view on the main dispatcher.
        launch(Dispatchers.Main) {
            viewEvent(RunMapEvent.ChangeSatelliteCount(satelliteCount))
        }
    }
}
