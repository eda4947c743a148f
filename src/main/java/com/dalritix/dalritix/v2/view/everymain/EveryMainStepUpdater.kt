/*
 * Returns the step count to show. When KotlinUtils reports a day change, it records the previous
 * total, resets the day state, broadcasts the update and returns 0; otherwise it returns the
 * stored count.
 */
package com.dalritix.dalritix.v2.view.everymain

import android.content.Context
import android.content.Intent
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.preference.SSP
import kotlinx.coroutines.delay

/**
 * 걸음수 업데이트
 */
internal class EveryMainStepUpdater(
    private val model: EveryMainViewModel,
    private val context: Context
) {

    suspend operator fun invoke(): Int {
        val stepsDayInfo = KotlinUtils.getStepsDayInfo()

        return if (stepsDayInfo.isDayChanged) {

            //이전 걸음수 기록
            val last = SSP.getInt("steps", 0)

            model.putRecord(last)

            //Firebase Step Count
            EveryMainViewModel.stepCountEventHandler.firebaseStepCountEventIfInRange(
                "EveryMainActivity",
                "requestWalkInfo,getStep",
                "PUT",
                last,
                isDayChanged = true,
                isPreferenceType = true
            )

            // Suspends for half a second between recording and resetting without blocking the
            // thread.
            delay(500L)

            KotlinUtils.resetAfterDayChanged(stepsDayInfo.toDay)

            //걸음수 업데이트 브로드캐스트
            val intent = Intent("ACTION_SERVICE_STEP_UPDATE")
            // Setting the package limits delivery of the broadcast to this app.
            intent.setPackage(model.applicationContext.packageName)
            intent.putExtra("EXTRA_STEP_UPDATE", 0)
            context.sendBroadcast(intent)

            Utils.startLockScreenService(model.applicationContext)
            0
        } else {
            SSP.getInt("steps", 0)
        }
    }
}
