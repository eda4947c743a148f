/*
 * Holds one ad tracking entry: an event name, an optional URL, a type and a time offset.
 */
package com.naver.prismplayer.videoadvertise

data class TrackingInfo @JvmOverloads constructor(
        val eventName: String,
        val trackingUrl: String = "",
        val type: TrackingType = TrackingType.EVENT_TRACKING,
        val trackingMs: Long = -1
)
