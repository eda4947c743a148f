/*
 * A lock-screen log entry: a type label and a count, dated today and counted once unless given.
 */
package com.dalritix.dalritix.v2.data.model.logging.lockscreen

import org.joda.time.LocalDate

data class LockScreenReport(
    val date: LocalDate = LocalDate.now(),
    val type: String,
    val count: Int = 1,
)
