package com.dalritix.dalritix.v2.util.livedata

/**
 * LiveData에서 처리한 이벤트가 재호출되지 않도록
 * 최초 1회만 처리할 수 있음
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /**
     * Returns the content and prevent its use again.
     */
    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) {
            null
        } else {
            // The flag is set before returning, so only the first read gets the content and later
            // reads yield null.
            hasBeenHandled = true
            content
        }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}
