/*
 * Pairs optional advertisement info text with an optional Source, both null by default.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Advertise(val info: String? = null,
                     val source: Source? = null)
