/*
 * Runs the location side of a plan run inside a service: it reacts to service intents, starts
 * fused location updates and satellite tracking, and forwards the results as process intents on
 * the event channel. Init passes the goal sequence to the view model. Start checks location
 * permissions, builds or reuses one fused callback, registers a satellite listener and requests
 * updates on the main looper. Each fix is screened for mock locations, and CheckSavedLocation asks
 * the view model whether the free-running limit is reached; either case sends a ServiceStop and
 * tears updates down. Pause, Stop and destroy share stopLocationUpdates, which clears the callback
 * and the satellite listener so a later Start registers fresh ones.
 */
package com.dalritix.dalritix.v2.view.running.service.process.plan.location

import android.Manifest
import android.content.Context
import android.location.GnssStatus
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.dalritix.dalritix.extensions.ifTrue
import com.dalritix.dalritix.util.LocationUtils
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.gps.gnss.GpsStatusHelper
import com.dalritix.dalritix.v2.view.running.base.BaseProcess
import com.dalritix.dalritix.v2.view.running.base.BaseService
import com.dalritix.dalritix.v2.view.running.base.ProcessIntent
import com.dalritix.dalritix.v2.view.running.base.ServiceIntent
import com.dalritix.dalritix.v2.view.running.base.Stop
import com.dalritix.dalritix.v2.view.running.extensions.viewModels
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class PlanLocationProcess(
    baseService: BaseService,
    override val event: Channel<ProcessIntent>,
) : BaseProcess(baseService), LocationListener {

    /**
     * Non-null while fused updates are requested; stopLocationUpdates clears it, so the next Start
     * builds a new callback.
     */
    private var locationCallback: LocationCallback? = null
    /**
     * Current satellite listener, kept so it can be unregistered before a replacement is
     * registered or when updates stop.
     */
    private var gnssListener: GpsStatusHelper.Listener? = null

    private val viewModel by viewModels<PlanLocationViewModel>()
    /**
     * Main-looper handler shared by the satellite helper and the fused update request, so both
     * deliver their callbacks on the main thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val gpsStatusHelper by lazy { GpsStatusHelper.newInstance(context, handler) }
    private val locationManager by lazy { context.getSystemService(Context.LOCATION_SERVICE) as LocationManager }
    private val fusedLocationClient by lazy { LocationServices.getFusedLocationProviderClient(context) }
    /**
     * Asks for high-accuracy fixes with a 3000 ms interval, which is about one fix every three
     * seconds.
     */
    private val locationRequest by lazy {
        LocationRequest.create().apply {
            interval = 3000L
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    override val TAG: String
        get() = "PlanLocationProcess"

    override suspend fun onRequest(request: ServiceIntent) {
        when (request) {
            is ServiceIntent.Init -> {
                initLocationInfo(request.args)
            }
            is ServiceIntent.Start -> {
                startLocationUpdates()
            }
            is ServiceIntent.CheckSavedLocation -> {
                checkLimitDistance()
            }
            is ServiceIntent.Pause,
            is ServiceIntent.Stop,
            -> {
                // Pause and Stop both remove fused updates and satellite listening; every other
                // intent is ignored.
                stopLocationUpdates()
            }
            else -> {}
        }
    }

    private suspend fun initLocationInfo(bundle: Bundle?) {
        // goalSeq is null when no bundle was passed, and a bundle without the key gives 0 from
        // getInt.
        val goalSeq = bundle?.getInt("EXTRA_GOAL_SEQ")
        viewModel.initData(goalSeq)
    }

    private fun checkPermission(
        permission: Array<String> = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ),
        callback: (() -> Unit)? = null
    ): Boolean {
        return PermissionUtils.isGranted(context, *permission).ifTrue {
            callback?.invoke()
        }
    }

    private fun initFusedLocation(callback: ((LocationCallback) -> Unit)? = null) {
        // A callback already exists, so it is handed to the caller without building another one,
        // and updates are requested again with the same object.
        locationCallback?.let {
            callback?.invoke(it)
            return
        }

        val safelyLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                onLocationChanged(locationResult.lastLocation ?: return)
            }
        }
        // The caller gets the new callback before it is stored, so the field is set only after the
        // request call has returned.
        callback?.invoke(safelyLocationCallback)
        locationCallback = safelyLocationCallback
    }

    private fun startLocationUpdates() {
        checkPermission(callback = {
            initFusedLocation { locationCallback ->
                getSatellite()
                fusedLocationClient.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    handler.looper
                )
            }
        })
    }

    private suspend fun checkLimitDistance() {
        if (viewModel.isMaximumFreeRunningLimit()) {
            // The stop event is sent before updates are removed.
            event(ProcessIntent.ServiceStop(Stop.MAXIMUM_DISTANCE_OUT))
            stopLocationUpdates()
        }
    }

    private fun getSatellite() {
        // Any previous listener is unregistered first, so repeated Start intents do not stack up
        // listeners.
        checkPermission(callback = {
            gnssListener?.let { gpsStatusHelper.unregisterListener(it) }

            gnssListener = object : GpsStatusHelper.Listener {

                private fun sendEvent(satelliteCount: Int) {
                    // Listener callbacks cannot suspend, so each count is sent from a new
                    // coroutine.
                    launch {
                        event(ProcessIntent.Satellite(satelliteCount))
                    }
                }

                override fun onSatelliteStatusChanged(status: GnssStatus) {
                    sendEvent(status.satelliteCount)
                }

                override fun onGpsStatusChanged(satelliteCount: Int) {
                    sendEvent(satelliteCount)
                }
            }.also {
                gpsStatusHelper.registerListener(it)
            }
        })
    }

    override fun onLocationChanged(location: Location) {
        launch {
            // A mock fix stops updates before the FAKE_GPS stop event is sent; real fixes are
            // forwarded unchanged as Location intents.
            if (LocationUtils.isMockLocation(location)) {
                stopLocationUpdates()
                event(ProcessIntent.ServiceStop(Stop.FAKE_GPS))
            } else {
                event(ProcessIntent.Location(location))
            }
        }
    }

    fun stopLocationUpdates() {
        locationCallback?.let {
            // Removal finishes asynchronously and its outcome is only logged; the field below is
            // cleared at once whatever the result.
            fusedLocationClient.removeLocationUpdates(it).addOnCompleteListener { task ->
                if (task.isSuccessful)
                    CLog.i("FusedLocationProviderClient removeLocationUpdates - [ isSuccessful ]")
                else
                    CLog.i("FusedLocationProviderClient removeLocationUpdates - [ isFail ]")
            }
        }
        locationCallback = null

        unregistSatellite()
    }

    private fun unregistSatellite() {
        locationManager.removeUpdates(this)

        gnssListener?.let {
            gpsStatusHelper.unregisterListener(it)
        }
        gnssListener = null

        // Once the listener is unregistered, a satellite count of 1 is emitted.
        launch {
            event(ProcessIntent.Satellite(1))
        }
    }

    override fun destroy() {
        // Stops updates and listeners before the base class cleanup runs.
        stopLocationUpdates()
        super.destroy()
    }
}
