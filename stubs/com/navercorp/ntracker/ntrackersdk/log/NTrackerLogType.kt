// Stand-in for part of the NTracker analytics SDK (not served by any registry): the in-tree NTracker files call it.
package com.navercorp.ntracker.ntrackersdk.log

/** The lifecycle log types, by the "type" value their logs carry. */
enum class NTrackerLogType(val type: String) {
    APP_OPEN("app_open"),
    SESSION_START("session_start"),
    SESSION_END("session_end"),
    HEARTBEAT("heartbeat"),
}
