/*
 * Holds one step of a training session as an immutable value: display fields, two media items and
 * playback state, reset only through copies.
 */
package com.dalritix.cashhomt.feature.training.process.detail.model

import com.dalritix.cashhomt.domain.training.model.AudioState
import com.dalritix.cashhomt.domain.training.model.TrainingState
import com.dalritix.cashhomt.feature.training.model.CashHomtMediaItem

/**
 * 운동 상세 정보
 */
data class CashHomtTrainingDetail(
    val order: Int,
    val trainingId: Long,
    val title: String,
    val duration: Int,
    val actionImagePath: String,

    val nameMediaItem: CashHomtMediaItem,
    val descriptionMediaItem: CashHomtMediaItem,

    val trainingState: TrainingState = TrainingState.NOT_STARTED,
    val audioState: AudioState = AudioState.PLAY,

    val isRest: Boolean = false,
    val isOpposite: Boolean = false,
) {
    /**
     * Returns a copy with both media items passed through clearPlaybackPosition and trainingState
     * back to NOT_STARTED; audioState, isRest and isOpposite carry over.
     */
    fun clear(): CashHomtTrainingDetail {
        return copy(
            nameMediaItem = nameMediaItem.clearPlaybackPosition(),
            descriptionMediaItem = descriptionMediaItem.clearPlaybackPosition(),
            trainingState = TrainingState.NOT_STARTED
        )
    }

    /**
     * Like clear, but keeps the current trainingState.
     */
    fun clearPlaybackPosition(): CashHomtTrainingDetail {
        return copy(
            nameMediaItem = nameMediaItem.clearPlaybackPosition(),
            descriptionMediaItem = descriptionMediaItem.clearPlaybackPosition(),
        )
    }
}
