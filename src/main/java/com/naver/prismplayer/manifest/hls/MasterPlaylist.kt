/*
 * Builds the text of an HLS master playlist from a list of media playlists. `flush` writes the
 * header lines and then hands off to `appendPlaylists`. That function sorts playlists by stream
 * type and splits the audio and subtitle playlists into groups by group id. It writes an
 * EXT-X-MEDIA tag for each audio and subtitle playlist. It then crosses the audio and subtitle
 * groups into variants and writes one stream tag for each video playlist in each variant, folding
 * in that variant's audio bitrate and codecs. I-frame playlists and audio-only input each get
 * their own stream tags.
 */
package com.naver.prismplayer.manifest.hls
import java.util.Locale

class MasterPlaylist(
    val uri: String,
    private val defaultAudioLanguage: String? = null,
    private val defaultTextLanguage: String? = null,
    private val version: Int = 6) {

    /**
     * `baseUrl` is put in front of every file name written, so the default empty value leaves the
     * URIs exactly as the playlists' file names.
     */
    fun flush(
        playlists: List<MediaPlaylist>,
        baseUrl: String = ""): ByteArray {
        val buffer = StringBuilder()
        buffer.appendLine("#EXTM3U")
        buffer.appendLine("#EXT-X-VERSION:$version")

        buffer.appendPlaylists(
            defaultAudioLanguage,
            defaultTextLanguage,
            baseUrl,
            playlists)
        return buffer.toString().toByteArray()
    }
}



const val DEFAULT_AUDIO_GROUP_ID = "default-audio-group"
const val DEFAULT_TEXT_GROUP_ID = "default-text-group"
const val DEFAULT_UNEXPECTED_GROUP_ID = "default-unexpected-group"

internal fun StringBuilder.appendPlaylists(
    defaultAudioLanguage: String?,
    defaultTextLanguage: String?,
    baseUrl: String,
    playlists: List<MediaPlaylist>
): StringBuilder {
    // The grouped maps keep the input order, so tags come out in the order the playlists were
    // given.
    val groups = playlists.groupByTo(mutableMapOf(), MediaPlaylist::streamType)
    val audioGroup = groups[MediaPlaylistStreamType.AUDIO]?.groupBy { getGroupId(it) }
    val textGroup = groups[MediaPlaylistStreamType.SUBTITLE]?.groupBy { getGroupId(it) }
    val videoPlaylists = groups[MediaPlaylistStreamType.VIDEO]
    val iFramePlaylists = groups[MediaPlaylistStreamType.VIDEO_IFRAME_ONLY]
    if (!audioGroup.isNullOrEmpty()) {
        append('\n')
        buildMediaTags(audioGroup, defaultAudioLanguage, baseUrl)
    }
    if (!textGroup.isNullOrEmpty()) {
        append('\n')
        buildMediaTags(textGroup, defaultTextLanguage, baseUrl)
    }
    // When only one of audio or subtitles has groups, its variants are used as they are; otherwise
    // every audio group is paired with every subtitle group.
    val variants = buildVariants(audioGroup, textGroup)
    if (!videoPlaylists.isNullOrEmpty()) {
        // With no audio or subtitle groups, each video playlist is written once with an empty
        // Variant, so it carries no AUDIO or SUBTITLES attribute.
        if (variants.isEmpty()) {
            append('\n')
            videoPlaylists.forEach { buildStreamInfTag(it, Variant(), baseUrl) }
        } else {
            // Each variant repeats the full set of video playlists; for example, 2 variants and 3
            // video playlists give 6 stream tags.
            variants.forEach { variant ->
                append('\n')
                videoPlaylists.forEach { buildStreamInfTag(it, variant, baseUrl) }
            }
        }
    }
    if (!iFramePlaylists.isNullOrEmpty()) {
        append('\n')
        iFramePlaylists.forEach { buildStreamInfTag(it, Variant(), baseUrl) }
    }
    // for audio-only stream
    if (!audioGroup.isNullOrEmpty() && videoPlaylists.isNullOrEmpty() && textGroup.isNullOrEmpty()) {
        audioGroup.forEach { group ->
            val variant = Variant(audioGroupId = group.key)
            group.value.forEach { buildStreamInfTag(it, variant, baseUrl) }
        }
    }
    return this
}

