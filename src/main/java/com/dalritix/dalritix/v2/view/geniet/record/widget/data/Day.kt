/*
 * Holds a date as three plain numbers and converts it to and from Joda-Time's LocalDate.
 */
package com.dalritix.dalritix.v2.view.geniet.record.widget.data

import org.joda.time.LocalDate

/** A calendar day; month is 1 to 12. */
data class Day(val year: Int, val month: Int, val day: Int) {
    constructor(date: LocalDate) : this(date.year, date.monthOfYear, date.dayOfMonth)

    fun toLocalDate(): LocalDate = LocalDate(year, month, day)
}
