/*
 * A condition that completes when the given focus priority, or the caller's own, loses player
 * focus. It completes at once if that priority does not hold focus at init. Otherwise it observes
 * global focus changes until done or cancelled.
 */
package com.naver.prismplayer.player

class LostFocusCondition internal constructor(priority: Int?) : BaseCondition(),
    PlayerFocus.GlobalObserver {

    private var priority: Int = priority ?: Int.MAX_VALUE

    override fun onInit(callerPriority: Int) {
        // Int.MAX_VALUE stands for "no priority given" and is replaced by the caller's.
        if (priority == Int.MAX_VALUE) {
            priority = callerPriority
        }

        if (priority != PlayerFocus.currentPriority) {
            done()
        } else {
            PlayerFocus.addGlobalObserver(this@LostFocusCondition)
        }
    }

    override fun cancel() {
        PlayerFocus.removeGlobalObserver(this@LostFocusCondition)
    }

    override fun onDone() {
        PlayerFocus.removeGlobalObserver(this@LostFocusCondition)
    }

    override fun onFocusChanged(priority: Int, previousPriority: Int) {
        // Completes when focus moves away from this priority.
        if (previousPriority == this.priority) {
            done()
        }
    }

    override fun toString(): String = "lostFocus=${priorityString(priority)}"
}
