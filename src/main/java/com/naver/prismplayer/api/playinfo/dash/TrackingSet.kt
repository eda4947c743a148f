/*
 * Groups a nullable list of Tracking entries under one tid string.
 */
package com.naver.prismplayer.api.playinfo.dash

data class TrackingSet(
        val tid: String,
        val trackings: List<Tracking>?
)
