/*
 * Deque capped at maxSize. add, offer and plusAssign drop the oldest element when full. With
 * maxSize 0, every element is discarded while still reporting success.
 */
package com.naver.prismplayer.utils

import java.util.ArrayDeque

/**
 * 일정 사이즈를 유지하며 순환하는 형태의 데이터 저장소
 */

class PushOutQueue<E>(private val maxSize: Int) : ArrayDeque<E>() {
    override fun offer(e: E): Boolean {
        return add(e)
    }

    override fun add(e: E): Boolean {
        if (maxSize == 0) {
            return true
        }
        if (size == maxSize) remove()
        return super.add(e)
    }

    override val size: Int
        get() = super.size

    operator fun PushOutQueue<E>.plusAssign(element: E) {
        add(element)
    }
}
