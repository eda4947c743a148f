/*
 * Wraps the default codec selector and adjusts its ranked decoder list for a mime type. When the
 * track is video and the Feature set lacks VIDEO_HW_DECODER, or the track is audio and it lacks
 * AUDIO_HW_DECODER, the first-ranked decoder is dropped so the next candidate is chosen.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import com.naver.prismplayer.Feature
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.MimeTypes

class ExtendedMediaCodecSelector(
        val features: Set<Feature>
) : MediaCodecSelector {
    override fun getDecoderInfos(mimeType: String, requiresSecureDecoder: Boolean, requiresTunnelingDecoder: Boolean): MutableList<MediaCodecInfo> {
        val isVideo = MimeTypes.isVideo(mimeType)
        val isAudio = MimeTypes.isAudio(mimeType)
        return MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder).toMutableList().apply {
            if ((isVideo && !features.contains(Feature.VIDEO_HW_DECODER)) ||
                    (isAudio && !features.contains(Feature.AUDIO_HW_DECODER))) {
                // A lone decoder is kept, so this step never empties the list; for example [a, b]
                // becomes [b], while [a] stays [a].
                if (size > 1) {
                    Logger.d("OxePlayer", "Ignore primary decoder: `${get(0).name}`")
                    removeAt(0)
                }
            }
        }
    }
}
