/*
 * Supplies a playlist tracker factory for VOD HLS. Each createTracker call is handed to media3's
 * DefaultHlsPlaylistTracker.FACTORY with the same arguments.
 */
package androidx.media3.exoplayer.hls.playlist

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.hls.HlsDataSourceFactory
import androidx.media3.exoplayer.upstream.CmcdConfiguration
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.util.ReleasableExecutor
import com.google.common.base.Supplier
import com.naver.prismplayer.manifest.hls.HlsManifestParam

/**
 * Playlist tracker for VOD HLS whose playlists the play info describes ([hlsManifestParams]). It tracks the
 * playlists as media3's default tracker does, loading each one.
 */
@UnstableApi
object HlsTemplatePlaylistTracker {
    /**
     * Each createTracker call makes a new, independent tracker; none is cached or shared between
     * media sources.
     */
    class Factory(private val hlsManifestParams: List<HlsManifestParam>) : HlsPlaylistTracker.Factory {
        /**
         * The arguments are forwarded in order, so load-error handling, parsing and CMCD behave
         * exactly as with media3's default tracker.
         */
        override fun createTracker(
            dataSourceFactory: HlsDataSourceFactory,
            loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
            playlistParserFactory: HlsPlaylistParserFactory,
            cmcdConfiguration: CmcdConfiguration?,
            downloadExecutorSupplier: Supplier<ReleasableExecutor>?
        ): HlsPlaylistTracker = DefaultHlsPlaylistTracker.FACTORY.createTracker(
            dataSourceFactory,
            loadErrorHandlingPolicy,
            playlistParserFactory,
            cmcdConfiguration,
            downloadExecutorSupplier
        )
    }
}
