/*
 * Range-checks a weight, posts a first record or updates an existing one, then grants points or
 * reports the save.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.weight

internal suspend fun WeightViewModel.saveWeight(weight: Double, date: String) {

    // Bounds are inclusive: 250.0 passes, 250.1 fails.
    if (weight < 20.0 || weight > 250.0) {
        viewEvent(WeightViewModel.Event.WeightErrorView(true))
        return
    }

    viewEvent(WeightViewModel.Event.WeightErrorView(false))
    viewEvent(WeightViewModel.Event.Loading)

    val entity = this@saveWeight.weight ?: 0.0
    // A null or zero stored weight means there is no earlier record.
    val isFirstRecord = !(entity > 0)

    if (isFirstRecord) postWeight(date, weight) else putWeight(date, weight)
    if (point > 0) rewardPoints(isFirstRecord)
    else {
        sendButtonInfo()
        sendSaveRecordEvent(isFirstRecord, point)
    }
}
