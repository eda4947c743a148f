/*
 * Condition that completes once PlayerFocus's current priority equals a target priority, checking
 * immediately in onInit and otherwise waiting for focus-change callbacks.
 */
package com.naver.prismplayer.player

class GotFocusCondition(priority: Int?) : BaseCondition(), PlayerFocus.GlobalObserver {
    /**
     * Int.MAX_VALUE marks no priority given; onInit then replaces it with the caller's priority.
     */
    private var priority: Int = priority ?: Int.MAX_VALUE

    override fun onInit(callerPriority: Int) {
        if (priority == Int.MAX_VALUE) {
            priority = callerPriority
        }
        // If that priority already holds focus, done() is called without registering an observer.
        if (priority == PlayerFocus.currentPriority) {
            done()
        } else {
            PlayerFocus.addGlobalObserver(this)
        }
    }

    override fun cancel() {
        PlayerFocus.removeGlobalObserver(this)
    }

    override fun onDone() {
        PlayerFocus.removeGlobalObserver(this)
    }

    override fun onFocusChanged(priority: Int, previousPriority: Int) {
        if (priority == this.priority) {
            done()
        }
    }

    override fun toString() = "gotFocus=${priorityString(priority)}"
}
