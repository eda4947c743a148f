/*
 * Pairs a required media time with an optional event id string.
 */
package com.naver.prismplayer.api.playinfo.dash

data class EventTable(
  val mediaTime: Long,
  val eventId: String? = null
)
