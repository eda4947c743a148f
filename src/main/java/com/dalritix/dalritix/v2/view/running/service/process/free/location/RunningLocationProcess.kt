/*
 * Turns fused location updates into ProcessIntent events for the running service and stops the
 * service on mock locations or distance limits. onRequest routes each ServiceIntent: Init loads
 * the goal settings into the view model, Start checks permission and then registers fused updates
 * and a satellite listener, CheckSavedLocation evaluates the distance thresholds, and Stop or
 * Pause tears everything down. locationCallback and gnssListener are the shared state: non-null
 * means registered, and stopLocationUpdates nulls both so a later Start registers again. Callbacks
 * that are not suspend functions send their events from launched coroutines.
 */
package com.dalritix.dalritix.v2.view.running.service.process.free.location

import android.Manifest
import android.annotation.SuppressLint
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
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.gps.gnss.GpsStatusHelper
import com.dalritix.dalritix.v2.view.running.base.BaseProcess
import com.dalritix.dalritix.v2.view.running.base.BaseService
import com.dalritix.dalritix.v2.view.running.base.ProcessIntent
import com.dalritix.dalritix.v2.view.running.base.ServiceIntent
import com.dalritix.dalritix.v2.view.running.base.Stop
import com.dalritix.dalritix.v2.view.running.extensions.viewModels
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class RunningLocationProcess(
    baseService: BaseService,
    override val event: Channel<ProcessIntent>
) : BaseProcess(baseService), LocationListener {

    private val viewModel by viewModels<RunningLocationViewModel>()
    /**
     * Main-looper handler shared by the GPS status helper and the fused client, so both location
     * results and satellite callbacks arrive on the main thread.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val gpsStatusHelper by lazy {
        GpsStatusHelper.newInstance(context, handler)
    }

    private val locationManager: LocationManager by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    private var locationCallback: LocationCallback? = null
    private var gnssListener: GpsStatusHelper.Listener? = null

    /**
     * Built once on first use: one fix about every 3000 ms at high accuracy, reused by every
     * Start.
     */
    private val locationRequest: LocationRequest by lazy {
        LocationRequest.create().apply {
            interval = LOCATION_REQUEST_INTERVAL
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    /**
     * Any other ServiceIntent is ignored.
     */
    override suspend fun onRequest(request: ServiceIntent) {
        when (request) {
            is ServiceIntent.Init -> {
                initLocationInfo(request.args)
            }
            is ServiceIntent.Start -> startLocationUpdates()
            is ServiceIntent.CheckSavedLocation -> {
                checkLimitOrRemainingDistance()
            }
            is ServiceIntent.Stop,
            is ServiceIntent.Pause -> stopLocationUpdates()
            else -> {}
        }
    }

    /**
     * A missing bundle or goal type becomes an empty string for RunningType.toRunningType, while
     * goalValue is passed on as null.
     */
    private suspend fun initLocationInfo(bundle: Bundle?) {
        val goalType = bundle?.getString("EXTRA_GOAL_TYPE")
        val runningType = RunningType.toRunningType(goalType.orEmpty())

        val goalValue = bundle?.getString("EXTRA_GOAL_VALUE")

        viewModel.initData(runningType, goalValue)
    }

    /**
     * Runs the callback only when PermissionUtils.isGranted accepts the given permissions, which
     * default to fine and coarse location; otherwise nothing is registered.
     */
    private fun checkPermission(
        permission: Array<String> = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ),
        callback: (() -> Unit)? = null
    ) = PermissionUtils.isGranted(context, *permission).ifTrue {
        callback?.invoke()
    }

    @SuppressLint("MissingPermission")
    private fun initFusedLocation(callback: ((LocationCallback) -> Unit)? = null) {
        // An existing callback is handed out again rather than replaced, so a repeated Start
        // requests updates with the same callback object.
        if (locationCallback != null) {
            return callback?.invoke(locationCallback!!) ?: Unit
        }

        val result = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // Results without a last location are dropped rather than forwarded.
                onLocationChanged(locationResult.lastLocation ?: return)
            }
        }

        // The callback runs before the field is set, so satellite registration and the update
        // request happen while locationCallback is still null.
        callback?.invoke(result)
        locationCallback = result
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

    /**
     * The branches are checked in order and only the first match fires. Hitting the free-run limit
     * wins over finishing the distance goal, the mid-term goal wins over the almost-goal, and
     * feedback is sent only when no goal event applies.
     */
    private suspend fun checkLimitOrRemainingDistance() {
        val (prevDistance, limitDistance, remainingDistance) = viewModel.getDistanceInfo()

        when {
            viewModel.isMaximumFreeRunningLimit() -> {
                event(ProcessIntent.ServiceStop(Stop.MAXIMUM_DISTANCE_OUT))
                stopLocationUpdates()
            }
            !viewModel.isRunningRemainingDistance(remainingDistance) -> {
                event(ProcessIntent.ServiceStop(Stop.DISTANCE_GOAL_FINISHED))
                stopLocationUpdates()
            }
            viewModel.isMiddleGoals(limitDistance, remainingDistance) -> {
                event(ProcessIntent.MidTermGoal(RunningType.DISTANCE))
            }
            viewModel.isAlmostGoals(limitDistance, remainingDistance) -> {
                event(ProcessIntent.AlmostGoal)
            }
            viewModel.isFeedBackFrequency(prevDistance) -> {
                event(ProcessIntent.FeedBack)
            }
        }
    }

    private fun getSatellite() {
        // Any previous listener is unregistered first, so repeated Starts never leave two
        // satellite listeners sending events.
        checkPermission(callback = {
            gnssListener?.run { gpsStatusHelper.unregisterListener(this) }
            val listener = object : GpsStatusHelper.Listener {
                override fun onSatelliteStatusChanged(status: GnssStatus) {
                    sendEvent(status.satelliteCount)
                }

                override fun onGpsStatusChanged(satelliteCount: Int) {
                    sendEvent(satelliteCount)
                }

                // Listener callbacks cannot suspend, so each count is sent from its own coroutine.
                private fun sendEvent(satelliteCount: Int) {
                    launch {
                        event(ProcessIntent.Satellite(satelliteCount))
                    }
                }
            }

            gpsStatusHelper.registerListener(listener)
            gnssListener = listener
        })
    }

    override fun onLocationChanged(location: Location) {
        launch {
            // A mock fix is never forwarded: updates are stopped first and the service is then
            // asked to stop with FAKE_GPS.
            if (LocationUtils.isMockLocation(location)) {
                stopLocationUpdates()

                event(ProcessIntent.ServiceStop(Stop.FAKE_GPS))
            } else {
                event(ProcessIntent.Location(location))
            }
        }
    }

    @SuppressLint("MissingPermission")
    internal fun stopLocationUpdates() {
        // Removal is asynchronous, and its outcome is only logged, not acted on.
        locationCallback?.let {
            fusedLocationClient.removeLocationUpdates(it).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    CLog.i("FusedLocationProviderClient removeLocationUpdates - [ isSuccessful ]")
                } else {
                    CLog.i("FusedLocationProviderClient removeLocationUpdates - [ isFail ]")
                }
            }
        }

        // Cleared right away, whatever the removal result, so the next Start builds a fresh
        // callback.
        locationCallback = null

        unregistSatellite()
    }

    private fun unregistSatellite() {
        locationManager.removeUpdates(this)

        gnssListener?.run { gpsStatusHelper.unregisterListener(this) }
        gnssListener = null

        // After the listener is removed, a final Satellite event with a count of 1 is sent.
        launch {
            event(ProcessIntent.Satellite(1))
        }
    }

    /**
     * Stops updates and the satellite listener before the base teardown runs.
     */
    override fun destroy() {
        stopLocationUpdates()

        super.destroy()
    }

    override val TAG: String
        get() = "RunningLocationProcess"

    companion object {
        /**
         * Requested update interval in milliseconds.
         */
        const val LOCATION_REQUEST_INTERVAL = 3000L
    }
}
