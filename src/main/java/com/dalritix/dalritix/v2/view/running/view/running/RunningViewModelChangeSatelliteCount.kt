/*
 * Turns a satellite count into a GPS signal icon and sends it to the view as a SatelliteIcon
 * event.
 */
package com.dalritix.dalritix.v2.view.running.view.running

import android.content.Context
import android.os.Build
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.view.running.view.RunningUtils

internal fun RunningViewModel.changeSatelliteCount(satelliteCount: Int, context: Context) {
    // Only SDK versions above Q use the count as given; otherwise the value is 6 or 0, which map
    // to the full or disconnected icon.
    val realSatelliteCount = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        satelliteCount
    } else {
        // Android 10 이하에서는 satellite 수를 사용하지 않고 위치 확인 여부만 사용한다.
        if (RunningUtils.isLocationCheck(context)) {
            6
        } else {
            0
        }
    }
    viewEvent(
        RunningViewEvent.SatelliteIcon(
            when {
                (realSatelliteCount <= 0) -> {
                    R.drawable.ic_gps_disconnected
                }
                (realSatelliteCount <= 2) -> {
                    R.drawable.ic_gps_less
                }
                (realSatelliteCount <= 5) -> {
                    R.drawable.ic_gps_enought
                }
                else -> {
                    R.drawable.ic_gps_full
                }
            }
        )
    )
}