private fun StringBuilder.buildStreamInfTag(
    playlist: MediaPlaylist,
    variant: Variant,
    baseUrl: String
) {
    // Subtitle playlists, and any other type not listed, return here without writing anything.
    val tagName = when (playlist.streamType) {
        MediaPlaylistStreamType.AUDIO, MediaPlaylistStreamType.VIDEO -> "#EXT-X-STREAM-INF"
        MediaPlaylistStreamType.VIDEO_IFRAME_ONLY -> "#EXT-X-I-FRAME-STREAM-INF"
        else -> return
    }
    val tag = Tag(tagName, this)
    // The variant's audio bitrate is added to the video bitrate; for example, 2000000 plus 128000
    // gives BANDWIDTH=2128000.
    val maxBitrate = playlist.maxBitrate + variant.maxAudioBitrate
    val avgBitrate = playlist.avgBitrate + variant.avgAudioBitrate
    if (avgBitrate > 0) {
        tag.append("AVERAGE-BANDWIDTH=$avgBitrate")
    }
    when {
        // BANDWIDTH falls back to the average when the max is not positive, and is left out when
        // both are zero.
        maxBitrate > 0 -> tag.append("BANDWIDTH=$maxBitrate")
        avgBitrate > 0 -> tag.append("BANDWIDTH=$avgBitrate")
        else -> {
        } // pass
    }
    // Audio codecs are added only when the playlist has a codec. For example, "avc1.64001f" with
    // {"mp4a.40.2"} gives CODECS="avc1.64001f,mp4a.40.2".
    if (!playlist.codec.isNullOrEmpty()) {
        val audioCodecs = variant.audioCodecs
        val builder = StringBuilder().apply {
            append(playlist.codec)
            append(
                when {
                    audioCodecs.isNullOrEmpty() -> ""
                    else -> audioCodecs.joinToString(separator = ",", prefix = ",")
                }
            )
        }
        tag.append("CODECS=\"$builder\"")
    }
    if (!playlist.resolution.isNullOrEmpty()) {
        tag.append("RESOLUTION=${playlist.resolution}")
        // FRAME-RATE and VIDEO-RANGE are written only when a resolution is present.
        if ((playlist.frameRate ?: 0F) > 0F) {
            // Locale.US keeps a dot as the decimal mark; 29.97 becomes "29.970".
            val frameRate = String.format(Locale.US, "%.3f", playlist.frameRate)
            tag.append("FRAME-RATE=$frameRate")
        }
        if (!playlist.videoRange.isNullOrEmpty()) {
            tag.append("VIDEO-RANGE=${playlist.videoRange}")
        }
    }
    if (!variant.audioGroupId.isNullOrEmpty()) {
        tag.append("AUDIO=\"${variant.audioGroupId}\"")
    }
    if (!variant.textGroupId.isNullOrEmpty()) {
        tag.append("SUBTITLES=\"${variant.textGroupId}\"")
    }
    // An I-frame tag carries its URI as an attribute on the same line, while other stream tags put
    // the URI on the following line.
    if (playlist.streamType == MediaPlaylistStreamType.VIDEO_IFRAME_ONLY) {
        tag.append("URI=\"$baseUrl${playlist.fileName}\"")
        append('\n')
    } else {
        append('\n').append("$baseUrl${playlist.fileName}").append('\n')
    }
}

/**
 * A null or empty group id falls back to the default constant for the stream type, so playlists
 * with no group id share one group.
 */
private fun getGroupId(mediaPlaylist: MediaPlaylist): String =
    mediaPlaylist.groupId?.takeIf { it.isNotEmpty() } ?: when (mediaPlaylist.streamType) {
        MediaPlaylistStreamType.AUDIO -> DEFAULT_AUDIO_GROUP_ID
        MediaPlaylistStreamType.SUBTITLE -> DEFAULT_TEXT_GROUP_ID
        else -> DEFAULT_UNEXPECTED_GROUP_ID
    }

private fun StringBuilder.buildMediaTags(
    groups: Map<String, List<MediaPlaylist>>,
    defaultLanguage: String? = null,
    baseUrl: String
) {
    groups.forEach { group ->
        val languageList = mutableListOf<String>()
        group.value.forEach { playlist ->
            // Due to EXT-X-MEDIA, only the first value of duplicated language is set to AUTOSELECT=YES
            val language = playlist.language
            val duplicated = languageList.firstOrNull { it == language }
            var default = false
            var autoSelect = false
            // Only the first playlist with a given non-null language gets AUTOSELECT, and DEFAULT
            // also needs that language to be non-empty and equal to `defaultLanguage`. For
            // example, en, en, ko with default "ko" gives: first en AUTOSELECT; second en neither;
            // ko both. A null language gets neither.
            if (duplicated == null && language != null) {
                autoSelect = true
                default = language.isNotEmpty() && language == defaultLanguage
                languageList.add(language)
            }
            buildMediaTag(playlist, group.key, default, autoSelect, baseUrl)
        }
    }
}

