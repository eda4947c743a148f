/*
 * Base for focus conditions: executeWhenDone stores the completion callback and starts the
 * subclass through onInit, and subclasses call done() once satisfied.
 */
package com.naver.prismplayer.player

abstract class BaseCondition : PlayerFocus.Condition {
    private var onDone: (() -> Unit)? = null

    override fun executeWhenDone(callerPriority: Int, onDone: () -> Unit) {
        this.onDone = onDone
        onInit(callerPriority)
    }

    protected open fun onInit(callerPriority: Int) {

    }

    /**
     * Clears the callback before running it, so repeated done() calls run it once, and then calls
     * the onDone hook.
     */
    protected fun done() {
        onDone?.let {
            onDone = null
            it()

            onDone()
        }
    }

    protected open fun onDone() {

    }
}
