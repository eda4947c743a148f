package com.navercorp.android.selective.livecommerceviewer.tools.arraylist

/**
 * A list that keeps at most [maxSize] items: once an add goes past the limit, the oldest items
 * (at the front) are dropped, so the newest [maxSize] remain in order.
 */
class ArrayListWithMaxSize<E>(private val maxSize: Int = Int.MAX_VALUE) : ArrayList<E>() {

    override fun add(element: E): Boolean {
        super.add(element)
        trimToMaxSize()
        return true
    }

    override fun addAll(elements: Collection<E>): Boolean {
        val added = super.addAll(elements)
        trimToMaxSize()
        return added
    }

    private fun trimToMaxSize() {
        if (size > maxSize) {
            subList(0, size - maxSize).clear()
        }
    }
}
