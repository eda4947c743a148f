package com.naver.prismplayer.analytics

import android.util.LruCache
import com.naver.prismplayer.analytics.qoe.QoeSnapshot

/**
 * What the analytics keep per playback transaction (tid) across player resets: whether the play count was
 * sent, the QoE log counters and the last QoE snapshot. An entry is made on first access.
 */
internal object AnalyticsCache {
    class Entry {
        var isPcSent: Boolean = false
        var isPtSent: Boolean = false
        var qoeLogOrder: Int = 0
        var qoeMediaLogOrder: Int = 0
        var qoeSnapshot: QoeSnapshot? = null
    }

    private val entries = object : LruCache<String, Entry>(32) {
        override fun create(key: String): Entry = Entry()
    }

    @JvmStatic
    operator fun get(tid: String): Entry? = entries.get(tid)
}
