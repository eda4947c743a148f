/*
 * Turns a Media description into a MediaStreamSource, the playback setup a player reads: stream
 * sets, the stream to start on, the selected track ids, text tracks and metadata. Several
 * interface properties (startPosition, mediaId, isAd) are stored as entries in the shared extra
 * map instead of fields. mediaStreamSourceOf wraps several concatenated media in a
 * ConcatenatedMediaStreamSource and otherwise builds one DefaultMediaStreamSource.
 * defaultMediaStreamSourceOf picks a stream set, then a start stream through defaultStreamsOf and
 * getFixedStream, then fills in default track ids and drops ad-only data.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.utils.findStream
import com.naver.prismplayer.utils.findStreamAndGroupIndex
import android.net.Uri
import com.naver.prismplayer.Descriptor
import com.naver.prismplayer.Feature
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.VideoTrack
import kotlin.math.abs

/**
 * 미디어 구성 정보를 나타낸다.
 *
 * @see MediaStream
 * @see MediaStreamSet
 * @see MediaText
 * @see MediaMeta
 * @see MediaResource
 */
interface MediaStreamSource {

    /**
     * 각종 동작과 관련된 key/value 값을 정의한다.
     */
    object Key {
        /**
         * Key for resume position
         */
        const val EXTRA_START_POSITION_KEY = "extra_start_position_key"
        /**
         * Key for setting cache key.
         */
        const val EXTRA_CACHE_KEY = "extra_player_cache_key"

        const val EXTRA_DEFAULT_OFFSET_KEY = "extra_start_offset_key"

        /**
         * Key for AD setting
         */
        const val EXTRA_AD = "extra_ad"
    }

    /**
     * [MediaStreamSource]을 생성하는 팩토리 클래스.
     */
    interface Factory {
        /**
         * [MediaStreamSource]을 생성한다.
         */
        fun create(): MediaStreamSource
    }

    /**
     * 시작 시간(ms)
     */
    var startPosition: Long
        get() = (extra[Key.EXTRA_START_POSITION_KEY] as? Long) ?: 0L
        set(value) {
            // The getter uses an as? Long cast, so an Int stored under this key reads back as 0,
            // the same as a missing entry.
            extra[Key.EXTRA_START_POSITION_KEY] = value
        }

    /**
     * Live Stream 여부.
     */
    val isLive: Boolean

    /**
     * 설명자 정보를 사용할 수 있으면 설명자 정보.
     */
    val descriptors: List<Descriptor>

    /**
     * 지원해야 하는 기능 목록.
     */
    val features: Set<Feature>
        get() = Feature.SUPPORTED_FEATURES

    /**
     * 미디어 컨텐츠의 크기 정보.
     */
    val dimension: MediaDimension

    /**
     * 미디어 컨텐츠의 구성 스트림 세트 정보.
     *
     * @see MediaStreamSet
     */
    val streamSets: List<MediaStreamSet>

    /**
     * 클라이언트에서 멀티 트랙 표출을 위한 Url template
     */
    val multiTrackUrlTemplate: String?

    /**
     * 텍스트 트랙 정보.
     *
     * @see MediaText
     */
    val textTracks: List<MediaText>?

    /**
     * 콘텐츠 볼륨 정규화를 위한 설정
     *
     * @see AudioNormalizeParams
     */
    val audioNormalizeParam: AudioNormalizeParams?

    /**
     * 트랙 선택 정보
     */
    var selectedTrack: Map<Int, String>

    /**
     * In defaultMediaStreamSourceOf this is the stream returned by defaultStreamsOf for the chosen
     * stream set.
     */
    val startStream: MediaStream?

    /**
     * 콘텐츠에 대한 메타 정보.
     *
     * @see MediaMeta
     */
    val meta: MediaMeta?

    /**
     * 로딩 화면 및 외부에서도 사용할 수 있는 Resource 정보.
     */
    val resource: MediaResource?

    /**
     * MediaStreamSource에 대한 기타 확장 Key/Value 정보
     */
    val extra: MutableMap<String, Any?>

    /**
     * Stored in extra under EXTRA_CACHE_KEY, so a non-String value there reads as null.
     */
    var mediaId: String?
        get() = extra[Key.EXTRA_CACHE_KEY] as? String
        set(value) {
            extra[Key.EXTRA_CACHE_KEY] = value
        }

    /**
     * Coverimage if exists.
     */
    val coverImage: Uri?
        get() = resource?.coverImage

