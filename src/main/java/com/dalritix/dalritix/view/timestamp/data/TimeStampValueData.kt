/*
 * Carries an integer value together with a selected date and the current time.
 */
package com.dalritix.dalritix.view.timestamp.data

import org.joda.time.DateTime

data class TimeStampValueData(
  val value : Int,
  val selectedDate : DateTime,
  val currentTime : DateTime
)
