/*
 * Defines the fixed set of app lifecycle events, and each one rebuilds its data map on every read.
 * Every map carries its log type and nlog_send_type 1. AppOpen adds device and install details,
 * and SessionEnd adds a heartbeat count and a duration.
 */
package com.navercorp.ntracker.ntrackersdk.log

import com.navercorp.ntracker.ntrackersdk.NTrackerContext

sealed class NLogLifecycle : NLogEventBase() {
    data class AppOpen(val installReferrerUrl: String?, val clickTs: Long, val installTs: Long) :
        NLogLifecycle() {
        override val data: Map<String, Any?>
            get() {
                // Device values are read from the shared context at each access, not fixed when
                // the AppOpen is created.
                val deviceInfo = NTrackerContext.instance.deviceInfo
                // listOfNotNull drops the referrer pair when installReferrerUrl is null, so
                // install_ref is left out instead of holding null. clickTs and installTs appear
                // only inside that pair.
                return listOfNotNull(
                    "type" to NTrackerLogType.APP_OPEN.type,
                    "nlog_send_type" to 1,
                    "storage_size" to deviceInfo.storageSize,
                    "last_boot_ts" to deviceInfo.bootTime,
                    "build" to deviceInfo.appVersionCode,
                    "bundle_id" to deviceInfo.packageName,
                    installReferrerUrl?.let {
                        "install_ref" to mapOf(
                            "url" to it,
                            "click_ts" to clickTs,
                            "install_ts" to installTs
                        )
                    },
                ).toMap()
            }
    }

    object SessionStart: NLogLifecycle() {
        override val data: Map<String, Any?>
            get() = mapOf(
                "type" to NTrackerLogType.SESSION_START.type,
                "nlog_send_type" to 1
            )
    }

    /**
     * duration goes out unchanged as session_duration, and heartbeatCount as heartbeat_cnt.
     */
    data class SessionEnd(val duration: Long, val heartbeatCount: Int): NLogLifecycle() {
        override val data: Map<String, Any?>
            get() = mapOf(
                "type" to NTrackerLogType.SESSION_END.type,
                "nlog_send_type" to 1,
                "heartbeat_cnt" to heartbeatCount,
                "session_duration" to duration
            )
    }

    object Heartbeat: NLogLifecycle() {
        override val data: Map<String, Any?>
            get() = mapOf(
                "type" to NTrackerLogType.HEARTBEAT.type,
                "nlog_send_type" to 1
            )
    }
}
