/*
 * Maps a subtitle cue to its text, falling back to empty text when the cue has none.
 */
package com.naver.prismplayer.player

import androidx.media3.common.text.Cue

internal object CueTextExtractor : (Cue) -> CharSequence {
    override fun invoke(cue: Cue): CharSequence {
        return cue.text ?: ""
    }
}
