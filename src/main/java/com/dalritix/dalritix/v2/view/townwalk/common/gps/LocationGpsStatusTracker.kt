/*
 * Tracks device location and satellite count while a lifecycle owner is resumed, forwarding each
 * fused-location result and its fake-GPS verdict to the constructor callbacks. onResume registers
 * the satellite listener and starts location updates, and onPause undoes both. A location judged
 * FAKE sets isFakeGpsDetected and stops updates, and later resumes will not restart them while
 * that flag stays true. Non-fake results are cached in currentLocation so that
 * runSingleLocationUpdateListener can answer from the cache, fall back to a fresh fix, or hand out
 * a preset location.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.gps

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.GnssStatus
import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.extensions.ifTrue
import com.dalritix.dalritix.util.LocationUtils
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.v2.util.gps.gnss.GpsStatusHelper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.joda.time.DateTime

class LocationGpsStatusTracker(
    private val context: Context,
    locationRefreshInterval: Long = DEFAULT_LOCATION_REFRESH_INTERVAL,
    private val satelliteCountCallback: (Int) -> Unit = {},
    locationResultCallback: (LocationResult, FakeGpsState) -> Unit = { _, _ -> }
) : DefaultLifecycleObserver {

    companion object {
        /**
         * Refresh interval in milliseconds for the location request, used when the caller passes
         * none.
         */
        private const val DEFAULT_LOCATION_REFRESH_INTERVAL = 3_000L
        private const val DEFAULT_VALUE_PROVIDER = "DEFAULT_VALUE_PROVIDER"
    }

    // Holds the listener only after registration succeeded, so onPause unregisters only what was
    // actually registered.
    private var gnssListener: GpsStatusHelper.Listener? = null // 위성 수신 정보 listener
    // Built on the main looper, so GNSS status and fused location callbacks are delivered on the
    // main thread.
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val LocationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )
    private val gpsStatusHelper: GpsStatusHelper by lazy {
        GpsStatusHelper.newInstance(context, handler)
    }

    private val gpsStatusHelperListener = object : GpsStatusHelper.Listener {
        override fun onSatelliteStatusChanged(status: GnssStatus) {
            satelliteCountCallback(status.satelliteCount)
        }

        override fun onGpsStatusChanged(satelliteCount: Int) {
            satelliteCountCallback(satelliteCount)
        }
    }

    var isFakeGpsDetected: Boolean = false
    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    // Built lazily on first startLocationUpdate, so the interval is fixed from the constructor
    // argument and later changes are impossible.
    val locationRequest by lazy {
        LocationRequest.create().apply {
            interval = locationRefreshInterval
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    private var currentLocation: CurrentLocation? = null

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)

            val holdingLocation = locationResult.lastLocation ?: return
            val gpsState = FakeGpsState.getFakeGpsState(holdingLocation)

            // A fake reading stops updates, but the callback below still receives the result
            // together with the FAKE state.
            if (gpsState == FakeGpsState.FAKE) {
                isFakeGpsDetected = true
                stopLocationUpdate()
            } else {
                val dateTime = DateTime.now()
                // Only non-fake results are cached, so runSingleLocationUpdateListener never
                // reuses a reading that was flagged FAKE.
                currentLocation = CurrentLocation(locationResult, dateTime)
            }

            locationResultCallback(locationResult, gpsState)
        }
    }

    // Position in subLocations for the next fallback answer; it advances on each fallback and
    // wraps to zero after the last entry.
    private var subLocationIndex = 0

    private val subLocations by lazy {
        listOf<Location>(
            Location(DEFAULT_VALUE_PROVIDER).apply {
                latitude = 37.4943009
                longitude = 127.0334199
            },
            Location(DEFAULT_VALUE_PROVIDER).apply {
                latitude = 37.52598
                longitude = 127.003548
            },
            Location(DEFAULT_VALUE_PROVIDER).apply {
                latitude = 37.5302636
                longitude = 127.1216077
            },
            Location(DEFAULT_VALUE_PROVIDER).apply {
                latitude = 37.6397809
                longitude = 127.0233297
            }
        )
    }

    // Delivers one location to the listener, with true meaning a preset sub-location was used. The
    // listener runs on Dispatchers.Default, not the main thread. Nothing is delivered when
    // permission is missing or GPS is disabled.
    fun runSingleLocationUpdateListener(
        activity: FragmentActivity,
        listener: (Location, Boolean) -> Unit
    ) {
        checkPermission {
            activity.lifecycleScope.launch(Dispatchers.Default) {
                // 위치 서비스 확인
                if (!LocationUtils.isGPSEnabled(activity)) return@launch

                // 위치테스트를 하였다면
                currentLocation?.let { currentLocation ->
                    //위치테스트가 유효한지 체크
                    if (currentLocation.validateCurrentLocation()) {
                        val location = currentLocation.locationResult.lastLocation!!
                        listener(location, false)
                        return@launch
                    }
                }

                val location =
                    withTimeoutOrNull(5000) { LocationUtils.getCurrentLocation(context) }
                if (location == null) {
                    // 서브 위치를 순서대로 설정한다.
                    if (subLocationIndex >= subLocations.size) {
                        subLocationIndex = 0
                    }
                    listener(subLocations[subLocationIndex], true)
                    subLocationIndex++
                } else {
                    listener(location, false)
                }
            }
        }
    }

    // Runs the callback only when every requested permission is granted; otherwise it silently
    // does nothing.
    private fun checkPermission(
        permission: Array<String> = LocationPermissions,
        callback: (() -> Unit)? = null
    ) = PermissionUtils.isGranted(context, *permission).ifTrue {
        callback?.invoke()
    }

    private fun registerSatelliteCountListener() {
        checkPermission {
            // The same listener object is registered on every resume, paired with its removal in
            // onPause.
            val listener = gpsStatusHelperListener.apply {
                gpsStatusHelper.registerListener(this)
            }
            this.gnssListener = listener
        }
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdate() {
        // Once fake GPS has been detected, updates stay off on every later resume until the flag
        // is cleared from outside.
        if (isFakeGpsDetected) return
        checkPermission {
            // Delivery goes to the main looper through the handler, so locationCallback runs on
            // the main thread.
            fusedLocationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                handler.looper
            )
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        registerSatelliteCountListener()
        startLocationUpdate()
    }


    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        unregisterSatelliteCountListener()
        stopLocationUpdate()
    }

    private fun unregisterSatelliteCountListener() {
        gnssListener?.let {
            gpsStatusHelper.unregisterListener(it)
        }
        gnssListener = null
    }

    // Also called from locationCallback when a FAKE reading arrives, so it can run before onPause
    // does.
    private fun stopLocationUpdate() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }
}
