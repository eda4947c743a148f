// Stand-in for part of the NTracker analytics SDK (not served by any registry): the in-tree NTracker files call it.
package com.navercorp.ntracker.ntrackersdk.network

/** The collector's answer: its status code and body. */
class NTrackerNetworkResponse(val statusCode: Int, val body: String?) {
    val isSuccess: Boolean
        get() = statusCode in 200..299

    val statusString: String
        get() = "status=$statusCode"
}
