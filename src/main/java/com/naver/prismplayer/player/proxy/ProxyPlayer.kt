/*
 * Wraps another Player so that HLS streams play through a local ProxyServer, while most other
 * members delegate directly to the wrapped player. prepare() is the only path that differs. For
 * HLS, it starts the proxy with a DataSource.Factory. Once the server reports its URL, prepare()
 * rewrites the source's stream URIs to point at the proxy and hands that copy to
 * prepareWithProxyStreamSource. Non-HLS sources reach the wrapped player unchanged. The wrapped
 * player's state events are folded into this object's own state, and stop(), release() and reset()
 * shut the proxy down and clear the per-preparation fields.
 */
package com.naver.prismplayer.player.proxy

import android.content.Context
import android.view.Surface
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.player.Action
import com.naver.prismplayer.player.AnalyticsEvent
import com.naver.prismplayer.player.DataInterceptor
import com.naver.prismplayer.player.MediaStreamSource
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.player.exocompat.ExoUtils
import com.naver.prismplayer.player.upstream.createDataSourceFactory
import com.naver.prismplayer.utils.mapBy
import com.naver.prismplayer.utils.toUri

/**
 * Subclasses can override createProxyDataSourceFactory, prepareWithProxyStreamSource and reset to
 * change how data is fetched and how the proxied source reaches the player.
 */
