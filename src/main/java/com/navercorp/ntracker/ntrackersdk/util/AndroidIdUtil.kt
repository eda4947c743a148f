// Stand-in for part of the NTracker analytics SDK (not served by any registry), beside the in-tree files it works with.
package com.navercorp.ntracker.ntrackersdk.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.navercorp.ntracker.ntrackersdk.NTrackerError

/** Reads the device's Android ID (SSAID). */
object AndroidIdUtil {
    @SuppressLint("HardwareIds")
    fun fetch(context: Context): NTrackerError {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return if (androidId.isNullOrEmpty()) NTrackerError.FAILURE else NTrackerError.SUCCESS
    }
}
