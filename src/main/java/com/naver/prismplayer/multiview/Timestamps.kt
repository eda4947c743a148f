/*
 * Keeps a bounded, newest-first list of id and time pairs behind one lock. It answers which id
 * applied at a given time by taking the newest entry not later than it. Items are reused through a
 * pool shared by all instances.
 */
package com.naver.prismplayer.multiview

import java.util.LinkedList

/**
 * 시간 <-> 이름 쌍을 관리하는 클래스.
 * put을 이용해 값을 입려하고,
 * 검색 키 시간이나 시간 이전에 나온 값들을 찾아낸다.
 */
class Timestamps(private val maxSize: Int = 20) {
    /**
     * 순차적으로 들어 오지 않을 경우 기존 버퍼를 삭제 한다.
     */
    fun put(id: String, time: Long): Boolean {
        synchronized(lock) {
            // A time earlier than the newest entry discards the whole history, so the list stays
            // in descending time.
            if (items.isNotEmpty() && items.first.time > time) {
                items.forEach { recycle(it) }
                items.clear()
            }
            // A repeat of the newest id is not stored and returns false, so only id changes are
            // recorded.
            if (items.isEmpty() || items.first.id != id) {
                items.add(0, itemOf(id, time))
                while (items.size > maxSize) {
                    recycle(items.removeLast())
                }
                return true
            }
        }
        return false
    }

    fun firstIdOrNull(predicate: (id: String, time: Long) -> Boolean): String? {
        synchronized(lock) {
            return items.firstOrNull { predicate(it.id, it.time) }?.id
        }
    }

    /**
     * With entries at 100 and 50, time 70 returns the id put at 50.
     */
    fun idAt(time: Long) = firstIdOrNull { _, t -> t <= time }

    fun clear() {
        synchronized(lock) {
            items.forEach { recycle(it) }
            items.clear()
        }
    }

    private class Item(var id: String, var time: Long)

    private val lock = Any()
    private val items = LinkedList<Item>()

    private companion object {
        const val MAX_POOL_SIZE = 20

        val ITEM_POOL = LinkedList<Item>()

        fun itemOf(id: String, time: Long): Item {
            synchronized(ITEM_POOL) {
                if (ITEM_POOL.isNotEmpty()) {
                    return ITEM_POOL.poll().apply {
                        this.id = id
                        this.time = time
                    }
                } else {
                    return Item(id, time)
                }
            }
        }

        fun recycle(item: Item) {
            synchronized(ITEM_POOL) {
                // Items beyond the pool limit are simply dropped.
                if (ITEM_POOL.size < MAX_POOL_SIZE) {
                    ITEM_POOL.add(item)
                }
            }
        }
    }
}
