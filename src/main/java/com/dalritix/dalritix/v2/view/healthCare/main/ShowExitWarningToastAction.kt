/*
 * Calls the activity's showExitWarningToast each time this action is invoked.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

class ShowExitWarningToastAction(
    private val activity: HealthCareActivity
) : () -> Unit {

    override fun invoke() {
        activity.showExitWarningToast()
    }
}
