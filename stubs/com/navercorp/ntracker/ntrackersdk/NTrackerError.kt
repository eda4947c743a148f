// Stand-in for part of the NTracker analytics SDK (not served by any registry): the in-tree NTracker files call it.
package com.navercorp.ntracker.ntrackersdk

/** Outcome of an identifier fetch. */
enum class NTrackerError {
    SUCCESS,
    FAILURE,
}
