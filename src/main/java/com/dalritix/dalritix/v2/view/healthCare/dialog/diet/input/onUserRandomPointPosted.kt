/*
 * Plays the point animation and sends the save event with rewardPoint, then resets it to 0 so it
 * is sent only once.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

internal fun DietInputViewModel.onUserRandomPointPosted(amount: Int, isEmptyRecord: Boolean) {
    viewEvent(DietInputViewModel.Event.PlayPointAnimation(amount))
    sendSaveRecordEvent(isEmptyRecord, rewardPoint)
    rewardPoint = 0
}
