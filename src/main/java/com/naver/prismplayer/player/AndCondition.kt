/*
 * Combines several focus conditions into one that completes only after every member reports done;
 * cancel cancels them all.
 */
package com.naver.prismplayer.player

class AndCondition(private val conditions: List<PlayerFocus.Condition>) : BaseCondition() {
    private var count = 0

    override fun onInit(callerPriority: Int) {
        conditions.forEach { c ->
            c.executeWhenDone(callerPriority) {
                // Counts completions, and done() fires when the count reaches the list size.
                count++
                if (count == conditions.size) {
                    done()
                }
            }
        }
    }

    override fun cancel() {
        conditions.forEach { it.cancel() }
    }

    override fun toString() =
        conditions.joinToString(" and ") { c -> "$c" }
}
