/*
 * Handles the confirm click on the goal-achieved popup: it first logs an analytics event tagged
 * with the goal kind, then opens RunningRecordActivity for the stored record id with the
 * goal-achieved flag set to true.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import android.content.Intent

import com.dalritix.dalritix.dialog.runningCrew.RunningAchieveGoalPopup
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.view.runningCrew.record.RunningRecordActivity

class GoalAchieveConfirmListener(
    private val goalType: RunningType,
    private val activity: HealthCareActivity,
    private val recordId: Int
) : RunningAchieveGoalPopup.OnConfirmClickListener {

    override fun onClick() {
        // Only TIME maps to "time"; every other RunningType value is reported as "distance".
        val type = if (goalType == RunningType.TIME) "time" else "distance"
        val bundle = FirebaseEventUtils.createParams(
            "healthcare_crewscreen_general_complete",
            "category" to type
        )
        FirebaseEventUtils.event("healthcare_event", bundle)

        val intent = Intent(activity, RunningRecordActivity::class.java)
        intent.putExtra("EXTRA_RECORD_ID", recordId)
        intent.putExtra("EXTRA_IS_GOAL_ACHIEVE", true)
        activity.startActivity(intent)
    }
}
