package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream

private class SelectedTrackIdMatcher(private val selectedTrackId: String) : (MediaStream) -> Boolean {
    /**
     * Exact, case-sensitive comparison of the stream id with the selected id.
     */
    override fun invoke(it: MediaStream) = it.id == selectedTrackId
}
