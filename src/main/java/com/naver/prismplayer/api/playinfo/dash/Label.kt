/*
 * Holds a required kind and a nullable value that has no default.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Label(
  val kind: String,
  val value: String?
)
