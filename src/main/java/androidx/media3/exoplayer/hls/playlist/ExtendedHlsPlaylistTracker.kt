/*
 * Decorates media3's DefaultHlsPlaylistTracker, and every method not overridden here forwards to
 * that wrapped tracker. The Factory builds the wrapped tracker with the configured coefficient.
 * start inserts a callback that reports each refreshed primary playlist to manifestListener before
 * passing it on. The two refresh-error checks turn media3's stuck-playlist exception into
 * PlaylistRefreshException.
 */
package androidx.media3.exoplayer.hls.playlist

import android.net.Uri
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.hls.HlsDataSourceFactory
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.upstream.CmcdConfiguration
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.util.ReleasableExecutor
import com.google.common.base.Supplier
import java.io.IOException

/**
 * The live HLS playlist tracker: media3's default tracker with the given stuck-playlist coefficient, which
 * also tells [manifestListener] about every refreshed primary playlist and reports a playlist that stopped
 * refreshing as a [PlaylistRefreshException].
 */
@UnstableApi
class ExtendedHlsPlaylistTracker private constructor(
    private val delegate: HlsPlaylistTracker,
    private val manifestListener: ManifestListener?
) : HlsPlaylistTracker by delegate {

    /**
     * The message is the URL text, and stuck is true for every instance built in this file.
     */
    class PlaylistRefreshException(val url: Uri, val stuck: Boolean) : IOException(url.toString())

    /**
     * The coefficient is passed straight to DefaultHlsPlaylistTracker, which uses it to decide
     * when a live playlist counts as stuck.
     */
    class Factory(
        private val playlistStuckTargetDurationCoefficient: Double,
        private val manifestListener: ManifestListener? = null
    ) : HlsPlaylistTracker.Factory {
        override fun createTracker(
            dataSourceFactory: HlsDataSourceFactory,
            loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
            playlistParserFactory: HlsPlaylistParserFactory,
            cmcdConfiguration: CmcdConfiguration?,
            downloadExecutorSupplier: Supplier<ReleasableExecutor>?
        ): HlsPlaylistTracker = ExtendedHlsPlaylistTracker(
            DefaultHlsPlaylistTracker(
                dataSourceFactory,
                loadErrorHandlingPolicy,
                playlistParserFactory,
                cmcdConfiguration,
                playlistStuckTargetDurationCoefficient,
                downloadExecutorSupplier
            ),
            manifestListener
        )
    }

    override fun start(
        initialPlaylistUri: Uri,
        eventDispatcher: MediaSourceEventListener.EventDispatcher,
        primaryPlaylistListener: HlsPlaylistTracker.PrimaryPlaylistListener
    ) {
        // The manifest listener runs first, so it sees each primary playlist before the media
        // source's listener does; a null listener is skipped.
        delegate.start(initialPlaylistUri, eventDispatcher) { playlist ->
            manifestListener?.onManifestChanged(Uri.parse(playlist.baseUri), playlist)
            primaryPlaylistListener.onPrimaryPlaylistRefreshed(playlist)
        }
    }

    /**
     * No URL is passed for the primary playlist, so the rethrown exception takes the url of the
     * stuck exception itself.
     */
    override fun maybeThrowPrimaryPlaylistRefreshError() = rethrow(null) { delegate.maybeThrowPrimaryPlaylistRefreshError() }

    override fun maybeThrowPlaylistRefreshError(url: Uri) = rethrow(url) { delegate.maybeThrowPlaylistRefreshError(url) }

    private inline fun rethrow(url: Uri?, block: () -> Unit) {
        try {
            block()
        } catch (e: HlsPlaylistTracker.PlaylistStuckException) {
            // Only PlaylistStuckException is translated; other IOExceptions pass through
            // unchanged. initCause keeps the original exception in the stack trace.
            throw PlaylistRefreshException(url ?: e.url, true).apply { initCause(e) }
        }
    }
}
