/*
 * Exposes RunningPlan::toRunningPlanList as the mapper for main running plan lists.
 */
package com.dalritix.dalritix.v2.data.repository.runningCrew

import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan

internal val mainRunningPlanListMapper = RunningPlan::toRunningPlanList
