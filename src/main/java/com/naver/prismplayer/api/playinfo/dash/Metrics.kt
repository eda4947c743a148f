/*
 * Holds a reporting descriptor, an optional range and a metrics string.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Metrics(val reporting: Descriptor, val range: Range?, val metrics: String)
