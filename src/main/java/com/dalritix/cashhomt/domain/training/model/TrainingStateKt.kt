/*
 * Maps a TrainingState to an indicator status. A true isProgress flag overrides the state and
 * gives IN_PROGRESS; otherwise the state IN_PROGRESS becomes IN_COMPLETE, not the indicator's
 * IN_PROGRESS.
 */
@file:JvmName("TrainingStateKt")

package com.dalritix.cashhomt.domain.training.model

import com.dalritix.cashhomt.core.ui.indicator.CashHomtIndicator.CashHomtIndicatorStatus

fun TrainingState.toCashHomtIndicatorState(isProgress: Boolean) = when {
    isProgress -> CashHomtIndicatorStatus.IN_PROGRESS
    else -> when (this) {
        TrainingState.NOT_STARTED -> CashHomtIndicatorStatus.NOT_STARTED
        TrainingState.IN_PROGRESS -> CashHomtIndicatorStatus.IN_COMPLETE
        TrainingState.COMPLETE -> CashHomtIndicatorStatus.COMPLETED
    }
}
