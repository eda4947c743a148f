/*
 * Writes a dumper's string form to the debug log under the audio dump tag.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.exocompat.Dumper

private object DumperLogger : (Dumper) -> Unit {
    override fun invoke(dumper: Dumper) {
        Logger.d("AUDIO_DUMP", dumper.toString())
    }
}
