// Stand-in for part of the NTracker analytics SDK (not served by any registry): the in-tree NTracker files call it.
package com.navercorp.ntracker.ntrackersdk.network

/** Posts one request to the collector; null when nothing could be sent. */
interface NTrackerNetworkClient {
    fun post(request: NTrackerNetworkRequest): NTrackerNetworkResponse?
}
