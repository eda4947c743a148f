/*
 * Exposes RunningPlan::toRunningPlan as the mapper for a single plan's details.
 */
package com.dalritix.dalritix.v2.data.repository.runningCrew

import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan

internal val runningPlanDetailsMapper = RunningPlan::toRunningPlan
