/*
 * Holds one DASH base URL: a required uri plus optional location, byte range and availability
 * attributes.
 */
package com.naver.prismplayer.api.playinfo.dash

data class BaseURL(val uri: String,
                   val serviceLocation: String? = null,
                   val byteRange: String? = null,
                   val availabilityTimeOffset: Double? = null,
                   val availabilityTimeComplete: Boolean? = null)
