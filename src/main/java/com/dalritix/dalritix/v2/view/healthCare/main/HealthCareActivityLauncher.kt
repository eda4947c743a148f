/*
 * Declares two launch operations: starting an intent for a result with a bundle, and starting the
 * running screen with goal, auto-start and page indexes.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import android.content.Intent
import android.os.Bundle

interface HealthCareActivityLauncher {
    fun launchActivityForResult(intent: Intent, bundle: Bundle)
    fun launchRunningActivity(goalType: String, goalValue: String, isAutoStart: Boolean, pageIndex: Int, subIndex: Int)
}
