/*
 * Holds the immutable state of one training session and derives the values the screens read from
 * it. Most per-step getters read the entry at trainingPosition in trainingList through getOrNull.
 * When the position is outside the list, they fall back to an empty string, zero, NOT_STARTED,
 * PLAY or false. Totals and the completion check look only at entries whose trainingState is
 * COMPLETE. Because every field is a val, a change means building a new instance, usually with
 * copy, and the getters then recompute from the new fields.
 */
package com.dalritix.cashhomt.feature.training.process

import com.dalritix.cashhomt.core.common.string.CashHomtStringValue
import com.dalritix.cashhomt.core.ui.indicator.CashHomtIndicator
import com.dalritix.cashhomt.domain.program.model.program.CashHomtProgram
import com.dalritix.cashhomt.domain.training.model.AudioState
import com.dalritix.cashhomt.domain.training.model.TrainingState
import com.dalritix.cashhomt.domain.training.model.toCashHomtIndicatorState
import com.dalritix.cashhomt.feature.main.model.CashHomtTrainingHistory
import com.dalritix.cashhomt.feature.training.CashHomtTrainingScreen
import com.dalritix.cashhomt.feature.training.model.CashHomtMediaItem
import com.dalritix.cashhomt.feature.training.model.CommonEffectMediaItem
import com.dalritix.cashhomt.feature.training.model.CommonResourceMediaItem
import com.dalritix.cashhomt.feature.training.process.detail.model.CashHomtTrainingDetail
import com.dalritix.cashhomt.feature.training.process.list.model.CashHomtTrainingListItem
import com.dalritix.cashhomt.feature.training.process.way.model.CashHomtTrainingWayItem

/**
 * Every parameter has a default, so a no-argument instance is an empty session on the BEGIN screen
 * with trainingPosition 0 and an empty trainingList.
 */
data class CashHomtTrainingState(
    val program: CashHomtProgram = CashHomtProgram(), val programHistory: CashHomtTrainingHistory? = null,
    val programId: Long = 0, val commonResourceMediaItem: CommonResourceMediaItem = CommonResourceMediaItem(),
    val commonEffectMediaItem: CommonEffectMediaItem = CommonEffectMediaItem(), val beginTimerSecond: Int = -1,
    val beginAudioPlaybackPosition: Long = 0, val trainingPosition: Int = 0,
    val trainingList: List<CashHomtTrainingDetail> = listOf(),
    val trainingDescription: CashHomtStringValue = CashHomtStringValue.Empty,
    val audioPathList: List<String> = listOf(), val trainingOrders: List<CashHomtTrainingWayItem> = listOf(), val currentScreen: CashHomtTrainingScreen = CashHomtTrainingScreen.BEGIN,
    val completeCountdownTime: Int = 3, val alreadyDidAllPrograms: Boolean = false, val isCompleted: Boolean = false, val isNormalRoute: Boolean = true,
    val isLandscapeModeUserActivated: Boolean = false, val exitLogEvent: Boolean = false
) {
    val programName: String
        get() = program.title
    val currentTraining: CashHomtTrainingDetail?
        get() = trainingList.getOrNull(trainingPosition)
    val trainingTotalPage: Int
        get() = trainingList.size
    val currentTrainingTitle: String
        get() = trainingList.getOrNull(trainingPosition)?.title ?: ""
    val currentDescriptionMediaItem: CashHomtMediaItem
        get() = trainingList.getOrNull(trainingPosition)?.descriptionMediaItem ?: CashHomtMediaItem()
    val currentActionImagePath: String
        get() = trainingList.getOrNull(trainingPosition)?.actionImagePath ?: ""
    val currentDuration: Int
        get() = trainingList.getOrNull(trainingPosition)?.duration ?: 0
    val currentTrainingState: TrainingState
        get() = trainingList.getOrNull(trainingPosition)?.trainingState ?: TrainingState.NOT_STARTED
    val currentAudioState: AudioState
        get() = trainingList.getOrNull(trainingPosition)?.audioState ?: AudioState.PLAY
    val currentTrainingIsRest: Boolean
        get() = trainingList.getOrNull(trainingPosition)?.isRest ?: false

    /**
     * Only completed non-rest entries count. For example, completed entries of 30 seconds
     * (exercise), 10 seconds (rest) and 45 seconds (exercise), plus an unfinished 60-second
     * exercise, give 75.
     */
    val totalTrainingTimeSecond: Int
        get() = trainingList.filter { it.isRest.not() && it.trainingState == TrainingState.COMPLETE }.sumOf { it.duration }

    val totalTrainingTimeMillis: Long
        get() = (totalTrainingTimeSecond * 1000).toLong()

    /**
     * Unlike the time total, this count includes completed rest entries.
     */
    val totalTrainingCount: Int
        get() = trainingList.filter { it.trainingState == TrainingState.COMPLETE }.size

    /**
     * Landscape applies only while the user has turned it on and the PROCESS screen is shown, so
     * any other screen reads as portrait whatever the setting.
     */
    val isCurrentlyLandscape: Boolean
        get() = isLandscapeModeUserActivated && currentScreen == CashHomtTrainingScreen.PROCESS

    /**
     * This is a property initializer, not a getter, so it is evaluated once when the instance is
     * built. It is not a constructor parameter, so equals and copy do not take it as an argument.
     */
    val progressTextVisible = currentScreen == CashHomtTrainingScreen.PROCESS && currentTrainingIsRest.not()

    val firstTrainingTitle: String
        get() = trainingList.firstOrNull()?.title ?: ""
    val firstTrainingImagePath: String
        get() = trainingList.firstOrNull()?.actionImagePath ?: ""

    /**
     * On the last page, or with an empty list, position + 1 is past the end and this yields an
     * empty string.
     */
    val nextTrainingTitle: String
        get() = trainingList.getOrNull(trainingPosition + 1)?.title ?: ""
    val nextTrainingImagePath: String
        get() = trainingList.getOrNull(trainingPosition + 1)?.actionImagePath ?: ""

    /**
     * Each entry's state is mapped with a flag for whether it sits at trainingPosition. For a
     * three-entry list at position 1, only index 1 is passed true.
     */
    val indicatorStatusList: List<CashHomtIndicator.CashHomtIndicatorStatus>
        get() = trainingList.mapIndexed { index, it ->
            val isCurrent = index == trainingPosition
            it.trainingState.toCashHomtIndicatorState(isCurrent)
        }

    val isCanPrev: Boolean
        get() = trainingPosition > 0

    /**
     * An empty list gives 0 == 0, so it reads as all completed.
     */
    val isTrainingAllCompleted: Boolean
        get() = totalTrainingCount == trainingList.size

    /**
     * With an empty list, trainingTotalPage - 1 is -1, so position 0 is not treated as the last
     * page.
     */
    val isLastPage: Boolean
        get() = trainingPosition == trainingTotalPage - 1

    /**
     * Entries map one to one, in list order, to list items, and only the item at trainingPosition
     * has isCurrent set.
     */
    val trainingListItems: List<CashHomtTrainingListItem>
        get() = trainingList.mapIndexed { index, detail ->
            CashHomtTrainingListItem(
                isCurrent = index == trainingPosition,
                trainingId = detail.trainingId,
                title = detail.title,
                duration = detail.duration,
                actionImagePath = detail.actionImagePath,
                isRest = detail.isRest
            )
        }
}