open class ProxyPlayer(private val context: Context,
                       protected val player: Player,
                       domain: String = DEFAULT_PROXY_DOMAIN,
                       protected val dataInterceptors: List<DataInterceptor>? = null) : Player {
    companion object {
        private const val DEFAULT_PROXY_DOMAIN = "127.0.0.1"
    }

    private val proxyServer: ProxyServer
    private var bandwidthMeter: DefaultBandwidthMeter? = null
    /**
     * givenSource is the source exactly as the caller passed it to prepare; proxySource is what
     * was actually handed to the wrapped player.
     */
    private var givenSource: MediaStreamSource? = null
    private var proxySource: MediaStreamSource? = null

    init {
        // StateChanged events from the wrapped player go through this object's state setter, which
        // drops repeats. Every other event is forwarded to this player's listener unchanged.
        player.eventListener = {
            if (it is PlayerEvent.StateChanged) {
                state = it.state
            } else {
                eventListener?.invoke(it)
            }
        }

        proxyServer = ProxyServer(domain)
    }

    override var eventListener: ((PlayerEvent) -> Unit)? = null

    override fun selectTrack(trackType: Int, id: String?) =
            player.selectTrack(trackType, id)

    override var volume: Float
        get() = player.volume
        set(value) {
            player.volume = value
        }

    override fun getExtra(key: String) = player.getExtra(key)

    /**
     * An event fires only when the value differs. For example, prepare() setting PREPARING and
     * then the wrapped player reporting PREPARING produces a single StateChanged.
     */
    override var state: Player.State = Player.State.IDLE
        set(value) {
            if (field != value) {
                field = value
                eventListener?.invoke(PlayerEvent.StateChanged(value))
            }
        }

    override var throwable: Throwable? by player::throwable

    override var analyticsEventListener: ((AnalyticsEvent) -> Unit)? by player::analyticsEventListener

    override var surface: Surface? by player::surface

    override var playWhenReady: Boolean by player::playWhenReady

    override var playbackSpeed: Float by player::playbackSpeed

    override var prepared: Boolean by player::prepared

    override val duration: Long
        get() = player.duration

    override val timeShift: Long
        get() = player.timeShift

    override val bufferedPosition: Long
        get() = player.bufferedPosition

    override val contentDuration: Long by player::contentDuration

    override val contentPosition: Long by player::contentPosition

    override val livePosition: Long by player::livePosition

    override val currentPosition: Long
        get() = player.currentPosition

    override var audioEffectParams: Set<AudioEffectParams>? by player::audioEffectParams

    override fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
    }

    override val videoWidth: Int? by player::videoWidth

    override val videoHeight: Int? by player::videoHeight

    override var playbackParams: PlaybackParams by player::playbackParams

    override var currentStream: MediaStream? by player::currentStream

    override val playingAd: Boolean by player::playingAd

    /**
     * Returns the caller's original source, not the proxied copy with rewritten URIs.
     */
    override val mediaStreamSource: MediaStreamSource?
        get() = givenSource

    override fun selectPlayer(factory: Player.Factory?) =
            player.selectPlayer(factory)

    override val currentTrackMap: Map<Int, String>? by player::currentTrackMap

    override fun setTrackDisabled(trackType: Int, disabled: Boolean) =
            player.setTrackDisabled(trackType, disabled)

    override fun isTrackDisabled(trackType: Int) =
            player.isTrackDisabled(trackType)

    override fun prepare(
            mediaStreamSource: MediaStreamSource,
            playbackParams: PlaybackParams,
            reset: Boolean
    ) {
        // A source without a start stream is ignored entirely: no reset, no state change and no
        // event.
        val startStream = mediaStreamSource.startStream ?: return

        if (reset) {
            reset()
            state = Player.State.PREPARING
        }

        // Assigned after reset(), because reset() nulls givenSource; swapping the order would lose
        // it.
        givenSource = mediaStreamSource

        if (startStream.protocol == MediaStreamProtocol.HLS) {
            val secureVodProtection = startStream.contentProtections?.find {
                it.protectionSystem == ProtectionSystem.SECURE_VOD
            }

            // A local secure VOD file is requested as an HLS stream
            val originStream = if (secureVodProtection != null
                    && MediaStreamProtocol.guess(startStream.uri) == MediaStreamProtocol.FILE) {
                val hlsUri = ("https:/${startStream.uri.path ?: ""}").replace(".zip", ".m3u8", true).toUri()
                startStream.copyWith(uri = hlsUri, protocol = MediaStreamProtocol.HLS)
            } else {
                startStream
            }

            // Created once and reused by later prepares until reset() clears it.
            if (bandwidthMeter == null) {
                bandwidthMeter = ExoUtils.getOrCreateBandwidthMeter(context)
            }
            val factory = createProxyDataSourceFactory(context, mediaStreamSource, playbackParams,
                    bandwidthMeter!!, originStream, playbackParams.cacheId
                    ?: mediaStreamSource.mediaId, {
                currentTrackMap?.get(3)
            }, false)

            // The callback runs later, once the server reports its URL or fails. On failure an
            // Error event is sent and the wrapped player is never prepared.
            proxyServer.start(originStream.uri, factory) { proxyUrl, e ->
                if (e != null) {
                    eventListener?.invoke(PlayerEvent.Error(e))
                    return@start
                }
                // Every stream, and the start stream separately, keeps its path and query but
                // takes the proxy's scheme and authority. Each also loses its SECURE_VOD
                // protection entries, so the wrapped player is given plain URLs on the proxy.
                val proxyMediaStreamSource = mediaStreamSource.copyWith(streamSets = mediaStreamSource.streamSets.mapBy { mediaStream ->
                    val mappedUrl = mediaStream.uri.buildUpon().scheme(proxyUrl.scheme).encodedAuthority(proxyUrl.authority).build()
                    val contentProtections = mediaStream.contentProtections?.filter {
                        it.protectionSystem != ProtectionSystem.SECURE_VOD
                    }
                    mediaStream.copyWith(uri = mappedUrl, contentProtections = contentProtections)
                }, startStream = mediaStreamSource.startStream?.let {
                    val mappedUrl = it.uri.buildUpon().scheme(proxyUrl.scheme).encodedAuthority(proxyUrl.authority).build()
                    val contentProtections = it.contentProtections?.filter {
                        it.protectionSystem != ProtectionSystem.SECURE_VOD
                    }
                    it.copyWith(uri = mappedUrl, contentProtections = contentProtections)
                })

                proxySource = proxyMediaStreamSource
                prepareWithProxyStreamSource(proxyMediaStreamSource, playbackParams, reset)
            }
        } else {
            proxySource = mediaStreamSource
            prepareWithProxyStreamSource(mediaStreamSource, playbackParams, reset)
        }
    }

    override fun sendAction(action: Action) {
        player.sendAction(action)
    }

    /**
     * The default builds the factory from the shared upstream helper, passing the constructor's
     * dataInterceptors. The track id comes from currentTrackMap, or an empty string when it is
     * absent.
     */
    protected open fun createProxyDataSourceFactory(
            context: Context,
            mediaStreamSource: MediaStreamSource,
            playbackParams: PlaybackParams,
            bandwidthMeter: BandwidthMeter,
            selectedStream: MediaStream,
            cacheKey: String?,
            multiTrackId: () -> String?,
            embeddingSubtitle: Boolean = false
    ): DataSource.Factory = createDataSourceFactory(context, mediaStreamSource, playbackParams, bandwidthMeter, selectedStream,
            playbackParams.cacheId ?: mediaStreamSource.mediaId, {
        currentTrackMap?.get(3) ?: ""
    }, dataInterceptors)

    /**
     * The default passes the source and params straight to the wrapped player's prepare.
     */
    protected open fun prepareWithProxyStreamSource(
            proxyStreamSource: MediaStreamSource,
            playbackParams: PlaybackParams,
            reset: Boolean) {
        player.prepare(proxyStreamSource, playbackParams)
    }

    /**
     * The wrapped player stops first; then the proxy server is stopped and the cached sources and
     * meter are cleared.
     */
    override fun stop() {
        player.stop()
        reset()
    }

    override fun release() {
        player.release()
        reset()
    }

    /**
     * Does not touch state, which is why prepare() sets PREPARING itself right after calling this.
     */
    protected open fun reset() {
        proxyServer.stop()
        bandwidthMeter = null
        givenSource = null
        proxySource = null
    }
}
