/*
 * Fetches the voice download info for a plan type detail from the repository.
 */
package com.dalritix.dalritix.v2.view.running.view.plan

internal suspend fun RunningPlanViewModel.fetchVoiceDownloadInfo(typeDetail: String) =
    runningRepo.getVoiceDownloadInfo(typeDetail)
