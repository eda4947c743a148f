/*
 * Matches a media stream whose id exactly equals the captured audio track id.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream

private class AudioTrackIdMatcher(private val audioTrackId: String) : (MediaStream) -> Boolean {
    override fun invoke(it: MediaStream) = it.id == audioTrackId
}
