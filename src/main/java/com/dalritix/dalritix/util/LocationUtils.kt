/*
 * Wraps Android and Google Play location calls so that none of them throw. It offers a
 * GPS-provider check, a mock-location check and suspend lookups. The lookups ask the fused
 * provider for a fresh fix, fall back to its cached last fix, and turn a null context or any
 * exception into null.
 */
package com.dalritix.dalritix.util

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.dalritix.dalritix.v2.util.CLog
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import com.naver.maps.geometry.LatLng
import kotlinx.coroutines.tasks.await
import kotlin.jvm.JvmStatic

object LocationUtils {

    @JvmStatic
    fun isGPSEnabled(context: Context?): Boolean {
        // A null context, or a service that isn't a LocationManager, gives null here, so the
        // answer is false.
        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    }

    fun isMockLocation(location: Location?): Boolean {
        val latitude = location?.latitude
        val longitude = location?.longitude
        // Logs on every call and prints null,null when no location is passed.
        CLog.i("location info = $latitude,$longitude")
        return location?.isFromMockProvider ?: false
    }

    suspend fun lastLocation(context: Context?): Location? {
        context ?: return null
        try {
            return LocationServices.getFusedLocationProviderClient(context).lastLocation.await()
        } catch (e: Exception) {
            return null
        }
    }

    suspend fun currentLocation(context: Context?): Location? {
        context ?: return null
        // Each call makes a new CancellationTokenSource that nothing cancels, so the request ends
        // only when the provider answers or fails.
        try {
            // 100: high accuracy priority
            return LocationServices.getFusedLocationProviderClient(context)
                .getCurrentLocation(100, CancellationTokenSource().token)
                .await()
        } catch (e: Exception) {
            return null
        }
    }

    suspend fun getCurrentLatLng(context: Context?): LatLng? {
        return try {
            val location = context?.run {
                // The fresh fix is tried first, and only a null result falls back to the cached
                // last fix, which may be stale.
                currentLocation(context) ?: lastLocation(context)
            }

            location?.let {
                LatLng(it.latitude, it.longitude)
            }
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getCurrentLocation(context: Context?): Location? {
        return try {
            val location = context?.run {
                currentLocation(context) ?: lastLocation(context)
            }
            location
        } catch (e: Exception) {
            null
        }
    }
}
