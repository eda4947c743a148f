/*
 * Fetches the device location in up to two timed attempts and reports each result to a callback.
 * runSingleLocationUpdateListener hands its work to checkPermission, which passes it to ifTrue on
 * the grant result. The work then runs on Dispatchers.Default and tries a 500 ms fetch first. If
 * that yields null, it reports a rotating fallback location, then tries a 10 s fetch. Both fetches
 * share one timeout helper, which also records a Firebase Performance trace for some users.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.gps

import android.Manifest
import android.content.Context
import android.location.Location
import androidx.lifecycle.LifecycleCoroutineScope
import com.dalritix.dalritix.extensions.ifTrue
import com.dalritix.dalritix.util.LocationUtils
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.util.Utils
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class LocationTracker(private val context: Context) {

    private var subLocationIndex: Int = 0

    // Fallback locations handed out in turn while no real location is available
    private val subLocations: List<Location> by lazy {
        arrayOf(
            Location(DEFAULT_VALUE_PROVIDER).apply { latitude = 37.4943009; longitude = 127.0334199 },
            Location(DEFAULT_VALUE_PROVIDER).apply { latitude = 37.5259800; longitude = 127.0035480 },
            Location(DEFAULT_VALUE_PROVIDER).apply { latitude = 37.5302636; longitude = 127.1216077 },
            Location(DEFAULT_VALUE_PROVIDER).apply { latitude = 37.6397809; longitude = 127.0233297 }
        ).toList()
    }

    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * The listener runs once or twice on a background thread, not the main thread. It runs once
     * with isSubLocation false on an early success. Otherwise it first gets a fallback with true,
     * then a real location with false, but only if the longer fetch succeeds.
     */
    fun runSingleLocationUpdateListener(scope: LifecycleCoroutineScope, listener: (Location, isSubLocation: Boolean) -> Unit) {
        checkPermission {
            scope.launch(Dispatchers.Default) {
                val firstLocation = getFirstLocationWithTimeOutTracing()
                if (firstLocation != null) {
                    listener(firstLocation, false)
                } else {
                    listener(getSubLocation(), true)

                    getSecondLocationWithTimeOutTracing()?.let { secondLocation ->
                        listener(secondLocation, false)
                    }
                }
            }
        }
    }

    // Only users whose key is a multiple of 100 record performance traces
    private fun isPerformer(): Boolean {
        // For example, key 300 gives remainder 0 and records traces, while key 301 gives 1 and
        // does not.
        return (Utils.getUserKey().toInt() % 100) == 0
    }


    @Suppress("SameParameterValue")
    private fun checkPermission(
        permission: Array<String> = locationPermissions,
        callback: (() -> Unit)? = null
    ): Boolean {
        // The Boolean result is returned but the caller above ignores it.
        return PermissionUtils.isGranted(context, *permission)
            .ifTrue { callback?.invoke() }
    }


    internal suspend fun getFirstLocationWithTimeOutTracing(): Location? {
        return getLocationWithTimeOutTracing(500L, "town_walk_home_location_fetch_time_1_5") {
            LocationUtils.currentLocation(context)
        }
    }

    internal suspend fun getSecondLocationWithTimeOutTracing(): Location? {
        return getLocationWithTimeOutTracing(10_000L, "town_walk_home_location_fetch_time_10") {
            LocationUtils.currentLocation(context)
        }
    }

    @Synchronized
    internal fun getSubLocation(): Location {
        // The shared index wraps around. After four calls it reads 4, is reset to 0, and the fifth
        // call returns the first location again; the lock keeps concurrent callers from skipping
        // or overrunning it.
        if (subLocationIndex >= subLocations.size) subLocationIndex = 0
        return subLocations[subLocationIndex++]
    }


    private suspend fun getLocationWithTimeOutTracing(
        timeoutMS: Long,
        traceName: String,
        getLocation: suspend () -> Location?
    ): Location? = if (isPerformer()) {

        val trace: Trace = FirebasePerformance.getInstance().newTrace(traceName)
        trace.start()
        // withTimeoutOrNull cancels getLocation when the limit passes and yields null.
        val location = withTimeoutOrNull(timeoutMS) {
            getLocation()
        }
        // Reports "true" for any null result, so a fetch that itself returned null is counted like
        // a timeout.
        trace.putAttribute("isTimeOut", if (location == null) "true" else "false")
        trace.stop()

        location
    } else {
        withTimeoutOrNull(timeoutMS) {
            getLocation()
        }
    }

    companion object {
        private const val DEFAULT_VALUE_PROVIDER = "DEFAULT_VALUE_PROVIDER"
    }
}
