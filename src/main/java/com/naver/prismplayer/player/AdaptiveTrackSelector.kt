/*
 * Accepts a media stream only when its track reports being adaptive.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream

private object AdaptiveTrackSelector : (MediaStream) -> Boolean {
    override fun invoke(it: MediaStream) = it.track.isAdaptive
}