    /**
     * 기본으로 선택할 AudioTrack의 groupIndex
     */
    var selectedTrackGroupIndex: Int

    /**
     * Left null by defaultMediaStreamSourceOf for ad media.
     */
    var manifestResource: ManifestResource?

    var isAd: Boolean
        get() = extra[Key.EXTRA_AD] == true
        set(value) {
            // The getter is true only when the stored value equals true; a missing entry reads as
            // false.
            extra[Key.EXTRA_AD] = value
        }

    /**
     * Every parameter defaults to the current value, and selectedTrackGroup defaults to the
     * selectedTrack id map, not selectedTrackGroupIndex. startPosition, mediaId and isAd have no
     * parameters of their own; they live in extra.
     */
    fun copyWith(
        streamSets: List<MediaStreamSet> = this.streamSets,
        multiTrackUrlTemplate: String? = this.multiTrackUrlTemplate,
        textTracks: List<MediaText>? = this.textTracks,
        audioNormalizeParam: AudioNormalizeParams? = this.audioNormalizeParam,
        selectedTrackGroup: Map<Int, String> = this.selectedTrack,
        startStream: MediaStream? = this.startStream,
        meta: MediaMeta? = this.meta,
        resource: MediaResource? = this.resource,
        dimension: MediaDimension = this.dimension,
        manifestResource: ManifestResource? = this.manifestResource,
        isLive: Boolean = this.isLive,
        features: Set<Feature> = this.features,
        extra: MutableMap<String, Any?> = this.extra,
        descriptors: List<Descriptor> = this.descriptors
    ): MediaStreamSource
}



/**
 * Each concatenated entry is built with the same selectedTracks and playbackParams and the default
 * adaptiveBlackList.
 */
