package com.naver.nelo.sdk.android.config

/**
 * Storage and sending limits of the log buffer.
 */
object NeloConfig {
    /** Bytes the log database may take in the main process. */
    var cacheSize: Long = 10L * 1024 * 1024

    /** Stored logs at or above this count are flushed at once instead of after [flushInterval]. */
    var flushTriggerSize: Int = 50

    /** Delay of a scheduled flush, in milliseconds. */
    var flushInterval: Long = 15_000L

    var normalLogExpirationTime: Long = 7L * 24 * 60 * 60 * 1000

    var crashLogExpirationTime: Long = 30L * 24 * 60 * 60 * 1000
}
