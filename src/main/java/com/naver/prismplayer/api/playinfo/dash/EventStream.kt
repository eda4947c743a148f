/*
 * Holds optional event pairs, scheme and value, with timescale defaulting to 0.
 */
package com.naver.prismplayer.api.playinfo.dash

data class EventStream(
  val events: List<Pair<Long, EventMessage>>? = null,
  val schemeIdUri: String? = null,
  val value: String? = null,
  val timescale: Long = 0
)
