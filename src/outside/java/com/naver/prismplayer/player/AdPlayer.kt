package com.naver.prismplayer.player

import android.util.Base64
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.utils.lowerCase
import com.naver.prismplayer.videoadvertise.player.VideoAdPlayer

fun Player.findAdPlayer(): AdPlayer? = getExtra("FIND_AD_PLAYER") as? AdPlayer

/**
 * Returns null when no normalizer mode is set. Data is decoded with the standard alphabet when
 * contentEncoding is "base64" in any case, otherwise URL-safe. A decode failure is logged and
 * leaves metaData null.
 */
fun audioNormalizeParamsOf(params: VideoAdPlayer.LoadParams): AudioNormalizeParams? {
    val mode = params.normalizerMode ?: return null
    val metaData = params.data?.let {
       runCatching {
            if (params.contentEncoding.equals("base64", true)) {
                Base64.decode(it, Base64.DEFAULT)
            } else {
                Base64.decode(it, Base64.URL_SAFE)
            }
        }.onFailure {
            Logger.w("Loudness", "Loudness Metadata Error", it)
       }.getOrNull()
    }

    return AudioNormalizeParams(
        mode = when(mode.lowerCase()) {
            "transparent" -> AudioNormalizeParams.Mode.TRANSPARENT
            "gaudio" -> if (metaData != null) AudioNormalizeParams.Mode.STRICT else AudioNormalizeParams.Mode.CLIENT
            else -> AudioNormalizeParams.Mode.NONE
        },
        targetLoudness = params.targetLoudness ?: -16f,
        metaData = metaData
    )
}
