/*
 * Replaces a plan's stored sections, and the mute list built from them, with the downloaded
 * sections. Both writes are keyed by the plan's typeDetail and run in sequence.
 */
package com.dalritix.dalritix.v2.view.running.view.plan

import com.dalritix.dalritix.v2.data.model.runningCrew.DownloadInfo
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan

internal suspend fun RunningPlanViewModel.replacePlanSections(
    planInfo: RunningPlan,
    info: DownloadInfo,
) {
    runningRepo.deleteAndInsertPlanSections(planInfo.typeDetail, info.sections)
    runningRepo.deleteAndInsertPlanSectionMuteList(planInfo.typeDetail, info.sections)
}