private fun StringBuilder.buildMediaTag(
    playlist: MediaPlaylist,
    groupId: String,
    isDefault: Boolean,
    autoSelect: Boolean,
    baseUrl: String = ""
) {
    val tag = Tag("#EXT-X-MEDIA", this)
    // For a stream type other than audio or subtitle, TYPE is left out but the rest of the tag is
    // still written.
    when (playlist.streamType) {
        MediaPlaylistStreamType.AUDIO -> tag.append("TYPE=AUDIO")
        MediaPlaylistStreamType.SUBTITLE -> tag.append("TYPE=SUBTITLES")
        else -> {
        } // something is weird
    }
    tag.append("URI=\"$baseUrl${playlist.fileName}\"")
    tag.append("GROUP-ID=\"${groupId}\"")
    playlist.language?.takeIf { it.isNotEmpty() }?.apply {
        tag.append("LANGUAGE=\"${playlist.language}\"")
    }
    playlist.name?.takeIf { it.isNotEmpty() }?.apply {
        tag.append("NAME=\"${playlist.name}\"")
    }
    if (isDefault) {
        tag.append("DEFAULT=YES")
    }
    if (autoSelect) {
        tag.append("AUTOSELECT=YES")
    }
    // CHANNELS is written only for audio. EAC3-JOC uses the JOC complexity with a "/JOC" suffix,
    // and AC-4 adds "/IMSA" to the channel count.
    if (playlist.streamType == MediaPlaylistStreamType.AUDIO) {
        when (playlist.track.mimeType) {
            "audio/eac3-joc" -> tag.append("CHANNELS=\"${playlist.ec3JocComplexity}/JOC\"")
            "audio/ac4" -> tag.append("CHANNELS=\"${playlist.channels}/IMSA\"")
            else -> tag.append("CHANNELS=\"${playlist.channels}\"")
        }
    }
    append('\n')
}

/**
 * Returns the highest value in the group, or 0 for an empty list; this becomes the group's audio
 * bitrate added to each video stream.
 */
private fun getMaximumMaxBitrate(playlists: List<MediaPlaylist>): Long {
    return playlists.maxByOrNull { it.maxBitrate }?.maxBitrate ?: 0L
}

private fun getMaximumAvgBitrate(playlists: List<MediaPlaylist>): Long {
    return playlists.maxByOrNull { it.avgBitrate }?.avgBitrate ?: 0L
}

private fun getCodecs(playlists: List<MediaPlaylist>): Set<String> {
    // Yields the distinct non-empty codecs in first-seen order.
    return playlists.asSequence().filterNot { it.codec.isNullOrEmpty() }.map { it.codec!! }.toSet()
}

private fun audioGroupsToVariants(audioGroup: Map<String, List<MediaPlaylist>>?): List<Variant> {
    return audioGroup?.map { group ->
        Variant(
            audioCodecs = getCodecs(group.value),
            audioGroupId = group.key,
            maxAudioBitrate = getMaximumMaxBitrate(group.value),
            avgAudioBitrate = getMaximumAvgBitrate(group.value)
        )
    } ?: emptyList()
}

private fun subtitleGroupsToVariants(textGroup: Map<String, List<MediaPlaylist>>?): List<Variant> {
    // Subtitle variants carry only codecs and the group id, so they add no bitrate to the stream
    // tags.
    return textGroup?.map { group ->
        Variant(textCodecs = getCodecs(group.value), textGroupId = group.key)
    } ?: emptyList()
}

private fun buildVariants(
    audioGroup: Map<String, List<MediaPlaylist>>?,
    textGroup: Map<String, List<MediaPlaylist>>?
): List<Variant> {
    val audioVariants = audioGroupsToVariants(audioGroup)
    val textVariants = subtitleGroupsToVariants(textGroup)
    return when {
        audioVariants.isEmpty() -> textVariants
        textVariants.isEmpty() -> audioVariants
        else -> mutableListOf<Variant>().apply {
            audioVariants.forEach { audio ->
                textVariants.forEach { text ->
                    add(
                        Variant(
                            audioCodecs = audio.audioCodecs,
                            textCodecs = text.textCodecs,
                            audioGroupId = audio.audioGroupId,
                            textGroupId = text.textGroupId,
                            maxAudioBitrate = audio.maxAudioBitrate,
                            avgAudioBitrate = audio.avgAudioBitrate
                        )
                    )
                }
            }
        }
    }
}
