/*
 * Shows earned points only when the count is positive; zero or negative does nothing.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.weight

suspend fun WeightViewModel.showRewardPoints(
    point: Int,
    isSaveState: Boolean,
) {
    if (point > 0) {
        viewEvent(WeightViewModel.Event.ShowGetPointAnimation(point))
        sendSaveRecordEvent(isSaveState, point)
        sendButtonInfo()
        // Clears the view model's stored point count once it has been shown.
        this.point = 0
    }
}
