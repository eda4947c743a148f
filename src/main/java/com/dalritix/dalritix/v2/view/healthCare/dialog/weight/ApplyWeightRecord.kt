/*
 * Applies a loaded weight record by storing its weight, refreshing the button, hiding loading and
 * choosing the popup.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.weight

import com.dalritix.dalritix.v2.data.model.healthcare.WeightRecord

internal fun WeightViewModel.applyWeightRecord(
    weightRecord: WeightRecord, date: String, rewardPoint: Int,
) {
    weight = weightRecord.weight
    sendButtonInfo()

    viewEvent(WeightViewModel.Event.DismissLoading)

    val isToday = date == getNow()
    // A null weight counts as 0.0, so no recorded weight is reported.
    val recordedWeight = weightRecord.weight ?: 0.0
    sendPopupShowEvent(isToday, recordedWeight > 0.0, rewardPoint)
}
