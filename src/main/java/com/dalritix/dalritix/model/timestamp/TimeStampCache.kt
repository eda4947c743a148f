/*
 * Pairs a date string with a step count that can change in place.
 */
package com.dalritix.dalritix.model.timestamp

data class TimeStampCache(
        val date: String,
        var steps: Int
)
