/*
 * Closes the held activity by calling finish whenever this action is invoked.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

class FinishActivityAction(
    private val activity: HealthCareActivity
) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
