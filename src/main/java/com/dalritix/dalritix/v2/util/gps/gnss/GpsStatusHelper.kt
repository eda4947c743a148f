/*
 * Fans out GNSS status events from a single system registration to a set of app listeners. The
 * helper is itself the callback given to a version-specific handler chosen in the constructor.
 * registerListener and unregisterListener attach or detach that registration and edit the HashSet.
 * The two overrides forward each event to every listener currently in the set.
 */
package com.dalritix.dalritix.v2.util.gps.gnss

import android.content.Context
import android.location.GnssStatus
import android.location.GpsStatus
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import java.util.HashSet

class GpsStatusHelper private constructor() : GnssStatus.Callback(), GpsStatus.Listener {

    interface Listener {
        fun onGpsStatusChanged(event: Int)
        fun onSatelliteStatusChanged(status: GnssStatus)
    }

    /**
     * From Android R on, the executor-based handler is used and the Handler argument is ignored;
     * below R, the Handler decides the delivery thread.
     */
    constructor(context: Context, manager: LocationManager, handler: Handler) : this(){
        gpsStatusHandler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            GpsStatusHandlerFromR(context, manager, this)
        } else {
            GpsStatusHandlerNToR(manager, this, handler)
        }
    }

    private val listeners = HashSet<Listener>()
    private var gpsStatusHandler: GpsStatusHandler? = null

    /**
     * Each call registers the system callback before adding the listener; adding the same listener
     * twice leaves one entry in the HashSet.
     */
    fun registerListener(listener: Listener) {
        gpsStatusHandler?.also {
            it.registerCallback()
        }
        listeners.add(listener)
    }

    /**
     * Detaches the system callback first, then removes this listener from the set.
     */
    fun unregisterListener(listener: Listener) {
        gpsStatusHandler?.also {
            it.unregisterCallback()
        }
        listeners.remove(listener)
    }

    override fun onGpsStatusChanged(event: Int) {
        listeners.forEach {
            it.onGpsStatusChanged(event)
        }
    }

    /**
     * Runs on the delivery thread chosen in the constructor, calling every listener in turn with
     * the same GnssStatus.
     */
    override fun onSatelliteStatusChanged(status: GnssStatus) {
        listeners.forEach {
            it.onSatelliteStatusChanged(status)
        }
    }

    companion object {

        /**
         * Falls back to a main-Looper Handler when none is given; that Handler is used only below
         * Android R.
         */
        fun newInstance(context: Context, handler: Handler?) =
            GpsStatusHelper(
                context,
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager,
                handler ?: Handler(Looper.getMainLooper())
            )

    }

}
