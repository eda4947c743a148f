/*
 * Loads a running goal from the repository and answers whether a free-running goal has reached the
 * configured distance limit. Call initData first, because isMaximumFreeRunningLimit depends on the
 * goalSeq and goalType it sets.
 */
package com.dalritix.dalritix.v2.view.running.service.process.plan.location

import androidx.lifecycle.ViewModel
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class PlanLocationViewModel : ViewModel() {

    private var goalSeq : Int? = null
    private val runningRepo: RunningRepo by lazy { RunningRepoImpl.newInstance() }

    /**
     * Defaults to FREE_TIME, so the limit check still runs if initData never found a goal.
     */
    private var goalType : RunningType = RunningType.FREE_TIME
    private val isMiddleAchieve = MutableStateFlow(false)
    private val isAlmostGoal = MutableStateFlow(false)

    /**
     * Reads the limit again on every access instead of caching it.
     */
    private val freeRunningDistanceLimit : Double
        get() = RunningUtils.getFreeRunningDistanceLimit()

    /**
     * When no goal is found, every field keeps its earlier value.
     */
    suspend fun initData(goalSeq: Int?) {
        val goal = runningRepo.selectGoal(goalSeq, false)
        if (goal != null) {
            this.goalSeq = goal.seq
            this.goalType = RunningType.toRunningType(goal.type)
            this.isMiddleAchieve.value = goal.isMiddleAchieve
            this.isAlmostGoal.value = goal.isAlmostGoal
        }
    }

    /**
     * Re-reads the goal on each call and returns false for other goal types or a missing goal.
     */
    suspend fun isMaximumFreeRunningLimit() : Boolean = withContext(Dispatchers.IO) {
        return@withContext if (goalType == RunningType.FREE_TIME || goalType == RunningType.FREE_DISTANCE) {
            val goal = runningRepo.selectGoal(goalSeq, false)
            return@withContext goal?.let {
                runningRepo.checkMaxDistanceLimit(it.seq, freeRunningDistanceLimit)
            } ?: false
        } else {
            false
        }
    }

}
