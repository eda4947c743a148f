/*
 * Holds two optional links, content and home, both null by default.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Channel(
  val content: Link? = null,
  val home: Link? = null
)
