package com.dalritix.wear_core.common

/**
 *  이벤트를 한번만 수신하기 위한 클래스
 */
open class Event<out T>(private val content: T) {

    /**
     * Set on first read and never reset.
     */
    private var hasHandler = false

    /**
     *  인자를 반환 하지만 이벤트는 처리가 안되었으면 인자를 넘기고 아니면 인자를 null로 넘김
     */
    fun getContentIfNotHandler(): T? {
        // Only the first caller gets the content.
        return if (hasHandler) null
        else {
            hasHandler = true
            content
        }
    }

    /**
     *  getContentIfNotHandler와 다르게 처리 되었는지 상태에 상관없이 인자를 넘김
     */
    fun peekContent(): T = content
}
