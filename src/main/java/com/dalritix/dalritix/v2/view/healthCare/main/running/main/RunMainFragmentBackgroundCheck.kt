package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import androidx.fragment.app.FragmentActivity
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

// Polls every 500 ms, up to 40 times, until background location is enabled,
// then starts free running and cancels the calling scope.
internal suspend fun CoroutineScope.checkBackgroundLocation(
    activity: FragmentActivity,
    fragment: RunMainFragment
) {
    // Forty checks 500 ms apart cap the wait at about 20 seconds; if it is never enabled, nothing
    // starts.
    for (i in 0 until 40) {
        delay(500)
        if (RunningUtils.isBackgroundEnable(activity)) {
            delay(500)
            fragment.startFreeRunning()
            // The loop ends only when the next delay sees the cancelled scope.
            this.cancel()
        }
    }
}
