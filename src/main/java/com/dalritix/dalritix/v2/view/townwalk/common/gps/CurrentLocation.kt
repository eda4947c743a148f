/*
 * Holds the latest location result together with the time it was stored, and reports whether that
 * fix is still recent enough to use.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.gps

import com.google.android.gms.location.LocationResult
import org.joda.time.DateTime
import org.joda.time.Seconds

/**
 * 내부적으로 관리되는 LocationData
 */

internal data class CurrentLocation(
    val locationResult: LocationResult,
    val updatedTime: DateTime,
) {
    companion object {
        private const val LOCATION_STATE_DISABLE_INTERVAL = 6
    }

    // 갱신 시각으로부터 LOCATION_STATE_DISABLE_INTERVAL초 이내인지 확인한다.
    fun validateCurrentLocation(): Boolean {
        // Seconds are counted in whole units, so a fix exactly 6 seconds old still passes.
        val secondsBetween = Seconds.secondsBetween(updatedTime, DateTime.now()).seconds
        return secondsBetween <= LOCATION_STATE_DISABLE_INTERVAL
    }
}
