/*
 * Value type for one track, with optional title, default flag and layout.
 */
package com.naver.prismplayer

data class MultiTrack(val id: String,
                      val title: String = "",
                      val defaultTrack: Boolean = false,
                      val layout: MultiTrackLayout? = null)
