/*
 * Turns a DownloadRequest into a Media3 Downloader, reading the optional DownloadMeta carried in
 * the request data. createDownloader first builds an upstream data source factory from the meta's
 * secure parameters and content protections. It wraps that factory in a download cache data source
 * factory created with the request id, then builds a MediaItem from the request fields. The
 * download type, taken from the meta or guessed from the URI, selects a built-in DASH, HLS or
 * progressive downloader. It can instead select an optional downloader whose constructor is found
 * by reflection once, in the companion object.
 */
package com.naver.prismplayer.offline.downloader

import com.naver.prismplayer.offline.toDownloadType
import com.naver.exoplayer.cache.createDownloadCacheDataSourceFactory
import android.net.Uri
import androidx.collection.ArrayMap
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.dash.offline.DashDownloader
import androidx.media3.exoplayer.hls.offline.HlsDownloader
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.Downloader
import androidx.media3.exoplayer.offline.DownloaderFactory
import androidx.media3.exoplayer.offline.ProgressiveDownloader
import com.naver.exoplayer.preloader.DownloadTaskExecutor
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.offline.DownloadType
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.upstream.createDefaultDataSourceFactory
import java.lang.reflect.Constructor
import kotlin.lazy

/**
 * A [DownloaderFactory] implementation that translates [DownloadRequest] to
 * [ProgressiveDownloader], [DashDownloader] or [HlsDownloader].
 *
 * DRM protected content is also supported.
 */
class DrmSupportedDownloaderFactory : DownloaderFactory {

    override fun createDownloader(request: DownloadRequest): Downloader {
        val meta = DownloadMeta.from(request.data)
        val upstreamDataSourceFactory =
            createUpstreamDataSourceFactory(
                request.id,
                request.uri,
                meta?.secureParameters,
                meta?.contentProtections
            )

        // When there is no meta, the media-sequence cache key flag falls back to false.
        val cacheDataSourceFactory = createDownloadCacheDataSourceFactory(
            request.id,
            upstreamDataSourceFactory,
            meta?.mediaSequenceCacheKey ?: false
        )

        val mediaItem =
            MediaItem.Builder()
                .setMediaId(request.id)
                .setUri(request.uri)
                .setCustomCacheKey(request.customCacheKey)
                .setMimeType(request.mimeType)
                .setStreamKeys(request.streamKeys)
                .setDrmKeySetId(request.keySetId)
                .apply {
                    // The title metadata is set only when meta exists; otherwise no MediaMetadata
                    // is set on the item here.
                    if (meta != null) {
                        setMediaMetadata(
                            MediaMetadata.Builder()
                                .setTitle(meta.title)
                                .build()
                        )
                    }
                }.build()

        // An explicit type in the meta wins, and the protocol is guessed from the URI only when
        // there is no meta.
        val downloadType = meta?.downloadType
            ?: (MediaStreamProtocol.guess(request.uri)).toDownloadType()
        // This when is an expression with no else branch, so it must cover every DownloadType
        // value, and a new value needs its own branch here.
        val downloader = when (downloadType) {
            DownloadType.DASH -> DashDownloader(
                mediaItem,
                cacheDataSourceFactory,
                DownloadTaskExecutor.segmentDownloadExecutor
            )

            DownloadType.HLS -> HlsDownloader(
                mediaItem,
                cacheDataSourceFactory,
                DownloadTaskExecutor.segmentDownloadExecutor
            )

            DownloadType.PROGRESSIVE -> ProgressiveDownloader(
                mediaItem,
                cacheDataSourceFactory,
                DownloadTaskExecutor.segmentDownloadExecutor
            )

            // NCG fails at once, while creating the downloader, unlike the reflective types below,
            // which put off their failure until download() runs.
            DownloadType.NCG -> throw IllegalArgumentException("NCG is not supported.")
            DownloadType.AUDIO_CLOUD, DownloadType.SHLS ->
                kotlin.runCatching {
                    // If the optional class was absent, the map lookup gives null and !! throws.
                    // runCatching catches that, a reflective constructor failure, or an exception
                    // thrown while the constructor map is first built.
                    CONSTRUCTORS[downloadType]!!.newInstance(mediaItem, meta) as Downloader
                }.getOrElse {
                    // The caught error is wrapped, so it is thrown only when download() is called
                    // on the returned downloader.
                    ErrorHandlingDownloader(
                        IllegalStateException(
                            "Failed to instantiate downloader for download type: $downloadType",
                            it
                        )
                    )
                }
        }
        return downloader
    }

    private fun createUpstreamDataSourceFactory(
        id: String,
        uri: Uri,
        secureParameters: Map<String, String>?,
        contentProtections: List<ContentProtection>?
    ): DataSource.Factory {
        return createDefaultDataSourceFactory(
            context = PrismPlayer.configuration.application,
            secureParams = secureParameters,
            mediaId = id,
            contentProtection = contentProtections
        )
    }

    companion object {
        private const val FILE_DOWNLOADER_CLASS_NAME =
            "com.naver.prismplayer.offline.downloader.FileDownloader"
        private const val SHLS_DOWNLOADER_CLASS_NAME =
            "com.naver.prismplayer.offline.downloader.SecureHlsDownloader"

        /**
         * Built once, on the first AUDIO_CLOUD or SHLS request; lazy's default mode synchronizes
         * that first build across threads, and if it throws, the next access tries again.
         */
        private val CONSTRUCTORS: Map<DownloadType, Constructor<out Downloader>> by lazy {
            createDownloaderConstructors()
        }

        // Optional downloaders are registered only when their classes are on the classpath.
        internal fun createDownloaderConstructors(): Map<DownloadType, Constructor<out Downloader>> =
            ArrayMap<DownloadType, Constructor<out Downloader>>().also { map ->
                try {
                    map[DownloadType.AUDIO_CLOUD] =
                        getDownloaderConstructor(Class.forName(FILE_DOWNLOADER_CLASS_NAME))
                } catch (ignored: ClassNotFoundException) {
                }

                try {
                    map[DownloadType.SHLS] =
                        getDownloaderConstructor(Class.forName(SHLS_DOWNLOADER_CLASS_NAME))
                } catch (ignored: ClassNotFoundException) {
                }
            }

        private fun getDownloaderConstructor(clazz: Class<*>): Constructor<out Downloader> {
            return try {
                // asSubclass rejects a class that is not a Downloader with a ClassCastException,
                // which is not caught here. Without a public (MediaItem, DownloadMeta)
                // constructor, getConstructor fails and the error becomes an
                // IllegalStateException.
                clazz.asSubclass(Downloader::class.java)
                    .getConstructor(MediaItem::class.java, DownloadMeta::class.java)
            } catch (e: NoSuchMethodException) {
                throw IllegalStateException("Downloader constructor missing", e)
            }
        }
    }
}
