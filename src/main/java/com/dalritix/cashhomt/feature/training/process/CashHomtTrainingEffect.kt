/*
 * Defines every event a training screen reacts to: audio to play, popups to open or close, a timer
 * to clear, a reward point to show, and the call to finish. Events with no payload are data
 * objects, so a receiver matches each by identity. The rest are data classes, which are equal when
 * their fields are equal. The type is a plain interface, not sealed, so a Kotlin when over it
 * needs an else branch.
 */
package com.dalritix.cashhomt.feature.training.process

import com.dalritix.cashhomt.feature.training.model.CashHomtMediaItem

/**
 * One-off events from CashHomtTrainingViewModel to the training screens.
 */
interface CashHomtTrainingEffect {
    data class PlayProgramStartAudio(val mediaItem: CashHomtMediaItem) : CashHomtTrainingEffect
    data class PlayCountDownAudio(val mediaItem: CashHomtMediaItem) : CashHomtTrainingEffect
    /**
     * The only audio event that carries a list of media items instead of a single one.
     */
    data class PlayTrainingStartAudio(val mediaItems: List<CashHomtMediaItem>) : CashHomtTrainingEffect
    /**
     * Pairs the step's media with a clock effect item, and adds a playback position and a
     * duration.
     */
    data class PlayOnTrainingProcess(
        val mediaItem: CashHomtMediaItem,
        val clockEffectMediaItem: CashHomtMediaItem,
        val playbackPosition: Long,
        val duration: Long,
    ) : CashHomtTrainingEffect
    data class PlayTrainingLastCountDownAudio(val mediaItem: CashHomtMediaItem) : CashHomtTrainingEffect
    /**
     * Carries two items, an effect sound and a resource, for the screen to play together.
     */
    data class PlayCompleteAudio(
        val completeEffectMediaItem: CashHomtMediaItem,
        val completeResourceMediaItem: CashHomtMediaItem,
    ) : CashHomtTrainingEffect
    /**
     * Its duration is an Int, while PlayOnTrainingProcess uses Long.
     */
    data class ClearTimer(val duration: Int) : CashHomtTrainingEffect
    data class ShowRandomRewardPoint(val point: Int) : CashHomtTrainingEffect
    data object PauseOnTrainingProcess : CashHomtTrainingEffect
    data object ShowPauseDialog : CashHomtTrainingEffect
    data object ShowTrainingWayPopup : CashHomtTrainingEffect
    data object ShowSoundControlPopup : CashHomtTrainingEffect
    data object ShowTrainingListPopup : CashHomtTrainingEffect
    data object CloseTrainingListPopup : CashHomtTrainingEffect
    data object ShowCompletePopup : CashHomtTrainingEffect
    data object CloseCompletePopup : CashHomtTrainingEffect
    data object ShowNonCompletePopup : CashHomtTrainingEffect
    data object ShowRandomRewardPopup : CashHomtTrainingEffect
    data object CloseRandomRewardPopup : CashHomtTrainingEffect
    data object ShowErrorPopup : CashHomtTrainingEffect
    data object Finish : CashHomtTrainingEffect
}
