/*
 * Shared Joda-Time formatters: an unpadded dotted year-month-day date, and an ISO 8601 timestamp
 * with milliseconds and a colon-separated zone offset.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.datetime

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

val yyyymdFormatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy.M.d")
val ISO8601Formatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ")
