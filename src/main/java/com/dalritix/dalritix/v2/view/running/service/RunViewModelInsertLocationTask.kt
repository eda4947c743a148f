/*
 * Saves one tracked location sample, with its time, satellite count and audio position, under the
 * model's current goal.
 */
package com.dalritix.dalritix.v2.view.running.service

import com.dalritix.dalritix.v2.data.model.runningCrew.MetaData

class RunViewModelInsertLocationTask(
    private val data: MetaData,
    private val model: RunViewModel
) {
    suspend operator fun invoke() {
        // Returns without inserting anything when the sample has no location or no goal matches
        // goalSeq.
        val location = data.location ?: return
        val goal = model.runningRepo.selectGoal(model.goalSeq, false) ?: return
        model.runningRepo
            .insertInfoWithLocationTypeCheck(
                goal.seq,
                location,
                data.timeMilliseconds,
                data.satelliteCount,
                data.currentAudioPosition
            )
    }
}
