package com.naver.prismplayer.utils

import androidx.media3.common.MimeTypes as ExoMimeTypes

/**
 * MIME type helpers of the player: media3's [ExoMimeTypes] for codecs and types, plus [guessMimeType], which
 * tells a manifest's type from its file name.
 */
object MimeTypes {
    const val APPLICATION_M3U8 = "application/x-mpegURL"
    const val APPLICATION_SS = "application/vnd.ms-sstr+xml"
    const val APPLICATION_MPD = "application/dash+xml"
    const val APPLICATION_CEA608 = ExoMimeTypes.APPLICATION_CEA608
    const val AUDIO_AC4 = ExoMimeTypes.AUDIO_AC4
    const val AUDIO_E_AC3_JOC = ExoMimeTypes.AUDIO_E_AC3_JOC
    const val TEXT_VTT = ExoMimeTypes.TEXT_VTT
    const val VIDEO_DOLBY_VISION = ExoMimeTypes.VIDEO_DOLBY_VISION

    /**
     * The manifest type that [fileName] (a path or URL, query ignored) names by its extension, or null.
     */
    @JvmStatic
    fun guessMimeType(fileName: String?): String? {
        val path = fileName?.substringBefore('?')?.substringBefore('#')?.lowercase() ?: return null
        return when {
            path.endsWith(".m3u8") || path.endsWith(".m3u") -> APPLICATION_M3U8
            path.endsWith(".mpd") -> APPLICATION_MPD
            path.endsWith(".ism") || path.endsWith(".isml") || path.endsWith(".ism/manifest") || path.endsWith(".isml/manifest") -> APPLICATION_SS
            else -> null
        }
    }

    @JvmStatic
    fun getSubType(mimeType: String?): String? = mimeType?.substringAfter('/', "")?.takeIf { it.isNotEmpty() }

    @JvmStatic
    fun getVideoMediaMimeType(codecs: String?): String? = ExoMimeTypes.getVideoMediaMimeType(codecs)

    @JvmStatic
    fun getAudioMediaMimeType(codecs: String?): String? = ExoMimeTypes.getAudioMediaMimeType(codecs)

    @JvmStatic
    fun getTrackTypeOfCodec(codec: String): Int = ExoMimeTypes.getTrackTypeOfCodec(codec)

    @JvmStatic
    fun isVideo(mimeType: String?): Boolean = ExoMimeTypes.isVideo(mimeType)

    @JvmStatic
    fun isAudio(mimeType: String?): Boolean = ExoMimeTypes.isAudio(mimeType)

    @JvmStatic
    fun isText(mimeType: String?): Boolean = ExoMimeTypes.isText(mimeType)
}
