/*
 * Loads the saved running goal for the current plan and works out the active section and its time
 * target. `initData` stores the goal sequence. `loadSectionInfo` uses it as its default to fetch
 * the goal, set the running type, reload the plan sections filtered by that type's ignore list,
 * and return the section index, the stored section time and the goal time. `isMaximumTimeOut`
 * checks the total plan time against a limit.
 */
package com.dalritix.dalritix.v2.view.running.service.process.plan.time

import android.content.Context
import androidx.lifecycle.ViewModel
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.view.running.view.RunningUtils

class PlanTimeViewModel : ViewModel() {
    private val runningRepo: RunningRepo by lazy { RunningRepoImpl.newInstance() }
    /**
     * Starts as FREE_TIME and is replaced in `loadSectionInfo`; `ignoreTypes` below is recomputed
     * from it on every read, so it reflects the type of the last loaded goal.
     */
    private var goalType: RunningType = RunningType.FREE_TIME
    private val ignoreTypes: List<String>
        get() = RunningUtils.getIgnoreTypes(goalType)

    private var sectionIdx = 0

    private val sections = arrayListOf<RunningPlan.Section>()

    private var goalSeq: Int? = null

    private var goalValue: Double = 0.0

    fun initData(
        goalSeq: Int?
    ) {
        // A null argument leaves any earlier `goalSeq` in place.
        goalSeq?.let {
            this.goalSeq = it
        }
    }

    /**
     * The default reads `this.goalSeq` at call time, so `initData` should run first. If no goal is
     * found, the current `sectionIdx` is returned with zero times, and the cached sections and
     * `goalValue` stay as they were.
     */
    suspend fun loadSectionInfo(
        goalSeq: Int? = this.goalSeq
    ): Triple<Int, Long, Long> {
        val goal = runningRepo.selectGoal(goalSeq, false) ?: return Triple(sectionIdx, 0L, 0L)
        sectionIdx = goal.sectionIdx

        goalType = RunningType.toRunningType(goal.type)
        // Must follow the `goalType` assignment, because both the type string and `ignoreTypes`
        // depend on it.
        val sections = runningRepo.selectPlanSections(
            goalType().uppercase(), ignoreTypes, false
        )

        // Clearing before adding replaces the cache instead of appending on each reload.
        this.sections.clear()
        this.sections.addAll(sections)

        // Section target is in minutes; stored as milliseconds
        goalValue = sections.getOrNull(sectionIdx)?.target?.toDoubleOrNull()?.let { it * 60000 } ?: 0.0

        // A target of "30" gives 30 × 60000 = 1,800,000 ms. An out-of-range index or a non-numeric
        // target gives 0.
        return Triple(sectionIdx, RunningUtils.getCurrentSectionMillis(), goalValue.toLong())
    }

    fun updateCurrentSectionMillis(currentMillis: Long) {
        RunningUtils.updateCurrentSectionMillis(currentMillis)
    }

    /**
     * Adds the last goal entity's millis (0 when there is none) to the current section time and
     * compares with strict greater-than. For example, 3,000,000 + 700,000 > 3,600,000 gives true.
     */
    suspend fun isMaximumTimeOut(): Boolean {
        val sectionTime = RunningUtils.getCurrentSectionMillis()
        val maxTime = RunningUtils.getPlanTimeMaxLimit()
        val last = runningRepo.getLastGoalEntity(false)
        return ((last?.currentMillis ?: 0L) + sectionTime) > maxTime
    }

    fun isPermissionGranted(context: Context): Boolean {
        // True only when GPS is on and location permission is held.
        return RunningUtils.isGpsEnabled(context) && RunningUtils.isLocationPermission(context)
    }

    fun isAutoTimeMode(context: Context): Boolean {
        return RunningUtils.isAutoTimeMode(context)
    }
}
