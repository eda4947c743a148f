package com.naver.prismplayer.player.quality

import com.naver.prismplayer.MediaText
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.trackselection.UniqueId
import com.naver.prismplayer.utils.LocaleCompat
import com.naver.prismplayer.utils.MediaUtils

/**
 * Upper bound for a track match score; score() caps its result at 100.
 */
private const val SCORE_MAX = 100

val VideoTrack.p2p: Boolean
    get() = "p2pPathUrlEncoding" in extras || "p2pPath" in extras

/**
 * Prefers the extraId from UniqueId and falls back to the raw track id when it is null.
 */
fun TextTrack.toMediaText() = MediaText(
    UniqueId.of(id).extraId ?: id,
    text = null,
    language = language?.let { LocaleCompat.normalizeLanguageCode(it) },
    label = displayName,
    type = mimeType
)

private val Int.selectionStr
    get() = when (this) {
        1 -> "[-]"
        2 -> "[X]"
        else -> "[ ]"
    }

/**
 * Tracks whose UniqueId has trackIndex -2 are left out of the result.
 */
fun List<TextTrack>.toMediaTexts(): List<MediaText> = asSequence()
    .filterNot { UniqueId.of(it.id).trackIndex == -2 }
    .map { it.toMediaText() }
    .toList()

fun List<Track>?.print(logTag: String, indent: String = " ", key: String = "") {
    // Null and empty lists both log a single "[]" line.
    if (this == null || size == 0) {
        Logger.d(logTag, "$key $indent[]")
    } else {
        Logger.d(logTag, "$key [")
        forEach {
            Logger.d(logTag, "${indent}$it")
        }
        Logger.d(logTag, "]")
    }
}

val Track.trackType: Int
    get() = when (this) {
        is VideoTrack -> 0
        is AudioTrack -> 1
        is TextTrack -> 2
        else -> -1
    }

/**
 * Keys 0 to 2 match the trackType values; key 3 holds the multi-track id, which has no trackType.
 */
fun selectedTracksOf(
    videoTrackId: String?,
    audioTrackId: String?,
    textTrackId: String? = null,
    multiTrackId: String? = null): Map<Int, String?> =
    mutableMapOf(
        0 to videoTrackId,
        1 to audioTrackId,
        2 to textTrackId,
        3 to multiTrackId)

fun autoTrackOf(groupIndex: Int, isAudio: Boolean = false): Track =
    if (isAudio) AudioTrack(MediaUtils.makeAdaptiveStreamId(groupIndex, isAudio),
        displayName = "AUTO", selectionFlag = 0, isAdaptive = true)
    else VideoTrack(MediaUtils.makeAdaptiveStreamId(groupIndex),
        width = 0, height = 0, resolution = VideoTrack.RESOLUTION_AUTO, displayName = "AUTO")

/**
 * Heights above 150 round down to a multiple of 10, e.g. 1088 becomes 1080; 150 and below stay as
 * given, e.g. 144.
 */
val Int.validQualityLevel: Int
    get() = if (this > 150) this - this % 10
    else this
