package com.naver.prismplayer.player

import com.naver.prismplayer.Feature
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.utils.MediaUtils
import kotlin.math.abs

/**
 * Builds a concatenated source only when more than one concatenated media exists; a single entry,
 * empty or null list uses the media itself.
 */
fun mediaStreamSourceOf(media: Media,
                        selectedTracks: Map<Int, String> = emptyMap(),
                        playbackParams: PlaybackParams? = null): MediaStreamSource {
    val concatMedia = media.concatenatedMedia
    return if (!concatMedia.isNullOrEmpty() && concatMedia.size > 1) {
        val mediaSources = concatMedia.map { concatMedia ->
            defaultMediaStreamSourceOf(concatMedia, selectedTracks, playbackParams)
        }
        ConcatenatedMediaStreamSource(mediaSources)

    } else {
        defaultMediaStreamSourceOf(media, selectedTracks, playbackParams)
    }
}

// Track type keys in selectedTracks: 0 = video, 1 = audio
fun defaultMediaStreamSourceOf(media: Media,
                               selectedTracks: Map<Int, String> = emptyMap(),
                               playbackParams: PlaybackParams? = null,
                               adaptiveBlackList: Boolean = WORKAROUND_CANT_HLS)
        : DefaultMediaStreamSource {
    // Throws IllegalArgumentException when the media has no stream sets.
    require(media.mediaStreamSets.isNotEmpty()) { "streamSets are empty" }

    var maxResolution: Int =
            playbackParams?.defaultResolution ?: PlaybackParams.DEFAULT.defaultResolution
    var selectedStreamSetIndex = 0
    // A selected video id takes precedence over an audio id when locating the stream set.
    val selectedTrackId = selectedTracks[0] ?: selectedTracks[1]
    // getOrNull(-1) yields null when no id is selected or the id is not found, so the fallbacks
    // below run.
    var selectedMediaStreamSet: MediaStreamSet? = media.mediaStreamSets.getOrNull(
            selectedTrackId?.let { streamId ->
                MediaUtils.findStreamAndGroupIndex(media.mediaStreamSets, streamId)?.second
            } ?: -1
    )

    // Prefers the first HLS or DASH set; if that set has no streams, the next step takes any
    // non-empty set.
    if (selectedMediaStreamSet == null || selectedMediaStreamSet.mediaStreams.isEmpty()) {
        selectedMediaStreamSet = media.mediaStreamSets.find {
            it.protocol == MediaStreamProtocol.HLS || it.protocol == MediaStreamProtocol.DASH
        }?.takeIf {
            it.mediaStreams.isNotEmpty()
        }
    }
    if (selectedMediaStreamSet == null) {
        selectedMediaStreamSet = media.mediaStreamSets.find {
            it.mediaStreams.isNotEmpty()
        }
    }

    // Throws IllegalStateException when every set is empty.
    checkNotNull(selectedMediaStreamSet) { "MediaStreams are empty" }

    for (streamSet in media.mediaStreamSets) {
        if (streamSet.id == selectedMediaStreamSet.id) {
            break
        }
        selectedStreamSetIndex++
    }
    // -1 when no set's id matches the chosen set.
    if (selectedStreamSetIndex == media.mediaStreamSets.size) {
        selectedStreamSetIndex = -1
    }

    // Audio target in bits per second, replaced by the selected audio track's bitrate when that
    // track is found.
    var targetAudioBitrate = 128000

    selectedTracks[0]?.let {
        MediaUtils.findStream(media.mediaStreamSets, predicate = { stream -> stream.id == it })?.let {
            val resolution = (it.track as? VideoTrack)?.resolution
            // Only a positive resolution overrides the default cap.
            if (resolution != null && resolution != 0 && resolution >= 0) {
                maxResolution = resolution
            }
        }
    }

    selectedTracks[1]?.let {
        MediaUtils.findStream(media.mediaStreamSets, predicate = { stream -> stream.id == it })?.let {
            targetAudioBitrate = it.track.bitrate
        }
    }

    val selectedMediaStream: MediaStream = defaultStreamsOf(
            selectedMediaStreamSet.mediaStreams,
            maxResolution,
            targetAudioBitrate,
            adaptiveBlackList
    )

    // Values widen to nullable so types 2 and 3 can be recorded as explicitly cleared for ads.
    val updatedSelectedTracks = selectedTracks.toMutableMap<Int, String?>()
    if (media.isAd) {
        updatedSelectedTracks[2] = null
        updatedSelectedTracks[3] = null
    }
    // With no prior selection, the chosen stream is recorded. For video, an audio track is also
    // picked: an adaptive one first, else the bitrate closest to 128000. For example, 96000 and
    // 160000 are both 32000 away, and minByOrNull keeps the first.
    if (selectedTrackId == null) {
        val selectedTrack = selectedMediaStream.track
        if (selectedTrack is VideoTrack) {
            updatedSelectedTracks[0] = selectedMediaStream.track.id

            selectedMediaStreamSet.mediaStreams
                    .map { it.track }
                    .filterIsInstance<AudioTrack>()
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        updatedSelectedTracks[1] =
                                it.find { track -> track.isAdaptive }?.id
                                        ?: it.minByOrNull { track ->
                                            abs(track.bitrate - 128000)
                                        }?.id
                    }
        } else if (selectedTrack is AudioTrack) {
            updatedSelectedTracks[1] = selectedMediaStream.id
        }
    }
    return DefaultMediaStreamSource(
            mediaStreamSets = media.mediaStreamSets,
            mediaUrlTemplate = if (media.isAd) null else media.multiTrackSet?.let { it.mediaUrlTemplate },
            mediaTextList = media.mediaTexts,
            audioNormalizeParams = if (media.features.contains(Feature.AUDIO_PROCESSOR)) {
                media.audioNormalizeParams
            } else {
                null
            },
            isLive = media.isLive,
            selectedMediaStream = selectedMediaStream,
            selectedTracks = updatedSelectedTracks,
            streamSetGroupIndex = selectedStreamSetIndex,
            features = if ("NAVER".equals(media.providerName, ignoreCase = true)) {
                media.features
            } else {
                media.features.filterNot { it == Feature.INDEPENDENT_SEGMENTS }.toSet()
            },
            manifestResource = if (media.isAd) null else media.manifestResource,
            mediaMeta = if (media.isAd) null else media.mediaMeta,
            mediaResource = media.mediaResource,
            mediaDimension = media.mediaDimension,
            descriptors = if (media.isAd) emptyList() else media.descriptors
    ).apply {
        mediaId = if (!media.isLive && !media.isAd && !media.isLive) media.mediaMeta.id else null
        isAd = media.isAd
        // Extras are copied only when non-empty.
        media.extras.takeIf { it.isNotEmpty() }?.apply {
            extra.putAll(media.extras)
        }
    }
}

