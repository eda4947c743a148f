package com.navercorp.android.selective.livecommerceviewer.tools

/**
 * One-shot wrapper: the first getContentIfNotHandled call gets the content and later calls get
 * null. peekContent ignores that flag.
 */
open class Event<T>(private val content: T) {
    private var hasBeenHandled = false

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null // 이미 처리된 이벤트면 null 반환
        } else {
            hasBeenHandled = true // 처리되었음으로 설정
            content
        }
    }

    /**
     *  Returns true if the event has already been handled.
     */
    fun hasBeenHandled(): Boolean = hasBeenHandled

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T {
        return content
    }
}
