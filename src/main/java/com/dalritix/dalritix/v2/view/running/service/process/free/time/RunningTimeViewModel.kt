/*
 * Supplies timer data for a goal-based run and records when half of a time goal has passed.
 * initData must run first: it stores the goal type and value, then loads the last goal's seq and
 * midpoint flag from the repository on the IO dispatcher. loadTimerInfo reads the goal by that
 * seq. checkMiddleGoals uses the stored type, value and flag.
 */
package com.dalritix.dalritix.v2.view.running.service.process.free.time

import android.content.Context
import androidx.lifecycle.ViewModel
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class RunningTimeViewModel : ViewModel() {
    private val runningRepo: RunningRepo by lazy { RunningRepoImpl.newInstance() }

    private var goalType: RunningType = RunningType.FREE_TIME
    private var goalValue: String? = null
    private var goalSeq: Int? = null
    private val isMiddleAchieve = MutableStateFlow(false)

    suspend fun initData(goalType: RunningType, goalValue: String?) {
        this.goalType = goalType
        this.goalValue = goalValue
        checkGoalSeq()
    }

    /**
     * Yields true when a last goal exists, though initData ignores it; with no goal, goalSeq and
     * the flag keep their previous values.
     */
    private suspend fun checkGoalSeq(): Boolean = withContext(Dispatchers.IO) {
        runningRepo.getLastGoalEntity(false)?.let {
            goalSeq = it.seq
            isMiddleAchieve.update { _ -> it.isMiddleAchieve }
        }
        goalSeq != null
    }

    /**
     * If initData found no goal, goalSeq is null and is passed to selectGoal as null.
     */
    suspend fun loadTimerInfo(): Triple<Long, Long, Long> = withContext(Dispatchers.IO) {
        runningRepo.selectGoal(goalSeq, false)?.let { goal ->
            val type = RunningType.toRunningType(goal.type)
            // Stored millis plus RunningUtils.getCurrentMillis(); the goal value as Long (0 for
            // DISTANCE or a non-numeric value); then the minutes limit for the type.
            return@withContext Triple(
                goal.currentMillis + RunningUtils.getCurrentMillis(),
                when (type) {
                    is RunningType.DISTANCE -> 0L
                    else -> goal.goalValue.toLongOrNull() ?: 0L
                },
                when (type) {
                    is RunningType.DISTANCE -> RunningUtils.getDistanceRunningMinutesLimit()
                    is RunningType.FREE_TIME, is RunningType.FREE_DISTANCE -> RunningUtils.getFreeRunningMinutesLimit()
                    else -> 0L
                }
            )
        }

        // Reached when no goal is found, so every field of the triple is zero.
        Triple(0L, 0L, 0L)
    }

    // Marks the goal's midpoint once half of the time goal has passed.
    suspend fun checkMiddleGoals(currentMillis: Long): Boolean {
        // Only TIME goals count, and only once: after the flag is set, later calls return false.
        if (goalType != RunningType.TIME || isMiddleAchieve.value) return false
        // For goalValue "60000", the midpoint is 30000, so 29999 returns false and 30000 passes; a
        // null or non-numeric value returns false.
        val middleMillis = goalValue?.toLongOrNull()?.div(2)
        if (middleMillis == null || currentMillis < middleMillis) return false

        // Saves to the last goal entity rather than the one at goalSeq; if none exists, nothing is
        // saved, but the flag is still set and true returned.
        runningRepo.getLastGoalEntity(false)?.let { goal ->
            goal.isMiddleAchieve = true
            runningRepo.updateGoal(goal)
        }

        isMiddleAchieve.update { true }
        return true
    }

    fun isPermissionGranted(context: Context): Boolean = RunningUtils.isGpsEnabled(context) && RunningUtils.isLocationPermission(context)
    fun isAutoTimeMode(context: Context): Boolean = RunningUtils.isAutoTimeMode(context)
}
