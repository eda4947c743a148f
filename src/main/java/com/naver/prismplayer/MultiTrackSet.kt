/*
 * Pairs a media URL template with tracks; valid only when non-empty.
 */
package com.naver.prismplayer

data class MultiTrackSet(val mediaUrlTemplate: String, val multiTracks: List<MultiTrack>) {

    val isValid get() = multiTracks.isNotEmpty()
}
