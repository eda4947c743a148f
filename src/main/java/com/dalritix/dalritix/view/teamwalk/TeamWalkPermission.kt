/*
 * Location permission checks provided as default interface methods. getPermissions lists fine and
 * coarse location, and adds background location on Android 10 (Q) and later. The other checks read
 * that array by position, so its order must not change. hasLocationPermission is true only when
 * fine and coarse location are granted, plus background location where it exists.
 */
package com.dalritix.dalritix.view.teamwalk

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat

interface TeamWalkPermission {

    fun isGranted(result: Int) = result == PackageManager.PERMISSION_GRANTED

    fun getPermissions(): Array<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            )
        else
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
    }

    fun hasLocationPermission(context: Context): Boolean {
        return hasAccessFineLocation(context) && hasAccessBackgroundLocation(context)
    }

    fun hasAccessFineLocation(context: Context): Boolean {
        // Index 0 is fine location and index 1 is coarse location, and both must be granted.
        return isGranted(
            ActivityCompat.checkSelfPermission(
                context,
                getPermissions()[0]
            )
        ) && isGranted(
            ActivityCompat.checkSelfPermission(
                context,
                getPermissions()[1]
            )
        )
    }

    fun hasAccessBackgroundLocation(context: Context): Boolean {
        // The version check keeps index 2 inside the array, which has only two entries before Q.
        // On those versions background location counts as granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) isGranted(
            ActivityCompat.checkSelfPermission(
                context,
                getPermissions()[2]
            )
        ) else true
    }
}
