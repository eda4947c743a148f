/*
 * Minimal map contract. putAll copies another map's entries one by one through set.
 */
package com.naver.prismplayer.utils

interface SimpleMap<K, V> {
    operator fun set(key: K, value: V?)
    operator fun get(key: K): V?
    fun clear()
    val entries: List<Pair<K, V>>

    fun putAll(map: SimpleMap<K, V>) {
        map.entries.forEach {
            set(it.first, it.second)
        }
    }
}
