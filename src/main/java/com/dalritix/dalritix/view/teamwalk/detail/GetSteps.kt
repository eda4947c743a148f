/*
 * Returns the current step count and handles a day rollover first. On a new day, the last saved
 * count is sent with putRecord and logged, day state is reset, and a step-update broadcast
 * carrying 0 is sent. The lock-screen service is started and the call returns 0. Otherwise the
 * saved count is returned.
 */
package com.dalritix.dalritix.view.teamwalk.detail

import android.content.Intent

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.preference.SSP

import kotlinx.coroutines.delay

suspend fun getSteps(presenter: TeamWalkDetailPresenter): Int {
    val stepDayInfo = KotlinUtils.getStepsDayInfo()
    val isDayChanged = stepDayInfo.isDayChanged
    val toDay = stepDayInfo.toDay

    val currentSteps = if (isDayChanged) {
        // This is read before resetAfterDayChanged, so putRecord gets the previous day's total.
        val stepsToPut = SSP.getInt("steps", 0)

        presenter.putRecord(stepsToPut)
        presenter.stepCountEventHandler.firebaseStepCountEventIfInRange("TeamWalkDetailActivity", "web bridge, getSteps", "PUT", stepsToPut, true, true)
        delay(500)
        KotlinUtils.resetAfterDayChanged(toDay)

        val context = DalriTixApp.getGlobalApplicationContext()
        val resetStepIntent = Intent("ACTION_SERVICE_STEP_UPDATE").apply {
            // Setting the package restricts delivery to receivers in this app.
            `package` = context.packageName
            putExtra("EXTRA_STEP_UPDATE", 0)
        }
        context.sendBroadcast(resetStepIntent)
        Utils.startLockScreenService(context)

        0
    } else {
        SSP.getInt("steps", 0)
    }

    return currentSteps
}
