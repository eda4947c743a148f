/*
 * Media holds an immutable description of one playable item: grouped stream sets, optional
 * concatenated child media, text tracks, ad and live flags, metadata and extra vendor attributes.
 * The primary constructor takes stream sets directly, while the deprecated secondary constructor
 * and copy() place a flat stream list at set position 0 and alternatives at position 1; the
 * deprecated getters read them back from those same positions. Derived getters recompute
 * seekability, VR, aspect ratio, timeline offsets and audio-only status from stored fields on
 * every access. buildUpon() seeds a MediaBuilder whose chained setters mutate private state until
 * build() merges legacy stream lists and tracking lists into a new Media.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.Player
import com.naver.prismplayer.utils.mediaStreamSetOf
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.VideoTrack
/**
 * 미디어 리소스 클래스
 */
class Media(

    // 미디어를 구성하는 스트림 Set
    val mediaStreamSets: List<MediaStreamSet>,

    // 미디어 리스트 : 컨테이너 미디어를 구성할 경우
    val concatenatedMedia: List<Media>? = null,

    val multiTrackSet: MultiTrackSet? = null,

    val mediaTexts: List<MediaText>? = null,

    // 광고 구분값
    val isAd: Boolean = false,

    // 영상 전체 시간(msec)
    val durationInMsec: Long = Player.C.TIME_UNSET,

    // 실시간 여부
    val isLive: Boolean = false,

    // 광고 정보
    val mediaAdRequest: MediaAdRequest? = null,

    val mediaApi: MediaApi = MediaApi(),

    // 미디어 메타정보
    val mediaMeta: MediaMeta = MediaMeta(),

    // 미디어 소스
    val mediaResource: MediaResource = MediaResource(),

    val mediaDimension: MediaDimension = MediaDimension(),

    // 오디오 노멀라이저 정보
    val audioNormalizeParams: AudioNormalizeParams? = null,

    // 클립 영상인경우의 정보
    val clip: Clip? = null,

    /**
     * 최초 재생 위치(ms)
     */
    val initialPositionMs: Long = Player.C.TIME_UNSET,

    val features: Set<Feature> = Feature.SUPPORTED_FEATURES,

    /**
     * 미디어 자체가 아닌 vendor 측에서 필요한 attribute 들을 U lib 에서 다룰 필요가 없는 경우 이 곳에 담을 수 있다.
     */
    val extras: Map<String, Any> = emptyMap(),

    val manifestResource: ManifestResource? = null,

    val descriptors: List<Descriptor> = emptyList()
) {
    /**
     * The deprecation message carries a constructor signature as plain text, with no ReplaceWith,
     * so the IDE offers no automatic replacement; the suppression silences the inspection that
     * asks for one.
     */
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated(
        """
        constructor(
          mediaStreamSets: List<MediaStreamSet>,
          concatenatedMedia: List<Media>? = null,
          multiTrackSet: MultiTrackSet? = null,
          mediaTexts: List<MediaText>? = null,
          isAd: Boolean = false,
          durationInMsec: Long = Player.C.TIME_UNSET,
          isLive: Boolean = false,
          mediaAdRequest: MediaAdRequest? = null,
          mediaApi: MediaApi = MediaApi(),
          mediaMeta: MediaMeta = MediaMeta(),
          mediaResource: MediaResource = MediaResource(),
          mediaDimension: MediaDimension = MediaDimension(),
          audioNormalizeParams: AudioEffectParams? = null,
          clip: Clip? = null,
          initialPositionMs: Long = Player.C.TIME_UNSET,
          features: Set<Feature> = Feature.SUPPORTED_FEATURES,
          extras: Map<String, Any> = emptyMap(),
          manifestResource: ManifestResource? = null
        ) 
        """
    )
    /**
     * Converts the flat form into stream sets: mediaStreams always becomes position 0, even when
     * empty, and alternativeStreams becomes position 1 only when non-null. For example, two
     * streams with null alternatives yield a one-entry mediaStreamSets.
     */
    constructor(
        mediaStreams: List<MediaStream>,
        concatenatedMedia: List<Media>? = null,
        alternativeStreams: List<MediaStream>? = null,
        multiTrackSet: MultiTrackSet? = null,
        mediaTexts: List<MediaText>? = null,
        isAd: Boolean = false,
        durationInMsec: Long = Player.C.TIME_UNSET,
        isLive: Boolean = false,
        mediaAdRequest: MediaAdRequest? = null,
        mediaApi: MediaApi = MediaApi(),
        mediaMeta: MediaMeta = MediaMeta(),
        mediaResource: MediaResource = MediaResource(),
        mediaDimension: MediaDimension = MediaDimension(),
        audioNormalizeParams: AudioNormalizeParams? = null,
        clip: Clip? = null,
        initialPositionMs: Long = Player.C.TIME_UNSET,
        features: Set<Feature> = Feature.SUPPORTED_FEATURES,
        extras: Map<String, Any> = emptyMap(),
        manifestResource: ManifestResource? = null,
        descriptors: List<Descriptor> = emptyList()
    ) : this(
        mutableListOf<MediaStreamSet>().apply {
            // Position 0 is added first, so the getter mediaStreams reads these streams back.
            this += mediaStreamSetOf(0, mediaStreams)
            // A null check only, so an empty alternativeStreams list still creates a second, empty
            // set.
            if (alternativeStreams != null) {
                this += mediaStreamSetOf(1, alternativeStreams)
            }
        },
        concatenatedMedia,
        multiTrackSet,
        mediaTexts,
        isAd,
        durationInMsec,
        isLive,
        mediaAdRequest,
        mediaApi,
        mediaMeta,
        mediaResource,
        mediaDimension,
        audioNormalizeParams,
        clip,
        initialPositionMs,
        features,
        extras,
        manifestResource,
        descriptors
    )

    @Deprecated(
        "use mediaStreamSets",
        ReplaceWith("mediaStreamSets.firstOrNull()?.mediaStreams ?: emptyList()")
    )
    /**
     * Returns an empty list, never null, when there are no stream sets.
     */
    val mediaStreams: List<MediaStream> get() = mediaStreamSets.firstOrNull()?.mediaStreams ?: emptyList()

    @Deprecated(
        "use mediaStreamSets",
        ReplaceWith("mediaStreamSets.getOrNull(1)?.mediaStreams")
    )
    /**
     * Null whenever fewer than two stream sets exist, which includes media built without
     * alternatives.
     */
    val alternativeStreams: List<MediaStream>? get() = mediaStreamSets.getOrNull(1)?.mediaStreams

    /**
     * Live media is seekable only if the time machine flag is set, whatever the provider; non-live
     * media is seekable unless the provider name equals "VINGO". For example, a live item with
     * isTimeMachine false gives false.
     */
    val isSeekable get() = when {
        isLive -> mediaMeta.isTimeMachine
        else -> mediaMeta.providerName != "VINGO"
    }

    val providerName get() = mediaMeta.providerName

    /**
     * Uses the same string comparison as isSeekable, so any non-live media with this flag true
     * reports isSeekable false.
     */
    val isFakeOnAir get() = mediaMeta.providerName == "VINGO"

    /**
     * A null multiTrackSet counts as not multi-track.
     */
    val isMultiTrack get() = multiTrackSet?.isValid ?: false

    /**
     * Only these three projection types count; any other projection type gives false.
     */
    val isVirtualReality
        get() = mediaDimension.projectionType in arrayOf(
            MediaProjectionType.PROJECTION_EQUIRECTANGULAR,
            MediaProjectionType.PROJECTION_MESH,
            MediaProjectionType.PROJECTION_CUBE
        )

    /**
     * Looks only at the first stream set and at streams whose track is a VideoTrack, then picks
     * the one with the largest resolution value. It returns that track's raw width and height, not
     * a reduced ratio; for example, streams of 1280x720 and 1920x1080 give 1920 to 1080 if the
     * latter has the larger resolution. It falls back to 0 to 0 when there are no sets or no video
     * tracks.
     */
    val displayAspectRatio: Pair<Int, Int> get() {
        return mediaStreamSets.firstOrNull()
            ?.mediaStreams
            ?.asSequence()
            ?.filter { it.track is VideoTrack }
            ?.maxByOrNull { (it.track as? VideoTrack)?.resolution ?: 0 }
            ?.let { (it.track as? VideoTrack)?.run { width to height } }
            ?: 0 to 0
    }

    /**
     * Builds the cumulative start offsets of the concatenated children, so the list has one more
     * entry than there are children.
     */
    val concatenatedTimeline: List<Long>
        get() = (concatenatedMedia)?.let {
            // The running total starts at zero, so the first child starts at 0 ms.
            var lastTimeMs = 0L
            mutableListOf<Long>().apply {
                add(lastTimeMs)
                // For child durations of 3000 and 5000 this gives [0, 3000, 8000]. Each
                // durationInMsec is added unchanged, with no check for an unset value.
                it.forEach { concat -> lastTimeMs += concat.durationInMsec; add(lastTimeMs) }
            }
        } ?: emptyList()

    /**
     * Returns true only if every stream in every set is audio-only; a set of audio streams plus a
     * set containing one video stream gives false.
     */
    fun isAudioOnly(): Boolean {
        // No stream sets at all counts as audio-only.
        if (mediaStreamSets.isEmpty()) return true

        mediaStreamSets.forEach {
            // A single empty set makes the whole media not audio-only, even if the other sets are
            // all audio.
            if (it.mediaStreams.isEmpty()) return false
            if (!it.mediaStreams.all { stream -> stream.isAudioOnly }) return false
        }

        return true
    }

    /**
     * Rebuilds through the deprecated flat constructor, so the defaults carry only set positions 0
     * and 1. Any further stream sets are dropped: a media with three sets copies to two, and one
     * with a single set copies to one because alternativeStreams defaults to null.
     */
    @Deprecated("use MediaBuilder", ReplaceWith("use MediaBuilder"))
    fun copy(
        mediaStreams: List<MediaStream> = this.mediaStreams,
        concatenatedMedia: List<Media>? = this.concatenatedMedia,
        alternativeStreams: List<MediaStream>? = this.alternativeStreams,
        multiTrackSet: MultiTrackSet? = this.multiTrackSet,
        mediaTexts: List<MediaText>? = this.mediaTexts,
        isAd: Boolean = this.isAd,
        durationInMsec: Long = this.durationInMsec,
        isLive: Boolean = this.isLive,
        mediaAdRequest: MediaAdRequest? = this.mediaAdRequest,
        mediaApi: MediaApi = this.mediaApi,
        mediaMeta: MediaMeta = this.mediaMeta,
        mediaResource: MediaResource = this.mediaResource,
        mediaDimension: MediaDimension = this.mediaDimension,
        audioNormalizeParams: AudioNormalizeParams? = this.audioNormalizeParams,
        clip: Clip? = this.clip,
        initialPositionMs: Long = this.initialPositionMs,
        features: Set<Feature> = this.features,
        extras: Map<String, Any> = this.extras,
        manifestResource: ManifestResource? = this.manifestResource,
        descriptors: List<Descriptor> = this.descriptors
    ) = Media(
        mediaStreams = mediaStreams,
        concatenatedMedia = concatenatedMedia,
        alternativeStreams = alternativeStreams,
        multiTrackSet = multiTrackSet,
        mediaTexts = mediaTexts,
        isAd = isAd,
        durationInMsec = durationInMsec,
        isLive = isLive,
        mediaAdRequest = mediaAdRequest,
        mediaApi = mediaApi,
        mediaMeta = mediaMeta,
        mediaResource = mediaResource,
        mediaDimension = mediaDimension,
        audioNormalizeParams = audioNormalizeParams,
        clip = clip,
        initialPositionMs = initialPositionMs,
        features = features,
        extras = extras,
        manifestResource = manifestResource,
        descriptors = descriptors
    )

    /**
     * Copies the stream set list into a new mutable list, so builder edits and the legacy
     * insertion in build() do not touch this Media's list; other fields are passed as they are.
     * The builder's own tracking list starts empty, so existing trackings stay inside mediaApi.
     */
    fun buildUpon(): MediaBuilder =
        MediaBuilder(
            mediaStreamSets.toMutableList(),
            concatenatedMedia,
            multiTrackSet,
            mediaTexts,
            isAd,
            durationInMsec,
            isLive,
            mediaAdRequest,
            mediaApi,
            mediaMeta,
            mediaResource,
            mediaDimension,
            audioNormalizeParams,
            clip,
            initialPositionMs,
            features,
            extras,
            manifestResource,
            descriptors
        )

    /**
     * JvmOverloads generates Java overloads for the defaulted constructor parameters. Every setter
     * returns the same builder for chaining. Calling build() more than once replaces legacy sets
     * at positions 0 and 1 rather than stacking them.
     */
    class MediaBuilder
    @JvmOverloads
    constructor(
        private var mediaStreamSets: MutableList<MediaStreamSet> = mutableListOf(),
        private var concatenatedMedia: List<Media>? = null,
        private var multiTrackSet: MultiTrackSet? = null,
        private var mediaTexts: List<MediaText>? = null,
        private var isAd: Boolean = false,
        private var durationInMsec: Long = Player.C.TIME_UNSET,
        private var isLive: Boolean = false,
        private var mediaAdRequest: MediaAdRequest? = null,
        private var mediaApi: MediaApi = MediaApi(),
        private var mediaMeta: MediaMeta = MediaMeta(),
        private var mediaResource: MediaResource = MediaResource(),
        private var mediaDimension: MediaDimension = MediaDimension(),
        private var audioNormalizeParams: AudioNormalizeParams? = null,
        private var clip: Clip? = null,
        private var initialPositionMs: Long = Player.C.TIME_UNSET,
        private var features: Set<Feature> = Feature.SUPPORTED_FEATURES,
        private var extras: Map<String, Any> = emptyMap(),
        private var manifestResource: ManifestResource? = null,
        private var descriptors: List<Descriptor> = emptyList()
    ) {
        // Replaces the contents while keeping the same list object, discarding any sets added
        // earlier.
        fun mediaStreamSets(mediaStreamSets: List<MediaStreamSet>): MediaBuilder {
            this.mediaStreamSets.clear()
            this.mediaStreamSets.addAll(mediaStreamSets)
            return this
        }

        // Appends after the existing sets instead of replacing them; a call with no arguments
        // changes nothing.
        fun mediaStreamSet(vararg mediaStreamSets: MediaStreamSet): MediaBuilder {
            if (mediaStreamSets.isNotEmpty()) {
                this.mediaStreamSets.addAll(mediaStreamSets)
            }
            return this
        }

        @Deprecated(
            "use [mediaStreamSets]"
        )
        // Stored apart from mediaStreamSets; build() puts a non-empty list at position 0,
        // replacing the first set whatever order the setters were called in. An empty list is
        // ignored.
        fun mediaStreams(mediaStreams: List<MediaStream>): MediaBuilder {
            legacyMediaStreams = mediaStreams
            return this
        }

        fun concatenatedMedia(concatenatedMedia: List<Media>): MediaBuilder {
            this.concatenatedMedia = concatenatedMedia
            return this
        }

        @Deprecated(
            "use [mediaStreamSets]"
        )
        // Stored apart and put at position 1 by build(), replacing any existing second set; an
        // empty list is ignored.
        fun alternativeStreams(alternativeStreams: List<MediaStream>): MediaBuilder {
            legacyAlternativeStreams = alternativeStreams
            return this
        }

        fun multiTrackSet(multiTrackSet: MultiTrackSet?): MediaBuilder {
            this.multiTrackSet = multiTrackSet
            return this
        }

        fun mediaTexts(mediaTexts: List<MediaText>?): MediaBuilder {
            this.mediaTexts = mediaTexts
            return this
        }

        fun durationInMsec(durationInMsec: Long): MediaBuilder {
            this.durationInMsec = durationInMsec
            return this
        }

        fun isLive(isLive: Boolean): MediaBuilder {
            this.isLive = isLive
            return this
        }

        fun mediaAdRequest(mediaAdRequest: MediaAdRequest?): MediaBuilder {
            this.mediaAdRequest = mediaAdRequest
            return this
        }

        // Shared counter that stamps mediaApi() and overwriting mediaTracking() calls, so build()
        // can tell which came last. For example, mediaApi() takes seq 1 and a later overwrite
        // takes seq 2, so the builder trackings win.
        private var mediaApiUpdateSeq = 0
        private var nextSeq = 1
        // Each call takes the next shared sequence number, so a later call outranks an earlier
        // overwriting mediaTracking().
        fun mediaApi(mediaApi: MediaApi): MediaBuilder {
            this.mediaApi = mediaApi
            this.mediaApiUpdateSeq = nextSeq++
            return this
        }

        // Stays 0 until an overwriting mediaTracking() call, so without one any mediaApi() call
        // ranks later and the trackings are merged rather than replaced.
        private var trackingsUpdateSeq = 0
        private val trackings = mutableListOf<MediaTracking>()
        // Without overwrite the tracking is appended to the builder list. With overwrite, earlier
        // builder trackings are discarded and the call is stamped so build() can drop the
        // trackings of any mediaApi set before it.
        fun mediaTracking(
            mediaTracking: MediaTracking,
            overwrite: Boolean = false
        ): MediaBuilder {
            if (overwrite) {
                trackings.clear()
                trackingsUpdateSeq = nextSeq++
            }
            trackings.add(mediaTracking)
            return this
        }

        fun mediaMeta(mediaMeta: MediaMeta): MediaBuilder {
            this.mediaMeta = mediaMeta
            return this
        }

        fun mediaResource(mediaResource: MediaResource): MediaBuilder {
            this.mediaResource = mediaResource
            return this
        }

        fun mediaDimension(mediaDimension: MediaDimension): MediaBuilder {
            this.mediaDimension = mediaDimension
            return this
        }

        fun clip(clip: Clip?): MediaBuilder {
            this.clip = clip
            return this
        }

        fun initialPositionMs(initialPositionMs: Long): MediaBuilder {
            this.initialPositionMs = initialPositionMs
            return this
        }

        fun audioNormalizeParams(audioNormalizeParams: AudioNormalizeParams?): MediaBuilder {
            this.audioNormalizeParams = audioNormalizeParams
            return this
        }

        fun features(features: Set<Feature>): MediaBuilder {
            this.features = features
            return this
        }

        // Copies into a new set before adding, so the existing set, by default SUPPORTED_FEATURES,
        // is not changed; adding a feature already present leaves the contents unchanged.
        fun addFeature(feature: Feature): MediaBuilder {
            return features(features.toMutableSet().apply { add(feature) })
        }

        fun extras(extras: Map<String, Any>, overwrite: Boolean = false): MediaBuilder {
            // By default it merges, and keys in the new map win over existing ones; with overwrite
            // the whole map is replaced, so an empty map clears all extras.
            this.extras = if (overwrite) extras else this.extras.toMutableMap().apply { putAll(extras) }
            return this
        }

        fun manifestResource(manifestResource: ManifestResource): MediaBuilder {
            this.manifestResource = manifestResource
            return this
        }

        fun descriptors(descriptors: List<Descriptor>): MediaBuilder {
            this.descriptors = descriptors
            return this
        }

        // Both legacy lists start empty, so build() leaves the stream sets alone unless a
        // deprecated setter was given a non-empty list.
        private var legacyMediaStreams: List<MediaStream> = mutableListOf()
        private var legacyAlternativeStreams: List<MediaStream> = emptyList()

        // Applies the legacy stream lists to mediaStreamSets in place, then picks the final
        // trackings of mediaApi.
        fun build(): Media {
            with(mediaStreamSets) {
                if (legacyMediaStreams.isNotEmpty()) {
                    // Replaces the current first set instead of pushing it back to position 1.
                    if (isNotEmpty()) removeAt(0)
                    add(
                        0,
                        mediaStreamSetOf(0, legacyMediaStreams)
                    )
                }
                if (legacyAlternativeStreams.isNotEmpty()) {
                    // Pads position 0 with an empty set so the alternatives can sit at position 1;
                    // for example, only alternativeStreams given yields [empty set, alternatives].
                    if (isEmpty()) add(mediaStreamSetOf(0, emptyList<MediaStream>()))
                    // Replaces any existing second set; sets from position 2 onward shift back
                    // into place after the insert.
                    if (size > 1) removeAt(1)
                    add(
                        1,
                        mediaStreamSetOf(1, legacyAlternativeStreams)
                    )
                }
            }

            // toList() takes a snapshot, so later builder calls do not change the built Media's
            // stream sets.
            return Media(
                mediaStreamSets = mediaStreamSets.toList(),
                concatenatedMedia = concatenatedMedia,
                multiTrackSet = multiTrackSet,
                mediaTexts = mediaTexts,
                isAd = isAd,
                durationInMsec = durationInMsec,
                isLive = isLive,
                mediaAdRequest= mediaAdRequest,
                mediaApi = if (trackings.isNotEmpty()) {
                    // Only builder trackings cause a copy of mediaApi; the choice below decides
                    // whether they replace or extend the trackings inside it.
                    mediaApi.copy(
                        trackings = if (mediaApi.trackings.isNullOrEmpty()) {
                            // If mediaApi has no trackings, the builder's list is used as it is.
                            trackings
                        } else if (mediaApiUpdateSeq < trackingsUpdateSeq) {
                            // An overwriting mediaTracking() after the last mediaApi() wins. For
                            // example, mediaApi() at seq 1 and an overwrite at seq 2 keeps only
                            // the builder trackings.
                            trackings
                        } else {
                            // Otherwise both are kept, with mediaApi's trackings first and the
                            // builder's appended after them.
                            mutableListOf<MediaTracking>().apply {
                                mediaApi.trackings?.let { addAll(it) }
                                addAll(trackings)
                            }
                        }
                    )
                } else {
                    // With no builder trackings, the given mediaApi passes through untouched.
                    mediaApi
                },
                mediaMeta = mediaMeta,
                mediaResource = mediaResource,
                mediaDimension = mediaDimension,
                audioNormalizeParams = audioNormalizeParams,
                clip = clip,
                initialPositionMs = initialPositionMs,
                features = features,
                extras = extras,
                manifestResource = manifestResource,
                descriptors = descriptors
            )
        }
    }
}
