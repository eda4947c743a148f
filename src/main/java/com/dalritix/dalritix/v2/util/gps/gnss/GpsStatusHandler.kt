/*
 * Common base for registering and unregistering one GPS status callback on a LocationManager.
 */
package com.dalritix.dalritix.v2.util.gps.gnss

import android.location.LocationManager

abstract class GpsStatusHandler(protected val manager: LocationManager) {

    abstract fun registerCallback()
    abstract fun unregisterCallback()

}
