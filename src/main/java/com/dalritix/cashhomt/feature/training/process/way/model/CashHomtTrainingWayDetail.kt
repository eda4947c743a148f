/*
 * Maps a domain training way to a detail list item, copying only its order and description
 * unchanged.
 */
package com.dalritix.cashhomt.feature.training.process.way.model

import com.dalritix.cashhomt.domain.training.model.CashHomtTrainingWay

fun CashHomtTrainingWay.toCashHomtTrainingWayDetail(): CashHomtTrainingWayItem.CashHomtTrainingWayDetail =
    CashHomtTrainingWayItem.CashHomtTrainingWayDetail(
        order = this.order,
        description = this.description
    )
