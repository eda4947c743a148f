/*
 * Describes one playable stream: its uri, a Track whose type marks it as audio or video, optional
 * secure parameters and DRM data, and a protocol. Unless given, the protocol is guessed from the
 * uri, and isFreeToAir is true when contentProtections is null or empty. The deprecated
 * constructor and copy take a VideoQuality plus an isAudioOnly flag and turn them into a Track
 * before delegating to the primary constructor. copyWith is the Track-based counterpart. The
 * derived properties read only track or protocol.
 */
package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.quality.asVideoQuality

class MediaStream(
    val uri: Uri,
    val track: Track,
    val secureParameters: Map<String, String>? = null,
    val trackMap: Map<String, Uri>? = null,
    val uriFrom: String? = null,
    val contentProtections: List<ContentProtection>? = null,
    val isLowLatency: Boolean = false,
    val protocol: MediaStreamProtocol = MediaStreamProtocol.guess(uri),
    val downloadUri: Uri = Uri.EMPTY,
    val isFreeToAir: Boolean = contentProtections.isNullOrEmpty()
) {
    /**
     * With isAudioOnly the quality becomes an AudioTrack that keeps its id, bitrate and
     * isAdaptive, with channelCount -1. Otherwise the VideoQuality itself is passed as the track.
     */
    @Deprecated(
        message = "use track, instead of videoQuality",
    )
    constructor(
        uri: Uri,
        videoQuality: VideoQuality,
        secureParameters: Map<String, String>? = null,
        trackMap: Map<String, Uri>? = null,
        uriFrom: String? = null,
        contentProtections: List<ContentProtection>? = null,
        isLowLatency: Boolean = false,
        isAudioOnly: Boolean = false,
        protocol: MediaStreamProtocol = MediaStreamProtocol.guess(uri),
        downloadUri: Uri = Uri.EMPTY,
        isFreeToAir: Boolean = contentProtections.isNullOrEmpty()
    ) : this(
        uri,
        if (isAudioOnly) AudioTrack(videoQuality.id, videoQuality.bitrate, channelCount = -1, isAdaptive = videoQuality.isAdaptive) else videoQuality,
        secureParameters,
        trackMap,
        uriFrom,
        contentProtections,
        isLowLatency,
        protocol,
        downloadUri,
        isFreeToAir
    )

    val id: String get() = track.id
    val isAudioOnly: Boolean get() = track is AudioTrack
    val isHls: Boolean get() = protocol == MediaStreamProtocol.HLS

    /**
     * only video track
     */
    @Deprecated(
        message = "use [Track] instead of this",
        replaceWith = ReplaceWith("MediaStream.track as? VideoTrack")
    )
    /**
     * For any track that is not a VideoTrack, such as an audio track, this returns
     * VideoQuality.EMPTY rather than null.
     */
    val videoQuality: VideoQuality
        get() = (track as? VideoTrack)?.asVideoQuality() ?: VideoQuality.EMPTY

    /**
     * UNKNOWN protocol never allows speed changes. PD allows them only when uriFrom is null. Every
     * other protocol, HLS included, allows them.
     */
    internal fun isPlaybackSpeedAdjustable(): Boolean =
        when(protocol) {
            MediaStreamProtocol.UNKNOWN -> false
            MediaStreamProtocol.PD -> uriFrom == null
            else -> true
        }

    /**
     * The defaults are copied as they stand, not recomputed. Changing uri keeps the old protocol,
     * and passing new contentProtections keeps the old isFreeToAir unless those are given as well.
     */
    fun copyWith(
        uri: Uri = this.uri,
        track: Track = this.track,
        secureParameters: Map<String, String>? = this.secureParameters,
        trackMap: Map<String, Uri>? = this.trackMap,
        uriFrom: String? = this.uriFrom,
        contentProtections: List<ContentProtection>? = this.contentProtections,
        isLowLatency: Boolean = this.isLowLatency,
        protocol: MediaStreamProtocol = this.protocol,
        downloadUri: Uri = this.downloadUri,
        isFreeToAir: Boolean = this.isFreeToAir
    ) = MediaStream(
        uri,
        track,
        secureParameters,
        trackMap,
        uriFrom,
        contentProtections,
        isLowLatency,
        protocol,
        downloadUri,
        isFreeToAir
    )


    /**
     * Routes through the deprecated constructor, so the isAudioOnly argument decides whether
     * videoQuality is wrapped as an AudioTrack or used directly as the track.
     */
    @Deprecated(
        message = "use copyWith(track = Track)",
        ReplaceWith("copyWith(uri = uri, track = track, secureParameters = secureParameters, trackMap = trackMap, uriFrom = uriFrom, contentProtections = contentProtections, isLowLatency = isLowLatency, isAudioOnly = isAudioOnly, protocol = protocol, downloadUri = downloadUri)")
    )
    fun copy(
        uri: Uri = this.uri,
        videoQuality: VideoQuality = this.videoQuality,
        secureParameters: Map<String, String>? = this.secureParameters,
        trackMap: Map<String, Uri>? = this.trackMap,
        uriFrom: String? = this.uriFrom,
        contentProtections: List<ContentProtection>? = this.contentProtections,
        isLowLatency: Boolean = this.isLowLatency,
        isAudioOnly: Boolean = this.isAudioOnly,
        protocol: MediaStreamProtocol = this.protocol,
        downloadUri: Uri = this.downloadUri,
        isFreeToAir: Boolean = this.isFreeToAir
    ) = MediaStream(
        uri,
        videoQuality,
        secureParameters,
        trackMap,
        uriFrom,
        contentProtections,
        isLowLatency,
        isAudioOnly,
        protocol,
        downloadUri,
        isFreeToAir
    )
}
