// Stand-in for part of the NTracker analytics SDK (not served by any registry): the in-tree NTracker files call it.
package com.navercorp.ntracker.ntrackersdk

/** Which collector the logs go to. */
enum class NTrackerPhase {
    DEBUG,
    RELEASE,
}
