/*
 * Registers a GnssStatus.Callback through the Handler form of registerGnssStatusCallback, so
 * events are delivered on the given Handler's Looper thread. Unregistering needs only the same
 * callback instance.
 */
package com.dalritix.dalritix.v2.util.gps.gnss

import android.annotation.TargetApi
import android.location.GnssStatus
import android.location.LocationManager
import android.os.Build
import android.os.Handler

@TargetApi(Build.VERSION_CODES.N)
open class GpsStatusHandlerNToR(manager: LocationManager, private val callback: GnssStatus.Callback, private val handler: Handler) : GpsStatusHandler(manager) {

    override fun registerCallback() {
        manager.registerGnssStatusCallback(callback, handler)
    }

    override fun unregisterCallback() {
        manager.unregisterGnssStatusCallback(callback)
    }

}
