/*
 * HashMap-backed SimpleMap. Setting a null value removes the key, so a null from get always means
 * the key is absent. entries builds a new list of pairs on each read.
 */
package com.naver.prismplayer.utils

class SimpleHashMap<K, V>() : SimpleMap<K, V> {
    private val map = hashMapOf<K, V>()

    override val entries: List<Pair<K, V>>
        get() = map.entries.map { (key, value) ->
            key to value
        }

    override fun set(key: K, value: V?) {
        if (value == null) map.remove(key) else map[key] = value
    }

    override operator fun get(key: K): V? {
        return map[key]
    }

    override fun clear() {
        map.clear()
    }
}
