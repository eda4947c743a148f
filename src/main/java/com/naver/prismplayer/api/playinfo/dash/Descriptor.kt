/*
 * Open, non-data class with a required scheme URI and optional value and id, so instances compare
 * by identity.
 */
package com.naver.prismplayer.api.playinfo.dash

open class Descriptor(
  val schemeIdUri: String,
  val value: String? = null,
  val id: String? = null
)
