/*
 * Registers a GnssStatus.Callback through the Executor form of registerGnssStatusCallback, so
 * events arrive on the main thread via ContextCompat.getMainExecutor. The context is kept only to
 * get that executor, and unregistering needs the same callback instance.
 */
package com.dalritix.dalritix.v2.util.gps.gnss

import android.annotation.TargetApi
import android.content.Context
import android.location.GnssStatus
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat

@TargetApi(Build.VERSION_CODES.R)
class GpsStatusHandlerFromR(private val context: Context, manager: LocationManager, private val callback: GnssStatus.Callback) : GpsStatusHandler(manager) {

    override fun registerCallback() {
        manager.registerGnssStatusCallback(ContextCompat.getMainExecutor(context), callback)
    }

    override fun unregisterCallback() {
        manager.unregisterGnssStatusCallback(callback)
    }

}
