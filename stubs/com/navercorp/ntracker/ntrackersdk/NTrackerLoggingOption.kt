// Stand-in for part of the NTracker analytics SDK (not served by any registry): the in-tree NTracker files call it.
package com.navercorp.ntracker.ntrackersdk

/** What the tracker may collect besides the events themselves. */
enum class NTrackerLoggingOption {
    COLLECT_IAB,
    COLLECT_ADID,
    COLLECT_ANDROIDID,
}
