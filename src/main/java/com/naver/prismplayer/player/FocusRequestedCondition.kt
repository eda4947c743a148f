/*
 * Condition that completes when a focus request is seen through PlayerFocus's global observers,
 * matching the given priority, or any priority when it is null.
 */
package com.naver.prismplayer.player

class FocusRequestedCondition(
    private val priority: Int?
) : BaseCondition(), PlayerFocus.GlobalObserver {
    init {
        // Registered at construction, so requests are observed even before onInit; done or cancel
        // removes it.
        PlayerFocus.addGlobalObserver(this)
    }

    override fun cancel() {
        PlayerFocus.removeGlobalObserver(this)
    }

    override fun onDone() {
        PlayerFocus.removeGlobalObserver(this)
    }

    override fun onFocusRequested(priority: Int) {
        if (this.priority == null || this.priority == priority) {
            done()
        }
    }

    override fun toString() = "requestFocus=${priority?.run { priorityString(this) } ?: "any"}"
}
