/*
 * Returns the stored step count, or 0 after a day change, when it first records the old count,
 * resets the stored steps and notifies the app's step service.
 */
package com.dalritix.dalritix.view.teamwalk.main

import android.content.Intent
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.preference.SSP
import kotlinx.coroutines.delay

internal suspend fun getStepsAfterDayChange(presenter: TeamWalkMainPresenter): Int {
    val stepsDayInfo = KotlinUtils.getStepsDayInfo()
    val isDayChanged = stepsDayInfo.isDayChanged
    val toDay = stepsDayInfo.toDay
    val stepCount = SSP.getInt("steps", 0)

    // 2-1. 자정을 넘겼다면 > 걸음수 저장 api 요청 > 걸음수를 0으로 리셋
    if (isDayChanged) {
        presenter.putRecord(stepCount)

        presenter.stepCountEventHandler.apply {
            firebaseStepCountEventIfInRange("TeamWalkMainActivity", "web bridge, getSteps", "PUT", stepCount, true, true)
        }

        // Suspends for half a second between recording the old count and resetting it.
        delay(500)

        // 걸음수 리셋
        KotlinUtils.resetAfterDayChanged(toDay)

        // 서비스에 걸음수 갱신을 알리고 잠금화면 서비스를 시작
        val context = DalriTixApp.getGlobalApplicationContext()
        val intent = Intent("ACTION_SERVICE_STEP_UPDATE")
        // setPackage limits the broadcast to receivers in this app.
        intent.setPackage(context.packageName)
        intent.putExtra("EXTRA_STEP_UPDATE", 0)
        context.sendBroadcast(intent)
        Utils.startLockScreenService(context)
    }
    // 2-2. 자정을 넘기지 않았다면 getStepCount
    else {
        return stepCount
    }

    // Only the day-change path reaches here, so it reports 0 steps for the new day.
    return 0
}
