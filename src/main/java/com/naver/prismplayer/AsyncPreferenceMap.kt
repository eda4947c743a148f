/*
 * Puts an in-memory cache in front of a string map. The first load copies baseMap into the cache
 * once, either from the task started at construction or from the first read or write. After that,
 * reads and writes touch only the cache under one lock, and writes go back to baseMap in batches.
 * A plain set schedules at most one pending flush through runOnIoThread. Setting KEY_SYNC flushes
 * at once on the caller's thread, and onSync runs after each flush.
 */
package com.naver.prismplayer

import com.naver.prismplayer.scheduler.runOnIoThread
import com.naver.prismplayer.utils.SimpleHashMap
import com.naver.prismplayer.utils.SimpleMap
import java.util.concurrent.atomic.AtomicBoolean

class AsyncPreferenceMap(private val baseMap: SimpleMap<String, String>) : SimpleMap<String, String> {
    private val lock = Any()
    private val cache = SimpleHashMap<String, String>()
    private var loaded = AtomicBoolean(false)
    private val syncInProgress = AtomicBoolean(false)

    internal var onSync: (() -> Unit)? = null

    init {
        runOnIoThread {
            load("init")
        }
    }

    override fun putAll(map: SimpleMap<String, String>) {
        super<SimpleMap>.putAll(map)
    }

    /**
     * Writing any value under KEY_SYNC stores nothing; it only copies the cache into baseMap right
     * away.
     */
    override fun set(key: String, value: String?) {
        if (key == KEY_SYNC) {
            sync(true)
        } else {
            load("set")
            synchronized(lock) {
                cache[key] = value
            }
            sync()
        }
    }

    override fun get(key: String): String? {
        load("get")
        synchronized(lock) {
            return cache[key]
        }
    }

    override fun clear() {
        synchronized(lock) {
            baseMap.clear()
            cache.clear()
        }
    }

    override val entries: List<Pair<String, String>>
        get() {
            load("entries")
            synchronized(lock) {
                return cache.entries
            }
        }

    private fun load(reason: String) {
        // Exactly one caller copies baseMap under the lock; every later call returns at once.
        if (loaded.get()) {
            return
        }
        synchronized(lock) {
            if (!loaded.get()) {
                cache.putAll(baseMap)
                loaded.set(true)
            }
        }
    }

    /**
     * With now set, this copies every cached entry into baseMap under the lock and clears the
     * pending flag, so a later set can schedule again. Otherwise it schedules a flush only when
     * none is pending, so many quick sets share one flush.
     */
    private fun sync(now: Boolean = false) {
        if (now) {
            synchronized(lock) {
                baseMap.putAll(cache)
                syncInProgress.set(false)
                onSync?.invoke()
            }
        } else {
            if (syncInProgress.compareAndSet(false, true)) {
                runOnIoThread {
                    sync(true)
                }
            }
        }
    }

    companion object {
        const val KEY_SYNC = "AsyncPreferenceMap.SYNC"
    }
}
