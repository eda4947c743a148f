/*
 * Thin wrappers over Media3 codec helpers. The support check asks MediaCodecUtil for a matching
 * decoder, and the codec-string helpers delegate to Util after converting the player's track type
 * to Media3's.
 */
@file:JvmName("CodecUtils")

package com.naver.prismplayer.utils

import com.naver.prismplayer.player.exocompat.convertTrackTypeToExoTrackType
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil

const val DOLBY_VISION_FOUR_CC_PREFIX = "dvh"

/**
 * True when getDecoderInfo returns any decoder for the MIME type and flags; query failures
 * propagate as DecoderQueryException.
 */
@JvmOverloads
@Throws(MediaCodecUtil.DecoderQueryException::class)
fun isCodecSupported(
    mimeType: String,
    secure: Boolean = false,
    tunneling: Boolean = false
) = MediaCodecUtil.getDecoderInfo(mimeType, secure, tunneling) != null

fun splitCodecs(codecs: String?): Array<String> = Util.splitCodecs(codecs)

fun getCodecCountOfType(codecs: String?, trackType: Int) =
    Util.getCodecCountOfType(codecs, convertTrackTypeToExoTrackType(trackType))