fun mediaStreamSourceOf(media: Media,
                        selectedTracks: Map<Int, String> = emptyMap(),
                        playbackParams: PlaybackParams? = null): MediaStreamSource {
    val concatMedia = media.concatenatedMedia
    // Only a list of two or more entries becomes a concatenated source; null, empty and
    // single-entry lists fall back to the media itself.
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
    // Throws IllegalArgumentException for media with no stream sets.
    require(media.mediaStreamSets.isNotEmpty()) { "streamSets are empty" }

    // Starts from the requested or default resolution; a selected video track with a positive
    // resolution replaces it below.
    var maxResolution: Int =
            playbackParams?.defaultResolution ?: PlaybackParams.DEFAULT.defaultResolution
    var selectedStreamSetIndex = 0
    // A video track id takes priority over an audio id when choosing the stream set.
    val selectedTrackId = selectedTracks[0] ?: selectedTracks[1]
    // The second value from findStreamAndGroupIndex is used as an index into mediaStreamSets; when
    // no id is given or nothing matches, -1 makes getOrNull return null.
    var selectedMediaStreamSet: MediaStreamSet? = media.mediaStreamSets.getOrNull(
            selectedTrackId?.let { streamId ->
                media.mediaStreamSets.findStreamAndGroupIndex(streamId)?.second
            } ?: -1
    )

    // Only the first HLS or DASH set is considered, and takeIf discards it when it has no streams,
    // so a later HLS or DASH set is not tried here.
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

    // Throws IllegalStateException when no stream set has any streams.
    checkNotNull(selectedMediaStreamSet) { "MediaStreams are empty" }

    // Finds the position of the first set whose id matches the chosen set's id.
    for (streamSet in media.mediaStreamSets) {
        if (streamSet.id == selectedMediaStreamSet.id) {
            break
        }
        selectedStreamSetIndex++
    }
    // No match leaves the counter at the list size, which is stored as -1.
    if (selectedStreamSetIndex == media.mediaStreamSets.size) {
        selectedStreamSetIndex = -1
    }

    // Audio bitrate target in the same units as track.bitrate; replaced by the selected audio
    // track's bitrate below.
    var targetAudioBitrate = 128000

    selectedTracks[0]?.let {
        media.mediaStreamSets.findStream(predicate = { stream -> stream.id == it })?.let {
            val resolution = (it.track as? VideoTrack)?.resolution
            // Only a positive resolution replaces the default, so 0 or a negative value keeps
            // maxResolution.
            if (resolution != null && resolution != 0 && resolution >= 0) {
                maxResolution = resolution
            }
        }
    }

    selectedTracks[1]?.let {
        media.mediaStreamSets.findStream(predicate = { stream -> stream.id == it })?.let {
            targetAudioBitrate = it.track.bitrate
        }
    }

    // The start stream is chosen only from the selected set, never from the other sets.
    val selectedMediaStream: MediaStream = defaultStreamsOf(
            selectedMediaStreamSet.mediaStreams,
            maxResolution,
            targetAudioBitrate,
            adaptiveBlackList
    )

    // Values are made nullable so entries can be marked null; the mapNotNull at construction drops
    // them.
    val updatedSelectedTracks = selectedTracks.toMutableMap<Int, String?>()
    // For ads, keys 2 and 3 are set to null, so any caller selections under those keys are removed
    // from the result.
    if (media.isAd) {
        updatedSelectedTracks[2] = null
        updatedSelectedTracks[3] = null
    }
    // Defaults are filled in only when the caller gave neither a video nor an audio id.
    if (selectedTrackId == null) {
        val selectedTrack = selectedMediaStream.track
        if (selectedTrack is VideoTrack) {
            updatedSelectedTracks[0] = selectedMediaStream.track.id

            selectedMediaStreamSet.mediaStreams
                    .map { it.track }
                    .filterIsInstance<AudioTrack>()
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        // An adaptive audio track wins; otherwise the bitrate closest to 128000 is
                        // used, e.g. 96000 and 160000 both differ by 32000, so minByOrNull keeps
                        // the first one listed.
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
            streamSets = media.mediaStreamSets,
            multiTrackUrlTemplate = if (media.isAd) null else media.multiTrackSet?.let { it.mediaUrlTemplate },
            textTracks = media.mediaTexts,
            audioNormalizeParam = if (media.features.contains(Feature.AUDIO_PROCESSOR)) {
                // Normalization settings are passed on only when the media lists AUDIO_PROCESSOR.
                media.audioNormalizeParams
            } else {
                null
            },
            isLive = media.isLive,
            startStream = selectedMediaStream,
            selectedTrack = updatedSelectedTracks.mapNotNull { (type, id) -> id?.let { type to it } }.toMap(),
            selectedTrackGroupIndex = selectedStreamSetIndex,
            features = if ("NAVER".equals(media.providerName, ignoreCase = true)) {
                media.features
            } else {
                // Providers other than the matching name (compared ignoring case) lose
                // INDEPENDENT_SEGMENTS from their feature set.
                media.features.filterNot { it == Feature.INDEPENDENT_SEGMENTS }.toSet()
            },
            manifestResource = if (media.isAd) null else media.manifestResource,
            meta = if (media.isAd) null else media.mediaMeta,
            resource = media.mediaResource,
            dimension = media.mediaDimension,
            descriptors = if (media.isAd) emptyList() else media.descriptors
    ).apply {
        // A media id is set only for non-live, non-ad content.
        mediaId = if (!media.isLive && !media.isAd && !media.isLive) media.mediaMeta.id else null
        isAd = media.isAd
        // extras are copied last, so media entries under the same keys override the mediaId and
        // isAd values set just above.
        media.extras.takeIf { it.isNotEmpty() }?.apply {
            extra.putAll(media.extras)
        }
    }
}

private fun defaultStreamsOf(mediaStreams: List<MediaStream>, maxResolution: Int, targetAudioBitrate: Int = 128000, adaptiveBlackList: Boolean = false): MediaStream {
    // With adaptiveBlackList set, adaptive streams are skipped and a fixed stream is always
    // chosen.
    return if (adaptiveBlackList) {
        getFixedStream(mediaStreams, maxResolution, targetAudioBitrate)
    } else {
        mediaStreams.find { it.track.isAdaptive } ?: getFixedStream(mediaStreams, maxResolution, targetAudioBitrate)
    }
}

private fun getFixedStream(mediaStreams: List<MediaStream>, maxResolution: Int, targetAudioBitrate: Int): MediaStream {
    // Any stream with video sends the choice to the resolution selector, with maxResolution as
    // both the preferred and the default value.
    return if (mediaStreams.any { !it.isAudioOnly }) {
        MediaStreamSelector.findMediaStream(
                streams = mediaStreams,
                preferredResolution = maxResolution,
                selectionPolicy = MediaStreamSelector.SelectionPolicy.DEFAULT_HIGH,
                defaultResolution = maxResolution)
    } else {
        // Audio-only lists take the closest bitrate: for 64000, 128000 and 192000 with target
        // 160000, the differences are 96000, 32000 and 32000, so 128000 is returned as the first
        // minimum.
        mediaStreams.minByOrNull { Math.abs(it.track.bitrate - targetAudioBitrate) }
                ?: mediaStreams.first()
    }
}
