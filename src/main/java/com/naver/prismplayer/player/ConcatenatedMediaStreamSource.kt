/*
 * Wraps one base MediaStreamSource and forwards every MediaStreamSource member to it, while also
 * holding a list of concatenated sources that this class never reads itself. Each getter reads the
 * base on every call, so later changes to the base show through the wrapper. Each setter writes
 * straight into the base, so changes made through the wrapper are also seen by anyone holding the
 * base. copyWith is handed to the base, so its result is built by the base source and not by this
 * wrapper.
 */
package com.naver.prismplayer.player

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

/**
 * baseSource supplies every forwarded value, and concatenatedSources is only stored here and
 * defaults to an empty list.
 */
class ConcatenatedMediaStreamSource(
    baseSource: MediaStreamSource,
    val concatenatedSources: List<MediaStreamSource> = emptyList()
) : MediaStreamSource {

    /**
     * Uses the list's first element as the base, so the base also stays inside
     * concatenatedSources; an empty list throws IndexOutOfBoundsException from
     * concatenatedSources[0].
     */
    constructor(concatenatedSources: List<MediaStreamSource>) : this(concatenatedSources[0], concatenatedSources)

    /**
     * Holds the same reference as baseSource, not a copy, which is why writes through the setters
     * below reach the caller's source.
     */
    private val delegate = baseSource
    override val startStream: MediaStream? get() = delegate.startStream
    override val coverImage: Uri? get() = delegate.coverImage
    /**
     * Writes through to the base, so setting the position here also changes it on the base source.
     */
    override var startPosition: Long
        get() = delegate.startPosition
        set(value) {
            delegate.startPosition = value
        }
    override val resource: MediaResource? get() = delegate.resource
    override var manifestResource: ManifestResource?
        get() = delegate.manifestResource
        set(value) {
            delegate.manifestResource = value
        }
    override val dimension: MediaDimension get() = delegate.dimension
    override val isLive: Boolean get() = delegate.isLive
    /**
     * Returns the base's own mutable map, so entries put in through this wrapper land in the base.
     */
    override val extra: MutableMap<String, Any?> get() = delegate.extra
    override val streamSets: List<MediaStreamSet> get() = delegate.streamSets
    override var selectedTrack: Map<Int, String>
        get() = delegate.selectedTrack
        set(value) {
            delegate.selectedTrack = value
        }
    override var selectedTrackGroupIndex: Int
        get() = delegate.selectedTrackGroupIndex
        set(value) {
            delegate.selectedTrackGroupIndex = value
        }
    override val multiTrackUrlTemplate: String? get() = delegate.multiTrackUrlTemplate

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
    ): MediaStreamSource {
        // The copy comes from the base source, so concatenatedSources is not passed into it by
        // this class.
        return delegate.copyWith(streamSets, multiTrackUrlTemplate, textTracks, audioNormalizeParam, selectedTrackGroup, startStream, meta, resource, dimension, manifestResource, isLive, features, extra, descriptors)
    }

    override val textTracks: List<MediaText>? get() = delegate.textTracks
    override val audioNormalizeParam: AudioNormalizeParams? get() = delegate.audioNormalizeParam
    override val meta: MediaMeta? get() = delegate.meta
    override val features: Set<Feature> get() = delegate.features
    override val descriptors: List<Descriptor> get() = delegate.descriptors

    override var mediaId: String?
        get() = delegate.mediaId
        set(value) {
            delegate.mediaId = value
        }

    override var isAd: Boolean
        get() = delegate.isAd
        set(value) {
            delegate.isAd = value
        }
}