/**
 * An adaptive stream wins unless adaptiveBlackList is set; then a fixed stream is always chosen.
 */
private fun defaultStreamsOf(mediaStreams: List<MediaStream>, maxResolution: Int, targetAudioBitrate: Int = 128000, adaptiveBlackList: Boolean = false): MediaStream {
    return if (adaptiveBlackList) {
        getFixedStream(mediaStreams, maxResolution, targetAudioBitrate)
    } else {
        mediaStreams.find { it.track.isAdaptive } ?: getFixedStream(mediaStreams, maxResolution, targetAudioBitrate)
    }
}

/**
 * With any video stream, selection goes by the resolution cap. Audio-only lists take the bitrate
 * closest to the target, and an empty list throws NoSuchElementException from first().
 */
private fun getFixedStream(mediaStreams: List<MediaStream>, maxResolution: Int, targetAudioBitrate: Int): MediaStream {
    return if (mediaStreams.any { !it.isAudioOnly }) {
        MediaStreamSelector.findMediaStream(
                list = mediaStreams,
                resolution = maxResolution,
                selectionPolicy = MediaStreamSelector.SelectionPolicy.DEFAULT_HIGH,
                defaultResolution = maxResolution)
    } else {
        mediaStreams.minByOrNull { Math.abs(it.track.bitrate - targetAudioBitrate) }
                ?: mediaStreams.first()
    }
}
