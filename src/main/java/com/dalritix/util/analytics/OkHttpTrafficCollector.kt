/*
 * Keeps running traffic totals for each URL in one map that all callers share. Each collect call
 * either stores a first record or merges the new one into the stored record. The synchronized
 * readers rank the entries by call count or by received bytes.
 */
package com.dalritix.util.analytics

object OkHttpTrafficCollector {
    private val logTag: String = OkHttpTrafficCollector::class.java.simpleName

    private val collectMap = mutableMapOf<String, TrafficRecord>()

    data class TrafficRecord(
        val url: String,
        val txByte: Long,
        val rxByte: Long,
        val callCount: Int = 1,
    )

    @Synchronized
    fun collect(trafficRecord: TrafficRecord) {
        // Worked example: a stored record (tx 100, rx 50, count 1) plus an incoming one (tx 20, rx
        // 30) becomes (120, 80, 2). The incoming callCount is ignored.
        collectMap[trafficRecord.url].apply {
            if (this == null) {
                collectMap[trafficRecord.url] = trafficRecord.copy()
                return@apply
            }

            try {
                collectMap[trafficRecord.url] = this.copy(
                    txByte = this.txByte + trafficRecord.txByte,
                    rxByte = this.rxByte + trafficRecord.rxByte,
                    callCount = this.callCount + 1,
                )
            } catch (e: Exception) {

            }
        }
    }

    @Synchronized
    fun getRecordsSortedByCallCount(limit: Int): List<Map.Entry<String, TrafficRecord>> {
        // The sort is stable, so ties keep map order. limit must not be negative, and a limit
        // above the map size returns every entry.
        return collectMap.entries.sortedByDescending { it.value.callCount }.take(limit)
    }

    @Synchronized
    fun getRecordsSortedByRx(limit: Int): List<Map.Entry<String, TrafficRecord>> {
        return collectMap.entries.sortedByDescending { it.value.rxByte }.take(limit)
    }

    fun printAll() {
    }

    fun printSortedByCallCount() {
    }

    fun printSortedByRx() {
    }

    @Synchronized
    fun clear() {
        collectMap.clear()
    }
}
