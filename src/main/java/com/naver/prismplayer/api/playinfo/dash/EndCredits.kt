/*
 * Groups optional provider, creator and casting entries, all null by default.
 */
package com.naver.prismplayer.api.playinfo.dash

data class EndCredits(
  val provider: Provider? = null,
  val creator: Creator? = null,
  val casting: Casting? = null
)
