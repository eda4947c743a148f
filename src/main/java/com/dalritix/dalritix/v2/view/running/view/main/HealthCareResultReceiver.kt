/*
 * Callback that receives an activity result together with the integer request code it belongs to.
 */
package com.dalritix.dalritix.v2.view.running.view.main

import androidx.activity.result.ActivityResult

interface HealthCareResultReceiver {
    fun onActivityResult(requestCode: Int, result: ActivityResult)
}
