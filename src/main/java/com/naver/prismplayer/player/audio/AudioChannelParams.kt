/*
 * Holds channel-mode labels and takes the text after the first "/" of an HLS channels string; for
 * example, "2/BINAURAL" gives "BINAURAL" and "2" gives null.
 */
package com.naver.prismplayer.player.audio

import com.naver.prismplayer.utils.takeIfNotEmpty

object AudioChannelParams {
    const val BINAURAL = "BINAURAL"
    const val DOWNMIX = "DOWNMIX"

    const val LABEL_DELIMITER = "/ACHM/"

    private const val HLS_DELIMITER = "/"

    fun audioChanelParamsOf(hlsChannelsString: String?): String? {
        return hlsChannelsString?.let {
            it.substringAfter(HLS_DELIMITER, "").takeIfNotEmpty()
        }
    }
}
