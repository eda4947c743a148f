/*
 * Completes as soon as any one of several focus conditions completes, then cancels the rest; each
 * condition gets a completion callback in onInit that records it, cancels the others and reports
 * done.
 */
package com.naver.prismplayer.player

class OrCondition(
    private val conditions: List<PlayerFocus.Condition>
) : BaseCondition() {
    private var firstDoneCondition: PlayerFocus.Condition? = null

    override fun onInit(callerPriority: Int) {
        for (condition in conditions) {
            condition.executeWhenDone(callerPriority) {
                // Recorded so cancelRemainingConditions skips the condition that just completed.
                firstDoneCondition = condition
                cancelRemainingConditions()
                done()
            }
        }
    }

    private fun cancelRemainingConditions() {
        for (condition in conditions) {
            if (condition == firstDoneCondition) {
                continue
            }

            condition.cancel()
        }
    }

    /**
     * Cancels every condition, including any one already completed.
     */
    override fun cancel() {
        for (condition in conditions) {
            condition.cancel()
        }
    }

    override fun toString(): String {
        // For conditions A and B this gives "A or B"; an empty list gives an empty string.
        return buildString {
            conditions.forEachIndexed { index, condition ->
                if (index > 0) {
                    append(" or ")
                }
                append(condition)
            }
        }
    }
}
