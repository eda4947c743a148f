// Stand-in for part of the NTracker analytics SDK (not served by any registry): the in-tree NTracker files call it.
package com.navercorp.ntracker.ntrackersdk

/** Conversion events the tracker sends by name. */
enum class NTrackerConversionEvent(val value: String) {
    APP_FIRST("app_first"),
}
