@file:JvmName("LoaderKt")

package com.naver.prismplayer

import com.naver.prismplayer.player.exocompat.fetchDashManifest
import com.naver.prismplayer.player.exocompat.fetchHlsManifest
import com.naver.prismplayer.player.exocompat.mediaOf
import androidx.media3.exoplayer.dash.manifest.DashManifest
import com.naver.prismplayer.Feature.MEDIA_SEQUENCE_CACHE_KEY
import com.naver.prismplayer.MediaStreamProtocol.DASH
import com.naver.prismplayer.MediaStreamProtocol.HLS
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.findStream
import com.naver.prismplayer.utils.findStreamAndGroupIndex
import com.naver.prismplayer.utils.io
import io.reactivex.Single
import com.naver.prismplayer.player.PrismPlayerException

/**
 * Manifest 로딩을 자동으로 수행합니다.
 *
 * 다음과 같은 로딩을 수행할 수 있습니다.
 *  - HLS Master playlist
 *  - DASH manifest
 *
 * concatenatedMedia가 있으면 로딩하지 않고 그대로 방출합니다.
 *
 * @see [loadHlsMasterPlaylist]
 * @see [loadDashManifest]
 * @see [concatenatedMedia]
 */
fun Media.loadManifest(): Single<Media> {
    // Non-empty concatenatedMedia is emitted unchanged; each loader below repeats this check
    // because it can also be called directly.
    if (concatenatedMedia?.isNotEmpty() == true) return Single.just(this)

    return when {
        // Branch order matters: low-latency HLS is chosen only when a P2P config exists and P2P is
        // supported. Otherwise adaptive HLS wins over DASH, so a media with both loads only the
        // HLS manifest.
        mediaApi.p2pConfig != null &&
            Feature.P2P.isSupported() &&
            mediaStreamSets.findStream {
                it.isLowLatency && it.track.isAdaptive && it.protocol == HLS
            } != null -> loadLlHlsMasterPlaylist()

        mediaStreamSets.findStreamAndGroupIndex {
            it.track.isAdaptive && it.protocol == HLS
        } != null -> loadHlsMasterPlaylist()

        mediaStreamSets.findStreamAndGroupIndex {
            it.track.isAdaptive && it.protocol == DASH
        } != null -> loadDashManifest()

        else -> Single.just(this)
    }
}

/**
 * Same flow as loadHlsMasterPlaylist, but only for low-latency adaptive HLS streams.
 */
private fun Media.loadLlHlsMasterPlaylist(): Single<Media> {
    if (concatenatedMedia?.isNotEmpty() == true) return Single.just(this)

    val (stream, groupIndex) = mediaStreamSets.findStreamAndGroupIndex {
        it.isLowLatency && it.track.isAdaptive && it.protocol == HLS
    } ?: return Single.just(this)

    return fetchHlsManifest(
        stream.uri,
        mediaMeta.id.takeIf { !isAd && !isLive },
        manifestResource,
        stream.contentProtections,
        features.contains(MEDIA_SEQUENCE_CACHE_KEY)
    ).map { (manifest, rawData) ->
        mediaOf(this, manifest, stream, groupIndex, rawData)
    }.onErrorReturnItem(this)
        .io()
}

/**
 * HLS Master playlist를 로딩합니다.
 *
 * HLS는 서로 다른 해상도, 비트레이트, 프레임 레이트에 대해 Media Playlist들의 리스트 (M3U8)를 갖고 있습니다.
 *
 * @receiver로 제공된 스트리밍 스트림 (HLS)으로 부터 {@link androidx.media3.exoplayer.hls.playlist.HlsMasterPlaylist}를 로딩합니다.
 *
 * @return 로딩된 playlist를 반영한 Media를 방출하는 Single (실패 시 원래 Media)
 *
 * @see [ExoPlayerCompat.fetchHlsManifest]
 * @see [manifestResource]
 */
fun Media.loadHlsMasterPlaylist(): Single<Media> {
    if (concatenatedMedia?.isNotEmpty() == true) return Single.just(this)

    val (stream, groupIndex) = mediaStreamSets.findStreamAndGroupIndex {
        it.track.isAdaptive && it.protocol == HLS
    } ?: return Single.just(this)

    // The media id is passed only for non-ad, non-live media, otherwise null. A failed fetch or
    // mapping emits the unchanged media, so a manifest error never fails the load.
    return fetchHlsManifest(
        stream.uri,
        mediaMeta.id.takeIf { !isAd && !isLive },
        manifestResource,
        stream.contentProtections,
        features.contains(MEDIA_SEQUENCE_CACHE_KEY)
    ).map { (manifest, rawData) ->
        mediaOf(this, manifest, stream, groupIndex, rawData)
    }.onErrorReturnItem(this)
        .io()
}

/**
 * DASH manifest 로딩합니다.
 *
 * DASH는 서로 다른 해상도, 비트레이트, 프레임 레이트에 대한 대체 segment로 참조 콘텐츠를 사용합니다.
 *
 * @receiver로 제공된 스트리밍 스트림 (DASH)으로 부터 {@link androidx.media3.exoplayer.dash.manifest.DashManifest}를 로딩합니다.
 *
 * @return 로딩된 [DashManifest]를 반영한 Media를 방출하는 Single (실패 시 원래 Media)
 *
 * @see [ExoPlayerCompat.fetchDashManifest]
 * @see [manifestResource]
 */
fun Media.loadDashManifest(): Single<Media> {
    if (concatenatedMedia?.isNotEmpty() == true) return Single.just(this)

    val (stream, groupIndex) = mediaStreamSets.findStreamAndGroupIndex {
        it.track.isAdaptive && it.protocol == DASH
    } ?: return Single.just(this)

    // Unlike HLS, no media-sequence flag is passed; failures fall back to the unchanged media in
    // the same way.
    return fetchDashManifest(
        stream.uri,
        mediaMeta.id.takeIf { !isAd && !isLive },
        manifestResource,
        stream.contentProtections
    ).map { (manifest, rawData) ->
        mediaOf(this, manifest, stream, groupIndex, rawData)
    }.onErrorReturnItem(this)
        .io()
}

/**
 * [PrismPlayer.configuration.defaultMediaLoader]를 사용하여 미디어를 로딩합니다.
 *
 */
fun Source.loadDefault(param: Loader.Parameter = Loader.Parameter.DEFAULT): Single<Media> =
    PrismPlayer.configuration.defaultMediaLoader.load(this, param)

/**
 * A load that fails because the source is not supported.
 */
fun <T> notSupported(message: String? = null): Single<T> = Single.error(
    PrismPlayerException.createForLoad(UnsupportedOperationException(message))
)
