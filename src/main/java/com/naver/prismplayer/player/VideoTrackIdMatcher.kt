/*
 * Matches a media stream whose id exactly equals the captured video track id.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream

private class VideoTrackIdMatcher(private val videoTrackId: String) : (MediaStream) -> Boolean {
    override fun invoke(it: MediaStream) = it.id == videoTrackId
}
