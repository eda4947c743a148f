/*
 * Keyed store of objects, each with an optional clear callback. clear runs each stored object's
 * callback and then empties the objects. remove and pop drop both entries without running the
 * callback. Callbacks survive clear, so they fire again for keys that are set anew.
 */
package com.naver.prismplayer.utils

class Recyclables {
    private val map = mutableMapOf<String, Any>()
    private val callbacks = mutableMapOf<String, (Any) -> Unit>()

    fun set(key: String, recyclable: Any) {
        map[key] = recyclable
    }

    operator fun get(key: String) = map[key]
    operator fun contains(key: String) = map.containsKey(key)
    fun pop(key: String) = remove(key)
    fun remove(key: String): Any? {
        callbacks.remove(key)
        return map.remove(key)
    }

    fun put(key: String, recyclable: Any, onClear: (Any) -> Unit) {
        set(key, recyclable)
        setOnClearListener(key, onClear)
    }

    fun setOnClearListener(key: String, onClear: (Any) -> Unit) {
        callbacks[key] = onClear
    }

    fun clear() {
        map.forEach { (key, value) -> callbacks[key]?.invoke(value) }
        map.clear()
    }
}
