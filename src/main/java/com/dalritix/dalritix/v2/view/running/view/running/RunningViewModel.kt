/*
 * Holds and updates the state of a running screen. It keeps MutableStateFlows for the running
 * display, the start icon, the cached plan sections and the plan-audio controls, and exposes each
 * one to views as LiveData. Goal setup reads the last stored goal on the IO dispatcher and fills
 * the display in one of three layouts: distance, interval plan or time. While a run is going,
 * elapsed milliseconds and stored distance rewrite the target, total-time, calorie and pace
 * fields, and section changes fill the previous, current and next section titles and targets.
 * Start/pause, section skipping and audio mute are passed on to RunningService.
 */
package com.dalritix.dalritix.v2.view.running.view.running

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.checkSafeClick
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.running.model.PlanUIState
import com.dalritix.dalritix.v2.view.running.model.RunningState
import com.dalritix.dalritix.v2.view.running.service.RunningService
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.view.runningCrew.RunningStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class RunningViewModel : BaseViewModel() {

    /**
     * Built on first access by the RunningRepoFactory initializer, so the repository is only
     * created once a section or distance query needs it.
     */
    internal val runningRepo: RunningRepo by lazy(RunningRepoFactory())

    /**
     * Single source for every field the running screen renders; each change replaces it with a
     * copy() inside update, never by mutating the held object.
     */
    internal val _runningState: MutableStateFlow<RunningState> = MutableStateFlow(RunningState())
    /**
     * Starts as the play icon; initRunningUiStatus swaps in the stop icon while the service
     * reports RUNNING.
     */
    private val _startIcon: MutableStateFlow<Drawable> =
        MutableStateFlow(DalriTixApp.drawable(R.drawable.rc_ic_play))
    /**
     * Cache for plan sections: an empty list means "not loaded yet", so getSectionList queries
     * again on each call until a non-empty list comes back.
     */
    private val _sections: MutableStateFlow<List<RunningPlan.Section>> =
        MutableStateFlow(listOf())
    private val _planUIState: MutableStateFlow<PlanUIState> =
        MutableStateFlow(PlanUIState())

    /**
     * Views observe these read-only LiveData; writes go through the backing flows above.
     */
    val runningState: LiveData<RunningState> get() = _runningState.asLiveData()
    val startIcon: LiveData<Drawable> get() = _startIcon.asLiveData()
    val sections: LiveData<List<RunningPlan.Section>> get() = _sections.asLiveData()
    val planUIState: LiveData<PlanUIState> get() = _planUIState.asLiveData()

    /**
     * Re-runs goal setup with the type and target value already held in the current state.
     */
    fun initGoalSetting() {
        val state = _runningState.value
        initGoalSetting(state.type, state.targetValue)
    }

    /**
     * Checked means sound on. It sets the orange-style shape_rect14_ff5b37 background and sends
     * mute = !isChecked, so checking the switch sends false to the service.
     */
    fun onAudioMuteChanged(view: CompoundButton, isChecked: Boolean) {
        _planUIState.update {
            it.copy(
                planAudioSoundState = isChecked,
                planAudioMuteSwitchBackground = DalriTixApp.drawable(
                    if (isChecked) R.drawable.shape_rect14_ff5b37 else R.drawable.shape_rect14_bbbbbb
                )
            )
        }
        RunningService.mutePlanAudio(view.context, !isChecked)
    }

    /**
     * The stored last goal takes priority over the arguments: its type, when present, replaces
     * goalType, and for non-plan types its goalValue replaces value. Plan types always get an
     * empty targetValue.
     */
    fun initGoalSetting(goalType: RunningType, value: String) {
        launch {
            val lastGoal = withContext(Dispatchers.IO) {
                lastGoalForGoalSetting()
            }
            CLog.e("initGoalSetting, lastGoal: $lastGoal, goalType: $goalType, value: $value")
            // MutableStateFlow.update re-runs this lambda if another writer changes the state in
            // between, so the calls made inside it (changeSectionInfo, getTotalDistance,
            // planSectionGageState) can run more than once per call.
            _runningState.update { state ->
                val type = lastGoal?.type?.let { RunningType.toRunningType(it) } ?: goalType
                val targetValue = if (!RunningType.isPlanType(type)) {
                    lastGoal?.goalValue ?: value
                } else ""
                val timeFormat: String
                val totalDistance: String
                val totalTime: String
                val totalTimeUnit: String
                @DrawableRes val drawableRes: Int
                // Distance layout. A target of "5" becomes 5.0, and "5.0".split(".") gives ["5",
                // "0"]. Those parts are formatted separately and joined as integer.decimal. A
                // non-numeric target falls back to 0.0.
                if (type == RunningType.FREE_DISTANCE || type == RunningType.DISTANCE) {   // 거리 설정
                    val currentMills: Long = RunningUtils.getCurrentMillis()
                    val targetDouble: Double = targetValue.toDoubleOrNull() ?: 0.0
                    val targetValueStr = targetDouble.toString().split(".")
                    val (integer, decimal) = Pair(
                        RunningUtils.inputToNumberFormat(targetValueStr[0]),
                        RunningUtils.inputToDecimalFormat(targetValueStr[1])
                    )
                    timeFormat = "$integer.$decimal"
                    totalTime = DalriTixApp.string(R.string.running_crew_distance_target_unit)
                    // The elapsed-time text comes from the current run millis, not from the
                    // target.
                    totalTimeUnit = RunningUtils.getTimeFormat(currentMills)
                    totalDistance = DalriTixApp.string(R.string.running_crew_total_spent_time)
                    drawableRes = R.drawable.transparent
                } else if (RunningType.isPlanType(type)) {                                 // 인터벌 플랜 설정
                    val currentSectionMills: Long = RunningUtils.getCurrentSectionMillis()
                    // With no stored goal, the first section (index 0) is used.
                    val sectionIdx = lastGoal?.sectionIdx ?: 0
                    val sectionList: List<RunningPlan.Section> = getSectionList(type)
                    // Becomes "0" when no sections were loaded.
                    val sectionTimeMillis: String = "${
                        if (sectionList.isNotEmpty()) sectionList[sectionIdx].sectionTimeMillis else 0
                    }"
                    // changeSectionInfo launches its own coroutine, so the section gauge and
                    // titles update separately from this state copy.
                    changeSectionInfo(sectionIdx, sectionList.size)
                    timeFormat = RunningUtils.getTimeFormat(currentSectionMills, sectionTimeMillis, false)

                    // With a stored goal, the repository distance is split by calcDistance and
                    // joined as "int.dec". Without one, the hint string is shown instead. "km" is
                    // appended in both cases.
                    val totalDistanceStr: String = lastGoal?.let {
                        val distance = runningRepo.getTotalDistance()
                        val calcDistance: Pair<String, String> = RunningUtils.calcDistance(distance.toString())
                        "${calcDistance.first}.${calcDistance.second}"
                    } ?: DalriTixApp.string(R.string.running_crew_distance_target_hint)

                    drawableRes = R.drawable.shape_rect17_f4f4f4
                    totalTime = DalriTixApp.string(R.string.running_crew_time_target_unit)
                    totalTimeUnit = "${totalDistanceStr}km"
                    totalDistance = DalriTixApp.string(R.string.running_crew_total_distance)
                } else {                                                                   // 시간 설정
                    var timeMills = value.toLongOrNull() ?: 0L

                    // With a stored goal, the millis are recomputed from the current run millis
                    // and the goal value; a non-numeric goal value is treated as "0".
                    if (lastGoal != null) {
                        timeMills = RunningUtils.calcTimeMillis(
                            RunningUtils.getCurrentMillis(),
                            (lastGoal.goalValue.toLongOrNull() ?: 0L).toString()
                        )
                    }

                    val totalDistanceStr: String = lastGoal?.let {
                        val distance = runningRepo.getTotalDistance()
                        val calcDistance = RunningUtils.calcDistance(distance.toString())
                        "${calcDistance.first}.${calcDistance.second}"
                    } ?: DalriTixApp.string(R.string.running_crew_distance_target_hint)
                    timeFormat = RunningUtils.getTimeFormat(timeMills)
                    totalTime = DalriTixApp.string(R.string.running_crew_time_target_unit)
                    totalTimeUnit = "${totalDistanceStr}km"
                    totalDistance = DalriTixApp.string(R.string.running_crew_total_distance)
                    drawableRes = R.drawable.transparent
                }
                // The locals land in differently named fields: totalTime goes to targetUnit,
                // totalDistance goes to totalTimeUnit, and totalTimeUnit goes to totalTime.
                state.copy(
                    type = type,
                    targetValue = targetValue,
                    targetUnit = totalTime,
                    target = timeFormat,
                    totalTimeUnit = totalDistance,
                    totalTime = totalTimeUnit,
                    sectionBackgroundRes = drawableRes
                ).also { newState ->
                    withContext(Dispatchers.Main) {
                        // Runs on Main with the freshly built state, before update has stored it
                        // in _runningState.
                        planSectionGageState(newState)
                    }
                }
            }
        }
    }

    /**
     * Returns the cached list once it is filled. Later calls therefore get the same list even when
     * a different type is passed.
     */
    private suspend fun getSectionList(type: RunningType): List<RunningPlan.Section> {
        if (_sections.value.isEmpty()) {
            val ignoreTypes = RunningUtils.getIgnoreTypes(type)
            val sectionList = withContext(Dispatchers.IO) {
                // The plan code is type() uppercased. Section types from getIgnoreTypes are left
                // out of the query.
                runningRepo.selectPlanSections(type().uppercase(), ignoreTypes, false)
            }
            _sections.value = sectionList
        }
        return _sections.value
    }

    /**
     * Three outcomes. A stored goal that is not finished only logs, with no event. Otherwise, when
     * starting, the start button is disabled before StartRunningPopup is sent. In every other case
     * BackPressed is sent.
     */
    fun checkForceClose(isRunningStart: Boolean) {
        launch {
            val queryResult = withContext(Dispatchers.IO) {
                lastGoalForForceClose()
            }
            if (queryResult != null && !queryResult.isFinish) {
                CLog.e("checkForceClose -- 1.refreshRunningRecord")
            } else if (isRunningStart) {
                CLog.e("checkForceClose -- 2.StartRunningPopup")
                setStartBtnClickable(false)
                viewEvent(RunningViewEvent.StartRunningPopup)
            } else {
                CLog.e("checkForceClose -- 3.BackPressed")
                viewEvent(RunningViewEvent.BackPressed)
            }
        }
    }

    fun setStartBtnClickable(clickable: Boolean) {
        _runningState.update { state ->
            state.copy(isClickableForStartBtn = clickable)
        }
    }

    /**
     * The icon is chosen from the service status at the moment this coroutine runs: stop while
     * RUNNING, play otherwise.
     */
    fun initRunningUiStatus(isRestart: Boolean = false) {
        launch {
            _startIcon.update {
                DalriTixApp.drawable(if (RunningService.isStatus(RunningStatus.RUNNING)) R.drawable.rc_ic_stop else R.drawable.rc_ic_play)
            }
        }

    }

    /**
     * A null view does nothing; the start work itself is done by clickRunningStartDelayed inside a
     * coroutine.
     */
    fun clickRunningStart(v: View?) {
        v?.checkSafeClick {
            launch {
                clickRunningStartDelayed(v)
            }
        }
    }

    /**
     * Toggles the run: a running service is paused, and any other status starts it with the type
     * and targetValue held at launch time.
     */
    fun runningStart(context: Context) {
        launch {
            val state = _runningState.value

            if (RunningService.isStatus(RunningStatus.RUNNING)) {
                RunningService.pause(context)
            } else {
                RunningService.running(context, state.type, state.targetValue)
            }
        }
    }

    /**
     * Both section buttons only forward to the service using the view's context; the resulting
     * index change comes back through changeSectionInfo.
     */
    fun clickPreviousSection(v: View?) {
        v?.checkSafeClick {
            RunningService.previousPlan(v.context)
        }
    }

    fun clickNextSection(v: View?) {
        v?.checkSafeClick {
            RunningService.nextPlan(v.context)
        }
    }

    fun clickRunningMap(v: View?) {
        v?.checkSafeClick {
            launch {
                runningMapState()
            }
        }
    }

    /**
     * Only flips the lock flag in state; anything that reacts to the lock reads it from
     * runningState.
     */
    fun setLockStatus(isLock: Boolean) {
        launch {
            _runningState.update { state ->
                state.copy(isLock = isLock)
            }
        }
    }

    fun clickLockFloatingBtn(v: View?) {
        v?.checkSafeClick {
            launch {
                lockFloatingBtnState()
            }
        }
    }

    /**
     * Called with elapsed milliseconds. Nothing changes when no goal is stored.
     */
    fun refreshRunningTime(milliseconds: Long) {
        launch {
            val goal = withContext(Dispatchers.IO) {
                lastGoalForTime()
            } ?: return@launch

            _runningState.update { state ->
                if (RunningType.isPlanType(state.type)) {
                    // The section index comes from the stored goal, not from state, so it follows
                    // section skips made through the service.
                    val sectionIdx = goal.sectionIdx
                    val sectionList = getSectionList(state.type)
                    // An empty section list gives a section length of 0.
                    val sectionTimeMillis: Long = if (sectionList.isNotEmpty()) {
                        sectionList[sectionIdx].sectionTimeMillis
                    } else 0L

                    val calcTime = RunningUtils.calcTimeMillis(
                        milliseconds,
                        sectionTimeMillis.toString()
                    )
                    // Sent on every refresh so the gauge can show progress inside the current
                    // section.
                    viewEvent(
                        RunningViewEvent.PlanSectionProgress(sectionIdx, milliseconds)
                    )
                    state.copy(target = RunningUtils.getTimeFormat(calcTime))
                } else {
                    // TIME shows the time left from the target. FREE_TIME shows elapsed time.
                    // Distance types keep the distance in target, so elapsed time goes to
                    // totalTime.
                    when (state.type) {
                        is RunningType.TIME -> {
                            // TIME ignores the milliseconds argument and measures from the current
                            // run millis against targetValue.
                            state.copy(
                                target = RunningUtils.getTimeFormat(
                                    RunningUtils.getCurrentMillis(),
                                    state.targetValue,
                                    false
                                )
                            )
                        }

                        is RunningType.FREE_TIME -> {
                            state.copy(target = RunningUtils.getTimeFormat(milliseconds))
                        }

                        else -> {
                            state.copy(totalTime = RunningUtils.getTimeFormat(milliseconds))
                        }
                    }
                }
            }
        }
    }

    /**
     * Worked example: 2500 m stored gives totalDistance 2.5 km. A goal with currentMillis 600000
     * plus 300000 current millis gives resultMills 900000. Integer division by 60000 then gives
     * resultTime 15 minutes, so 959999 would also give 15.
     */
    fun refreshRunningRecord() {
        launch {
            val goal = withContext(Dispatchers.IO) {
                lastGoalForRecord()
            } ?: return@launch
            val totalDistanceMeter =
                withContext(Dispatchers.IO) { totalDistanceForRecord() }.toDouble()
            val totalDistance = totalDistanceMeter / 1000
            val currentMillis = RunningUtils.getCurrentMillis()
            val resultMills = goal.currentMillis + currentMillis
            val resultTime = resultMills / 60000
            _runningState.update { state ->
                val calories = RunningUtils.calcCaloriesStr(resultTime, format = "%skcal")
                // Pace is computed from total milliseconds over kilometres, then formatted with
                // the true flag.
                val timeFormat = RunningUtils.getTimeFormat(
                    RunningUtils.calcPaceTimeMillis(resultMills, totalDistance), true
                )

                // Only DISTANCE passes its own target to calcDistance; every other type passes
                // "0.0".
                val targetValue =
                    if (state.type == RunningType.DISTANCE) state.targetValue else "0.0"
                val calcDistance = RunningUtils.calcDistance(totalDistanceMeter.toString(), targetValue)
                val (integer, decimal) = calcDistance

                // Distance types show the distance as the big target. All other types keep their
                // target text and show the distance with "km" in the totalTime slot.
                when (state.type) {
                    RunningType.FREE_DISTANCE, RunningType.DISTANCE -> {
                        state.copy(
                            target = "$integer.$decimal",
                            targetUnit = DalriTixApp.string(R.string.running_crew_distance_target_unit),
                            totalTimeUnit = DalriTixApp.string(R.string.running_crew_total_spent_time),
                            calorie = calories,
                            avgPace = timeFormat
                        )
                    }
                    else -> state.copy(
                        targetUnit = DalriTixApp.string(R.string.running_crew_time_target_unit),
                        totalTimeUnit = DalriTixApp.string(R.string.running_crew_total_distance),
                        totalTime = "$integer.${decimal}km",
                        calorie = calories,
                        avgPace = timeFormat
                    )
                }
            }
        }
    }

    /**
     * A null context returns before any work is launched.
     */
    fun changeSatelliteCount(context: Context?, satelliteCount: Int) {
        if (context == null) return

        launch {
            // Counts 0 to 4 map to satellite icons 1 to 5. Any other count, including negative
            // values, uses icon 5.
            val satelliteImg = when (satelliteCount) {
                0 -> ContextCompat.getDrawable(context, R.drawable.rc_ic_satellite_1)
                1 -> ContextCompat.getDrawable(context, R.drawable.rc_ic_satellite_2)
                2 -> ContextCompat.getDrawable(context, R.drawable.rc_ic_satellite_3)
                3 -> ContextCompat.getDrawable(context, R.drawable.rc_ic_satellite_4)
                4 -> ContextCompat.getDrawable(context, R.drawable.rc_ic_satellite_5)
                else -> ContextCompat.getDrawable(context, R.drawable.rc_ic_satellite_5)
            }

            // The resolved drawable only decides whether the two-argument changeSatelliteCount
            // runs on Main; that call receives the count and context, not the drawable.
            satelliteImg?.let {
                withContext(Dispatchers.Main) {
                    changeSatelliteCount(satelliteCount, context)
                }
            }
        }
    }

    /**
     * The gauge event is always sent with the full loaded list. Titles and targets are only filled
     * when the caller's sectionSize is above 0, and that check uses the argument rather than the
     * loaded list's size.
     */
    fun changeSectionInfo(sectionIdx: Int, sectionSize: Int) {
        launch {
            val type = _runningState.value.type
            val sectionList = getSectionList(type)

            viewEvent(
                RunningViewEvent.ChangeSectionGauge(sectionIdx, sectionList)
            )

            if (sectionSize > 0) {
                // At index 0 the previous section is null, so its title becomes "" and its target
                // 0.
                val (prev, current, next) = getSectionInfo(sectionList, sectionIdx)
                val currentTarget = getSectionTarget(current)
                _runningState.update {
                    it.copy(curSectionTitle = current?.sectionTitle.orEmpty(), curSectionTarget = currentTarget)
                }

                _planUIState.update {
                    it.copy(
                        previousSectionTitle = prev?.sectionTitle.orEmpty(),
                        previousSectionTarget = getSectionTarget(prev),
                        nextSectionTitle = next?.sectionTitle.orEmpty(),
                        nextSectionTarget = getSectionTarget(next),
                    )
                }
            }
        }
    }

    /**
     * The section target is parsed as a Double and truncated, so "3.7" gives 3. A null section,
     * missing target or non-numeric text gives 0.
     */
    private fun getSectionTarget(section: RunningPlan.Section?): Int =
        section?.target?.toDoubleOrNull()?.toInt() ?: 0

    /**
     * getOrNull makes out-of-range neighbours null instead of throwing; for the last index, the
     * next section is null.
     */
    private fun getSectionInfo(
        sections: List<RunningPlan.Section>,
        sectionIdx: Int
    ): Triple<RunningPlan.Section?, RunningPlan.Section?, RunningPlan.Section?> {
        return Triple(
            sections.getOrNull(sectionIdx - 1),
            sections.getOrNull(sectionIdx),
            sections.getOrNull(sectionIdx + 1)
        )
    }
}
