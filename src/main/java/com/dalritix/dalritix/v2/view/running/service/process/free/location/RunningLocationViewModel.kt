/*
 * Tracks a running session's goal against the distance covered and decides when milestone and
 * feedback events fire. initData must run first. It stores the goal type and value, then loads the
 * last goal record to set goalSeq and both milestone flags. Every later check reads those fields.
 * The middle and almost-goal checks record their flag on the stored goal and in memory, so each
 * fires at most once per goal. Distances are handled in metres, while goalValue is read as
 * kilometres.
 */
package com.dalritix.dalritix.v2.view.running.service.process.free.location

import androidx.lifecycle.ViewModel
import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class RunningLocationViewModel : ViewModel() {

    private val runningRepo: RunningRepo by lazy {
        RunningRepoImpl.newInstance()
    }

    /**
     * Computed getters are re-read on every access, so the current settings are used each time.
     */
    private val frequencyIdx: Int get() = RunningUtils.getFeedbackFrequencyIdx()
    private val freeRunningDistanceLimit: Double get() = RunningUtils.getFreeRunningDistanceLimit()

    private var goalType: RunningType = RunningType.FREE_TIME
    private var goalValue: String? = null
    private var goalSeq: Int? = null

    private val isMiddleAchieve: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val isAlmostGoal: MutableStateFlow<Boolean> = MutableStateFlow(false)

    suspend fun initData(goalType: RunningType, goalValue: String?) {
        this.goalType = goalType
        this.goalValue = goalValue

        checkGoalInfo()
    }

    /**
     * Runs on IO and returns true only when a stored goal was found; initData ignores this result.
     * A missing goal leaves goalSeq and the flags unchanged.
     */
    private suspend fun checkGoalInfo(): Boolean {
        return withContext(Dispatchers.IO) {
            val goalEntity = runningRepo.getLastGoalEntity(false)
            goalEntity?.let { goalItem ->
                goalSeq = goalItem.seq
                isMiddleAchieve.value = goalItem.isMiddleAchieve
                isAlmostGoal.value = goalItem.isAlmostGoal
            }

            goalSeq != null
        }
    }



    /* Distance Info - (total, target, remaining) */
    suspend fun getDistanceInfo(): Triple<Double, Double, Double> {
        // goal value is given in km
        val goalMeterDistance = goalValue?.toDoubleOrNull()?.let {
            // For example, "5" becomes 5000.0 metres; a null or unparseable value gives 0.0.
            it * 1000
        } ?: 0.0
        val totalDistanceMeter = runningRepo.getTotalDistance() ?: 0.0
        val remainingDistanceMeter = runningRepo.getRemainingDistance(goalMeterDistance) ?: 0.0

        return Triple(totalDistanceMeter, goalMeterDistance, remainingDistanceMeter)
    }


    /* Limit info */
    suspend fun isMaximumFreeRunningLimit(): Boolean {
        return withContext(Dispatchers.IO) {
            if (goalType == RunningType.FREE_TIME || goalType == RunningType.FREE_DISTANCE) {
                // Only free runs are capped, and a missing goal means the limit counts as not
                // reached.
                val goalEntity: Goal? = runningRepo.selectGoal(goalSeq, false)
                goalEntity?.let {
                    return@withContext runningRepo.checkMaxDistanceLimit(goalEntity.seq, freeRunningDistanceLimit)
                } ?: return@withContext false
            } else {
                return@withContext false
            }
        }
    }

    suspend fun isRunningRemainingDistance(remainingDistanceMeter: Double): Boolean {
        return withContext(Dispatchers.IO) {
            if (goalType == RunningType.DISTANCE) {
                // Distance runs continue while any distance remains; every other goal type always
                // continues.
                remainingDistanceMeter > 0
            } else {
                true
            }
        }
    }





    suspend fun isMiddleGoals(goalDistance: Double, remainingDistanceMeter: Double): Boolean {
        if (goalType != RunningType.DISTANCE || isMiddleAchieve.value) {
            return false
        }

        // Fires once half the goal is covered; for example, with a 5000 m goal it fires when 2500
        // m or less remain.
        return if (goalDistance/2 >= remainingDistanceMeter) {
            val goalEntity: Goal? = runningRepo.getLastGoalEntity(false)
            goalEntity?.let {
                it.isMiddleAchieve = true
                runningRepo.updateGoal(it)
            }
            isMiddleAchieve.value = true
            true
        } else {
            false
        }
    }

    suspend fun isAlmostGoals(goalDistance: Double, remainingDistanceMeter: Double): Boolean {
        if (goalType != RunningType.DISTANCE || isAlmostGoal.value) {
            return false
        }

        // Only goals of at least 500 m qualify, and they fire within the last 100 m; for example,
        // a 3000 m goal fires at 80 m remaining.
        return if (goalDistance >= 500 && remainingDistanceMeter <= 100.0) {
            val goalEntity: Goal? = runningRepo.getLastGoalEntity(false)
            goalEntity?.let {
                it.isAlmostGoal = true
                runningRepo.updateGoal(it)
            }
            isAlmostGoal.value = true
            true
        } else {
            false
        }
    }


    /* FeedBack Info */
    suspend fun isFeedBackFrequency(totalDistanceMeter: Double): Boolean {
        // Index 0 turns feedback off, so the 0 branch below is never reached.
        if (goalType !in arrayOf(RunningType.FREE_DISTANCE, RunningType.FREE_TIME, RunningType.DISTANCE, RunningType.TIME)
            || frequencyIdx == 0) {

            return false
        }

        // Maps the setting index to a feedback interval in metres; any index above 4 falls back to
        // 1000.
        val distance: Double? = when (frequencyIdx) {
            0 -> null
            1 -> 500.0
            2 -> 1000.0
            3 -> 1500.0
            4 -> 2000.0
            else -> 1000.0
        }

        // Only the first element of the repository's pair decides the result.
        return runningRepo.checkFeedbackFrequency(goalSeq, totalDistanceMeter, distance).first
    }

}
