/*
 * Holds a recommended flag, false by default, with optional type and link strings.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Link(
  val recommended: Boolean = false,
  val type: String? = null,
  val link: String? = null
)
