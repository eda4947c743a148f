package com.dalritix.dalritix.util

/**
 * A list that keeps only the newest [maxSize] elements: adding to a full queue drops the oldest.
 */
class FixedSizeQueue<T>(private val maxSize: Int) : java.util.ArrayList<T>() {
    override fun add(element: T): Boolean {
        while (size >= maxSize) removeAt(0)
        return super.add(element)
    }

    /**
     * Returns what the queue holds, oldest first, and empties it.
     */
    fun drain(): List<T> = ArrayList(this).also { clear() }
}
