/*
 * Turns a focus priority into a log label: 2147482649 gives MIN_PRIORITY[2], and other values use
 * hints or digits.
 */
@file:JvmName("PlayerFocusKt")

package com.naver.prismplayer.player

internal fun priorityString(priority: Int) = when (priority) {
    Int.MIN_VALUE -> "MAX_PRIORITY"
    Int.MAX_VALUE -> "EMPTY"
    2147482647 -> "MIN_PRIORITY"
    else -> if (priority > 2147482647) {
        "MIN_PRIORITY[${priority - 2147482647}]"
    } else {
        playerFocusPriorityHints[priority] ?: "$priority"
    }
}
