/*
 * Holds optional type, name and id strings, each null by default.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Creator(
  val type: String? = null,
  val name: String? = null,
  val id: String? = null
)
