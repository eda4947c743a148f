/*
 * Base type for log events, each exposing its fields as a map.
 */
package com.navercorp.ntracker.ntrackersdk.log

abstract class NLogEventBase {
    abstract val data: Map<String, Any?>
}
