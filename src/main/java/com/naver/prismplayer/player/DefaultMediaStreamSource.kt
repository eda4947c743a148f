/*
 * Holds one playable source's stream sets, text tracks, track selection, manifest, metadata and
 * feature set behind the MediaStreamSource interface, with defaults for every field except
 * streamSets. copyWith turns the interface's copy request into the data class copy, so callers get
 * a new source without changing this one. Its selectedTrackGroup argument becomes selectedTrack.
 */
package com.naver.prismplayer.player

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
import com.naver.prismplayer.player.quality.trackType

/**
 * When startStream is given and selectedTrack is not, selectedTrack starts as a one-entry map from
 * that stream's track type to its id; without a startStream it starts empty. This default is
 * computed only at construction: copy passes selectedTrack explicitly, so a new startStream in
 * copyWith does not refresh the selection. The var properties take part in equals and hashCode, so
 * changing them alters equality. The extra map is shared by reference across copies.
 */
data class DefaultMediaStreamSource @JvmOverloads constructor(
    override val streamSets: List<MediaStreamSet>,
    override val multiTrackUrlTemplate: String? = null,
    override val textTracks: List<MediaText>? = null,
    override val audioNormalizeParam: AudioNormalizeParams? = null,
    override val isLive: Boolean = false,
    override val extra: MutableMap<String, Any?> = mutableMapOf(),
    override val startStream: MediaStream? = null,
    override var selectedTrack: Map<Int, String> = startStream?.let { mutableMapOf(it.track.trackType to it.id) }
        ?: emptyMap(),
    override var selectedTrackGroupIndex: Int = -1,
    override val features: Set<Feature> = Feature.SUPPORTED_FEATURES,
    override var manifestResource: ManifestResource? = null,
    override val meta: MediaMeta? = null,
    override val resource: MediaResource? = null,
    override val dimension: MediaDimension = MediaDimension(),
    override val descriptors: List<Descriptor> = emptyList()
) : MediaStreamSource {
    // Keeps the current selectedTrackGroupIndex; every other property is replaced.
    override fun copyWith(
        streamSets: List<MediaStreamSet>,
        multiTrackUrlTemplate: String?,
        textTracks: List<MediaText>?,
        audioNormalizeParam: AudioNormalizeParams?,
        selectedTrackGroup: Map<Int, String>,
        startStream: MediaStream?,
        meta: MediaMeta?,
        resource: MediaResource?,
        dimension: MediaDimension,
        manifestResource: ManifestResource?,
        isLive: Boolean,
        features: Set<Feature>,
        extra: MutableMap<String, Any?>,
        descriptors: List<Descriptor>
    ): MediaStreamSource = copy(
        streamSets = streamSets,
        multiTrackUrlTemplate = multiTrackUrlTemplate,
        textTracks = textTracks,
        audioNormalizeParam = audioNormalizeParam,
        selectedTrack = selectedTrackGroup,
        startStream = startStream,
        meta = meta,
        resource = resource,
        dimension = dimension,
        manifestResource = manifestResource,
        isLive = isLive,
        features = features,
        extra = extra,
        descriptors = descriptors
    )
}
