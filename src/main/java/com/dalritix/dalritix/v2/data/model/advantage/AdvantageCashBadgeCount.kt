/*
 * Pairs a cash badge count with a separate rejected count.
 */
package com.dalritix.dalritix.v2.data.model.advantage

data class AdvantageCashBadgeCount(
    val count: Int,
    val rejectedCount: Int
)
