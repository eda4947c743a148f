/*
 * Runs after a daily food record is posted: switches the button to update mode, toasts, disables
 * it, and flags changed data.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

import com.dalritix.dalritix.v2.data.model.healthcare.ButtonType

internal fun DietInputViewModel.onDailyFoodPosted() {
    viewEvent(DietInputViewModel.Event.InitSaveButton(ButtonType.UPDATE))
    viewEvent(DietInputViewModel.Event.ToastSaveComplete)
    sendButtonEnabledState(false) //버튼 비활성화
    dataChanged = true
}
