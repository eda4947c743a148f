/*
 * Groups Cancelable objects so they can be cancelled as one, held in a CopyOnWriteArraySet. A
 * duplicate is stored once, and iteration runs over a snapshot, so members added during cancel are
 * not reached.
 */
package com.naver.prismplayer.utils

import java.util.concurrent.CopyOnWriteArraySet

class CompositeCancelable() : Cancelable {
    private val cancelables = CopyOnWriteArraySet<Cancelable>()

    constructor(vararg cancelables: Cancelable) : this() {
        this.cancelables.addAll(cancelables)
    }

    constructor(cancelables: Collection<Cancelable>) : this() {
        this.cancelables.addAll(cancelables)
    }

    /**
     * Returns false when the cancelable is already a member.
     */
    fun add(cancelable: Cancelable) = cancelables.add(cancelable)

    /**
     * Cancels and then forgets every member; cancel() below keeps them, so calling it twice
     * cancels each member twice.
     */
    fun clear() {
        cancelables.forEach { it.cancel() }
        cancelables.clear()
    }

    operator fun plusAssign(cancelable: Cancelable) {
        add(cancelable)
    }

    override fun cancel() {
        cancelables.forEach {
            it.cancel()
        }
    }
}
