/*
 * Runs after a daily food record is updated: keeps the button in update mode, toasts, disables it,
 * and flags changed data.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

import com.dalritix.dalritix.v2.data.model.healthcare.ButtonType

internal fun DietInputViewModel.onDailyFoodUpdated() {
    viewEvent(DietInputViewModel.Event.InitSaveButton(ButtonType.UPDATE))
    viewEvent(DietInputViewModel.Event.ToastUpdateComplete)
    sendButtonEnabledState(false) //버튼 비활성화
    dataChanged = true
}
