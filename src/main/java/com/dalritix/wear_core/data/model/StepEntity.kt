/*
 * Stored step record: fixed date string, mutable timestamp and list of integer values.
 */
package com.dalritix.wear_core.data.model

import org.joda.time.DateTime

class StepEntity(
    val date: String,
    var datetime: DateTime,
    var value: List<Int>
)
