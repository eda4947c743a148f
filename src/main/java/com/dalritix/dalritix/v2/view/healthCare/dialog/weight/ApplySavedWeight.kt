/*
 * Ends a successful save: hides loading, toasts, stores the weight and disables the button.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.weight

internal fun WeightViewModel.applySavedWeight(weight: Double) {
    viewEvent(WeightViewModel.Event.DismissLoading)
    viewEvent(WeightViewModel.Event.ToastSaveComplete)
    this.weight = weight
    viewEvent(WeightViewModel.Event.EnableButtonState(false))
    // Truncates, so 72.8 becomes 72.
    setSavedWeight(weight.toInt())
    dataChanged = true
}
