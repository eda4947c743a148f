/*
 * Holds download tuning values: the number of parallel downloads, the minimum retry count and the
 * progress update interval in milliseconds, which default to 3, 5 and 1000.
 */
package com.naver.prismplayer.offline

data class DownloadConfig(
    val maxParallelDownloads: Int = DEFAULT_MAX_PARALLEL_DOWNLOADS,
    val minRetryCount: Int = DEFAULT_MIN_RETRY_COUNT,
    val progressUpdateIntervalMillis: Long = DEFAULT_PROGRESS_UPDATE_INTERVAL_MILLIS
) {
    companion object {
        const val DEFAULT_MAX_PARALLEL_DOWNLOADS = 3
        const val DEFAULT_MIN_RETRY_COUNT = 5
        const val DEFAULT_PROGRESS_UPDATE_INTERVAL_MILLIS = 1000L
    }
}
