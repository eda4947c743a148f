// Stand-in for part of the NTracker analytics SDK (not served by any registry), beside the in-tree files it works with.
package com.navercorp.ntracker.ntrackersdk.util

import android.content.Context

/**
 * The install referrer of the app. The Play install referrer service is not part of the build, so
 * the answer is the referrer stored earlier (SharedPreferenceManager.setInstallReferrerInfo), or
 * null when none was.
 */
object InstallReferrerUtil {

    class InstallReferrerInfo(val referrer: String?, val clickTimeStamp: Long, val installTimestamp: Long)

    interface InstallReferrerCallback {
        fun onReceiveReferrerInfo(referrerInfo: InstallReferrerInfo?)
    }

    fun fetch(context: Context, callback: InstallReferrerCallback) {
        callback.onReceiveReferrerInfo(SharedPreferenceManager.getInstallReferrerInfo())
    }
}
