// Stand-in for part of the NTracker analytics SDK (not served by any registry): the in-tree NTracker files call it.
package com.navercorp.ntracker.ntrackersdk

/** Supplies the Cookie header of the collector requests; null sends none. */
interface NTrackerCookieProvider {
    fun getCookie(): String?
}
