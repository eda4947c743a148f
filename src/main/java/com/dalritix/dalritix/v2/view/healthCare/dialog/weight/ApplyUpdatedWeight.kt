/*
 * Ends a successful update: hides loading, toasts, stores the weight and disables the button.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.weight

internal fun WeightViewModel.applyUpdatedWeight(weight: Double) {
    viewEvent(WeightViewModel.Event.DismissLoading)
    viewEvent(WeightViewModel.Event.ToastUpdateComplete)
    this.weight = weight
    viewEvent(WeightViewModel.Event.EnableButtonState(false))
    // Truncates, so 72.8 becomes 72.
    setSavedWeight(weight.toInt())
    dataChanged = true
}
