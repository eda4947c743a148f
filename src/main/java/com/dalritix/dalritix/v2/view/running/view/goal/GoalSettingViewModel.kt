/*
 * Backs a goal-entry screen where a running target is either a distance, split into a kilometre
 * part and a fractional part, or a duration, split into hours, minutes and seconds.
 * initGoalSetting must run first: it parses the incoming value off the main thread and publishes a
 * GoalSettingState, keeping initialTarget for later comparison. Each edit goes through
 * updateState, which recomputes the combined target, writes it back only once the field loses
 * focus, and refreshes highlightColor. getGoalSetting then clamps the target to the RunningUtils
 * limits and packs the type, value and any validation message into a result Intent.
 */
package com.dalritix.dalritix.v2.view.running.view.goal

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.toIntOrZero
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.view.running.model.GoalSettingState
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GoalSettingViewModel : BaseViewModel() {

    /**
     * This is null until initGoalSetting posts a state. While it is null, updateState does nothing
     * and getGoalSetting returns an Intent with no extras.
     */
    private val _settingState = MutableLiveData<GoalSettingState>()
    val settingState: LiveData<GoalSettingState> get() = _settingState

    /**
     * Starts at the unchanged-target color, so the screen opens unhighlighted. Only
     * checkTargetTextColor changes it.
     */
    private val _highlightColor = MutableLiveData(DalriTixApp.color(R.color.c_111111))
    val highlightColor: LiveData<Int> get() = _highlightColor

    // 목표 거리 최소 값 (m)
    private val distanceMinLimit: Int
        get() = RunningUtils.getDistanceInputMinLimit()

    // 목표 거리 최대 값 (m)
    private val distanceMaxLimit: Int
        get() = RunningUtils.getDistanceInputMaxLimit()

    // 목표 시간 최소 값
    private val timeMinLimit: Long
        get() = RunningUtils.getTimeInputMinLimit()

    // 목표 시간 최대 값
    private val timeMaxLimit: Long
        get() = RunningUtils.getTimeInputMaxLimit()

    /**
     * value is read as a decimal distance for DISTANCE and as a duration for every other type.
     * Text that cannot be parsed becomes zero.
     */
    fun initGoalSetting(
        type: RunningType,
        value: String?,
    ) {
        launch(Dispatchers.IO) {
            if (type == RunningType.DISTANCE) {
                // Going through Double normalises the text, so "5" becomes "5.0" and null becomes
                // "0.0", which gives the split below a dot to split on.
                val target = (value?.toDoubleOrNull() ?: 0.0).toString()

                // For "10.5" the kilometre part comes from "10" and the fractional part from "5",
                // while target itself stays "10.5".
                val split = target.split(".")
                val km = RunningUtils.inputToNumberFormat(split[0])
                val m = RunningUtils.inputToDecimalFormat(split[1])

                withContext(Dispatchers.Main) {
                    _settingState.value = GoalSettingState(
                        type = type,
                        target = target,
                        initialTarget = target,
                        kilometer = km,
                        meter = m,
                    )
                }
            } else {
                // The time target is treated as milliseconds, matching calcTimeMilliseconds. Each
                // part is padded to two digits, so 5 becomes "05".
                val target = (value?.toLongOrNull() ?: 0L)
                val (h, m, s) = RunningUtils.getTotalTimeInfo(target)
                val hour = String.format("%02d", h)
                val minutes = String.format("%02d", m)
                val seconds = String.format("%02d", s)

                withContext(Dispatchers.Main) {
                    _settingState.value = GoalSettingState(
                        type = type,
                        target = target.toString(),
                        initialTarget = target.toString(),
                        hour = hour,
                        minutes = minutes,
                        seconds = seconds,
                    )
                }
            }
        }
    }

    /**
     * id selects which edit field changed. The target is recomputed on every call, but the state
     * is replaced only when hasFocus is false, so text still being typed is not overwritten by the
     * formatted value. An unknown id or a missing state ends the call without touching the color.
     */
    suspend fun updateState(
        id: Int,
        input: String,
        hasFocus: Boolean,
    ) = withContext(Dispatchers.Default) {
        val state = _settingState.value
            ?: return@withContext

        val newTarget = when (id) {
            R.id.etTargetHour -> {
                val hour = input.toIntOrNull() ?: 0

                val hourPad = String.format("%02d", hour)
                // Only the hour changes; minutes and seconds are taken from the current state. For
                // example, hour 1 with "30" minutes and "00" seconds gives 5400000.
                val target = calcTimeMilliseconds(state, h = hour).toString()
                if (!hasFocus) {
                    withContext(Dispatchers.Main) {
                        _settingState.value = state.copy(target = target, hour = hourPad)
                    }
                }
                target
            }

            R.id.etTargetMinutes -> {
                val minutes = input.toIntOrNull() ?: 0

                val minutesPad = String.format("%02d", minutes)
                val target = calcTimeMilliseconds(state, m = minutes).toString()
                if (!hasFocus) {
                    withContext(Dispatchers.Main) {
                        _settingState.value = state.copy(target = target, minutes = minutesPad)
                    }
                }
                target
            }

            R.id.etTargetSeconds -> {
                val seconds = input.toIntOrNull() ?: 0

                val secondsPad = String.format("%02d", seconds)
                val target = calcTimeMilliseconds(state, s = seconds).toString()
                if (!hasFocus) {
                    withContext(Dispatchers.Main) {
                        _settingState.value = state.copy(target = target, seconds = secondsPad)
                    }
                }
                target
            }

            R.id.etTargetKm -> {
                val km = RunningUtils.inputToNumberFormat(input)
                // The new kilometre part is joined with the stored fractional part, so km "7" with
                // meter "5" gives "7.5".
                val target = "$km.${state.meter}"

                if (!hasFocus) {
                    withContext(Dispatchers.Main) {
                        _settingState.value = state.copy(target = target, kilometer = km)
                    }
                }
                target
            }

            R.id.etTargetMeter -> {
                val m = RunningUtils.inputToDecimalFormat(input)
                val target = "${state.kilometer}.$m"

                if (!hasFocus) {
                    withContext(Dispatchers.Main) {
                        _settingState.value = state.copy(target = target, meter = m)
                    }
                }
                target
            }

            else -> null
        } ?: return@withContext

        // The comparison is done on text, so the color follows the target string rather than its
        // numeric value.
        checkTargetTextColor(state.initialTarget, newTarget)
    }

    /**
     * The first non-null of h, m and s replaces its stored component, and the other two are read
     * from the state, with unparsable text counting as zero. For example, 0 h, 2 min and 5 s gives
     * 120000 + 5000 = 125000.
     */
    private fun calcTimeMilliseconds(state: GoalSettingState, h: Int? = null, m: Int? = null, s: Int? = null): Long {
        val (hour, minutes, seconds) = when {
            h != null -> Triple(h, state.minutes.toIntOrZero(), state.seconds.toIntOrZero())
            m != null -> Triple(state.hour.toIntOrZero(), m, state.seconds.toIntOrZero())
            s != null -> Triple(state.hour.toIntOrZero(), state.minutes.toIntOrZero(), s)
            else -> Triple(
                state.hour.toIntOrZero(),
                state.minutes.toIntOrZero(),
                state.seconds.toIntOrZero(),
            )
        }

        return (hour * 3600000).toLong() + (minutes * 60000) + (seconds * 1000)
    }

    private suspend fun checkTargetTextColor(
        initialTarget: String,
        target: String,
    ) = withContext(Dispatchers.Main) {
        val color = if (target != initialTarget) {
            DalriTixApp.color(R.color.c_ff5b37)   // 목표 입력값을 수정한 경우
        } else {
            DalriTixApp.color(R.color.c_111111)   // 초기설정 입력값과 동일한 경우
        }

        _highlightColor.postValue(color)
    }

    /**
     * The checks run in this order: distance maximum, distance minimum, time maximum, time
     * minimum, then field overflow, and only the first match produces a message. Hitting a limit
     * replaces target with that limit, while overflow leaves target as entered.
     */
    fun getGoalSetting(): Intent {
        val intent = Intent()
        val state = _settingState.value
        if (state != null) {
            var target = state.target

            val isDistance = state.type == RunningType.DISTANCE

            val validationMessage = when {
                // 목표거리 최대 제한
                isDistance && (RunningUtils.checkDistanceMaxLimit(target)) -> {
                    val limit = distanceMaxLimit / 1000f
                    val maxLimit = if (limit % 1 == 0f) limit.toInt() else limit // 5.0일 경우 5, 5.5 일 경우는 그대로
                    // The target is the limit in kilometres, as shown in the message.
                    target = maxLimit.toString()
                    String.format(DalriTixApp.string(R.string.running_crew_distance_max_limit_valid_message), maxLimit.toString())
                }

                // 목표거리 최소 제한 (m)
                isDistance && (RunningUtils.checkDistanceMinLimit(target)) -> {
                    // For example, a 500 m minimum gives 0.5 and is shown as "500m", 1500 gives
                    // "1.5km", and 2000 gives "2km".
                    val limit = distanceMinLimit / 1000f
                    val limitText = when {
                        limit >= 1.0 && limit % 1 == 0f -> "${limit.toInt()}km"
                        limit >= 1.0 && limit % 1 != 0f -> "%.1fkm".format(limit)
                        else -> "${distanceMinLimit}m" // 1000미만은 m단위로 설명
                    }
                    // Unlike the maximum branch, the float text is kept as it is, so a 2000 m
                    // minimum is sent as "2.0".
                    target = limit.toString()
                    String.format(DalriTixApp.string(R.string.running_crew_distance_min_limit_valid_message), limitText)
                }

                // 목표시간 최대 제한
                !isDistance && (RunningUtils.checkTimeMaxLimit(target)) -> {
                    // The message names whole hours when the limit has any, and otherwise whole
                    // minutes. Leftover minutes or seconds are not shown.
                    val (limitH, limitM, _) = RunningUtils.getTotalTimeInfo(timeMaxLimit)
                    val maxLimit = if (limitH > 0) "${limitH}시간" else "${limitM}분"
                    // target is replaced by the limit itself, in the same units as the time
                    // target.
                    target = "$timeMaxLimit"
                    String.format(DalriTixApp.string(R.string.running_crew_time_max_limit_valid_message), maxLimit)
                }

                // 목표시간 최소 제한
                !isDistance && (RunningUtils.checkTimeMinLimit(target)) -> {
                    val (limitH, limitM, _) = RunningUtils.getTotalTimeInfo(timeMinLimit)
                    val minLimit = if (limitH > 0) "${limitH}시간" else "${limitM}분"
                    target = "$timeMinLimit"
                    String.format(DalriTixApp.string(R.string.running_crew_time_min_limit_valid_message), minLimit)
                }

                // 목표시간 입력값 초과
                !isDistance && (RunningUtils.checkTimeValueOver(state.hour, state.minutes, state.seconds)) ->
                    DalriTixApp.string(R.string.running_crew_time_over_valid_message)

                else -> null
            }

            // These extras are added only when a state exists. EXTRA_VALIDATION_MESSAGE is null
            // when every check passes.
            intent.putExtra("EXTRA_GOAL_TYPE", state.type())
            intent.putExtra("EXTRA_GOAL_VALUE", target)
            intent.putExtra("EXTRA_VALIDATION_MESSAGE", validationMessage)
        }

        return intent
    }
}
