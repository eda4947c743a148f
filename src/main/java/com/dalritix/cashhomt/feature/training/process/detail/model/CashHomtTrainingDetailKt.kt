/*
 * Maps a program movement to a CashHomtTrainingDetail for the training process screen, copying its
 * fields one to one.
 */
@file:JvmName("CashHomtTrainingDetailKt")

package com.dalritix.cashhomt.feature.training.process.detail.model

import com.dalritix.cashhomt.domain.program.model.program.path.CashHomtMovementWithPath
import com.dalritix.cashhomt.feature.training.model.CashHomtMediaItem

fun CashHomtMovementWithPath.toTrainingDetail(): CashHomtTrainingDetail {
    // trainingState and audioState keep their defaults, NOT_STARTED and PLAY; each path goes into
    // a new CashHomtMediaItem with false as its second argument.
    return CashHomtTrainingDetail(
        order = order,
        trainingId = id,
        title = title,
        duration = duration,
        actionImagePath = actionImagePath,
        nameMediaItem = CashHomtMediaItem(
            namePath,
            false,
        ),
        descriptionMediaItem = CashHomtMediaItem(
            descriptionPath,
            false,
        ),
        isRest = isRest,
        isOpposite = isOpposite,
    )
}
