/*
 * Wraps the older GpsStatus.Listener API, adding the same listener instance to the LocationManager
 * and later removing it.
 */
package com.dalritix.dalritix.v2.util.gps.gnss

import android.location.GpsStatus
import android.location.LocationManager

class GpsStatusHandlerBeforeN(manager: LocationManager, private val listener: GpsStatus.Listener) : GpsStatusHandler(manager) {

    override fun registerCallback() {
        manager.addGpsStatusListener(listener)
    }

    override fun unregisterCallback() {
        manager.removeGpsStatusListener(listener)
    }

}
