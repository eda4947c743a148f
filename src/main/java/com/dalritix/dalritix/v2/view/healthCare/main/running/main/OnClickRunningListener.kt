/*
 * Callback that hands over the running plan a user clicked.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan

interface OnClickRunningListener {
    fun onClickRunning(planData: RunningPlan)
}
