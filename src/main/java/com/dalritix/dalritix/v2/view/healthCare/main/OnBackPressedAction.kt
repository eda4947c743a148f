/*
 * Triggers the activity's onBackPressed whenever this action is invoked.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

class OnBackPressedAction(
    private val activity: HealthCareActivity
) : () -> Unit {

    override fun invoke() {
        activity.onBackPressed()
    }
}
