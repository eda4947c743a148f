/*
 * Runs the activity's initStatusBarLayout each time this action is invoked.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

class InitStatusBarLayoutAction(
    private val activity: HealthCareActivity
) : () -> Unit {

    override fun invoke() {
        activity.initStatusBarLayout()
    }
}
