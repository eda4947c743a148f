/*
 * Builds the layered Media3 DataSource.Factory used for playback. createDataSourceFactory either
 * builds one factory per concatenated source or gathers URI resolvers and stream settings for one
 * source. It then hands off to createDefaultDataSourceFactory, which stacks decorators on the
 * plain HTTP/DefaultDataSource factory from defaultDataSourceFactoryOf. Each step reassigns
 * dataSourceFactory to a wrapper around the previous one, so layers added later sit outside
 * earlier ones. With logcat enabled, each layer also appends a line to a shared log buffer that is
 * printed once at the end.
 */
package com.naver.prismplayer.player.upstream

import com.naver.exoplayer.cache.createDownloadCacheDataSourceFactory
import android.content.Context
import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.upstream.BandwidthMeter
import com.naver.exoplayer.upstream.DataKeyGenerator
import com.naver.exoplayer.upstream.Filter
import com.naver.exoplayer.upstream.HlsMasterPlaylistInterceptor
import com.naver.exoplayer.upstream.HlsMediaPlaylistInterceptor
import com.naver.exoplayer.upstream.Interceptor
import com.naver.exoplayer.upstream.TextDataInterceptorDataSource
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.Feature
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.offline.DownloadManager
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.offline.DownloadType
import com.naver.prismplayer.player.ConcatenatedMediaStreamSource
import com.naver.prismplayer.player.DataInterceptor
import com.naver.prismplayer.player.MediaStreamSource
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerCache
import com.naver.prismplayer.security.SecureLiveUriResolver

internal val uriDataKeyGenerator = DataKeyGenerator<Uri, String> { uri ->
    uri.buildUpon().clearQuery().toString()
}

/**
 * Turns a MediaStreamSource into a factory, branching on whether the source is concatenated. For a
 * single source it supplies the secure parameters of the selected stream and the content
 * protections of the start stream. multiTrackId is a lambda, so the track id is read when a
 * request is resolved rather than when the factory is built.
 */
internal fun createDataSourceFactory(
    context: Context,
    mediaStreamSource: MediaStreamSource,
    playbackParams: PlaybackParams,
    bandwidthMeter: BandwidthMeter?,
    selectedStream: MediaStream,
    cacheKey: String?,
    multiTrackId: () -> String,
    dataInterceptors: List<DataInterceptor>?,
    embeddingSubtitle: Boolean = false,
    exclusiveHlsMediaTag: Array<String>? = null,
    httpDataSourceFactory: HttpDataSource.Factory? = null,
    uriResolvers: List<ResolvingDataSource.Resolver>? = null,
): DataSource.Factory {
    // MediaStreamSource가 Concatenated 일 경우, 개별 MediaStreamSource 를 순회하면서 Resolving value 를 달리함.
    if (mediaStreamSource is ConcatenatedMediaStreamSource) {
        // On this path selectedStream, cacheKey, dataInterceptors, embeddingSubtitle and
        // httpDataSourceFactory are not passed on, so concatenated playback gets no secure
        // parameters, cache, data interceptors, DRM layer or custom HTTP factory.
        return createConcatenatedDataSourceFactory(context,
            mediaStreamSources = mediaStreamSource.concatenatedSources,
            bandwidthMeter = bandwidthMeter,
            playbackParams = playbackParams,
            exclusiveHlsMediaTag = exclusiveHlsMediaTag,
            uriResolvers = uriResolvers,
        )
    }
    val manifestResource = mediaStreamSource.manifestResource
    val securedParameters = selectedStream.secureParameters
    val contentProtections = mediaStreamSource.startStream?.contentProtections
    val resolvers = mutableListOf<ResolvingDataSource.Resolver>()

    // The multi-track resolver goes into the list before the caller's uriResolvers, so it rewrites
    // each DataSpec first when the combined resolver folds them in order.
    createMultiTrackResolver(
        urlTemplate = mediaStreamSource.multiTrackUrlTemplate,
        multiTrackId = multiTrackId,
    )?.let { resolver ->
        resolvers.add(resolver)
    }
    if (!uriResolvers.isNullOrEmpty()) {
        resolvers.addAll(uriResolvers)
    }

    // An empty resolver list is passed as null so the next layer skips its uriResolvers block.
    // Extras with null values are filtered out because userData only allows non-null values, and a
    // missing meta gives a lastModifiedTime of 0.
    return createDefaultDataSourceFactory(
        context = context,
        bandwidthMeter = bandwidthMeter,
        playbackParams = playbackParams,
        secureParams = securedParameters,
        mediaId = cacheKey,
        manifestResource = manifestResource,
        uriResolvers = resolvers.takeIf { it.isNotEmpty() },
        dataInterceptors = dataInterceptors,
        contentProtection = contentProtections,
        embeddingSubtitles = if (embeddingSubtitle) mediaStreamSource.textTracks else null,
        features = mediaStreamSource.features,
        exclusiveHlsMediaTag = exclusiveHlsMediaTag,
        lastModifiedTime = mediaStreamSource.meta?.lastModifiedTime ?: 0L,
        userData = mediaStreamSource.extra.mapNotNull { (k, v) -> if (v == null) null else k to v }
            .toMap(),
        httpDataSourceFactory = httpDataSourceFactory,
    )
}

/**
 * Builds one full factory per child source, in the same order as mediaStreamSources, and pairs the
 * two lists in ConcatenatedDataSource.Factory. Child factories get no mediaId, so the offline and
 * playback cache layers never apply. They also get no secure parameters, interceptors or
 * protections.
 */
private fun createConcatenatedDataSourceFactory(
    context: Context,
    mediaStreamSources: List<MediaStreamSource>,
    bandwidthMeter: BandwidthMeter?,
    playbackParams: PlaybackParams,
    exclusiveHlsMediaTag: Array<String>?,
    uriResolvers: List<ResolvingDataSource.Resolver>? = null,
): DataSource.Factory {
    // Every child uses the feature set of the first source; only lastModifiedTime and userData
    // come from each child. With an empty list the lambda never runs, so index 0 is never read.
    val dataSourceFactories = mediaStreamSources.map { streamSource ->
        createDefaultDataSourceFactory(context = context,
            bandwidthMeter = bandwidthMeter,
            secureParams = null,
            preferredVideoHeight = -1,
            preferredBitrate = 0,
            resolutionRange = null,
            mediaId = null,
            readFromCache = playbackParams.cacheStrategy.canRead,
            writeToCache = playbackParams.cacheStrategy.canWrite,
            manifestResource = null,
            uriResolvers = uriResolvers,
            dataInterceptors = null,
            contentProtection = null,
            embeddingSubtitles = null,
            features = mediaStreamSources[0].features,
            connectTimeoutMs = playbackParams.connectionTimeoutMs,
            readTimeoutMs = playbackParams.readTimeoutMs,
            exclusiveHlsMediaTag = exclusiveHlsMediaTag,
            lastModifiedTime = streamSource.meta?.lastModifiedTime ?: 0L,
            userData = streamSource.extra.mapNotNull { (k, v) -> if (v == null) null else k to v }
                .toMap())
    }
    return ConcatenatedDataSource.Factory(mediaStreamSources, dataSourceFactories)
}

/**
 * Adapts PlaybackParams to the full overload. A null playbackParams means no cache reads or writes
 * and null timeouts, which become 8000 ms later. It always passes a null resolutionRange and
 * leaves the preferred height and bitrate at their defaults, so the resolution filter and reorder
 * interceptors stay off.
 */
internal fun createDefaultDataSourceFactory(
    context: Context,
    bandwidthMeter: BandwidthMeter? = null,
    playbackParams: PlaybackParams? = null,
    secureParams: Map<String, String>? = null,
    mediaId: String? = null,
    manifestResource: ManifestResource? = null,
    uriResolvers: List<ResolvingDataSource.Resolver>? = null,
    dataInterceptors: List<DataInterceptor>? = null,
    contentProtection: List<ContentProtection>? = null,
    embeddingSubtitles: List<MediaText>? = null,
    features: Set<Feature> = Feature.SUPPORTED_FEATURES,
    exclusiveHlsMediaTag: Array<String>? = null,
    lastModifiedTime: Long = 0L,
    userData: Map<String, Any> = emptyMap(),
    httpDataSourceFactory: HttpDataSource.Factory? = null,
): DataSource.Factory {
    return createDefaultDataSourceFactory(
        context = context,
        bandwidthMeter = bandwidthMeter,
        secureParams = secureParams,
        resolutionRange = null,
        mediaId = mediaId,
        readFromCache = playbackParams?.cacheStrategy?.canRead ?: false,
        writeToCache = playbackParams?.cacheStrategy?.canWrite ?: false,
        manifestResource = manifestResource,
        uriResolvers = uriResolvers,
        dataInterceptors = dataInterceptors,
        contentProtection = contentProtection,
        embeddingSubtitles = embeddingSubtitles,
        features = features,
        connectTimeoutMs = playbackParams?.connectionTimeoutMs,
        readTimeoutMs = playbackParams?.readTimeoutMs,
        exclusiveHlsMediaTag = exclusiveHlsMediaTag,
        lastModifiedTime = lastModifiedTime,
        userData = userData,
        httpDataSourceFactory = httpDataSourceFactory,
    )
}

/**
 * Wraps the base factory layer by layer, and every layer is optional except the URI resolver
 * layer. The last wrapper applied is the outermost one that a player request reaches first. The
 * order of the steps below therefore sets the nesting and must be kept in sync with the order
 * comment.
 */
internal fun createDefaultDataSourceFactory(
    context: Context,
    bandwidthMeter: BandwidthMeter? = null,
    secureParams: Map<String, String>? = null,
    preferredVideoHeight: Int = -1,
    preferredBitrate: Long = 0,
    resolutionRange: IntRange? = null,
    mediaId: String? = null,
    readFromCache: Boolean = false,
    writeToCache: Boolean = false,
    manifestResource: ManifestResource? = null,
    uriResolvers: List<ResolvingDataSource.Resolver>? = null,
    dataInterceptors: List<DataInterceptor>? = null,
    contentProtection: List<ContentProtection>? = null,
    embeddingSubtitles: List<MediaText>? = null,
    features: Set<Feature> = Feature.SUPPORTED_FEATURES,
    connectTimeoutMs: Int? = null,
    readTimeoutMs: Int? = null,
    exclusiveHlsMediaTag: Array<String>? = null,
    lastModifiedTime: Long = 0L,
    userData: Map<String, Any> = emptyMap(),
    httpDataSourceFactory: HttpDataSource.Factory? = null,
): DataSource.Factory {
    // The buffer exists only when logcat logging is configured; every later logBuilder?.append is
    // a no-op otherwise.
    val logBuilder = if (PrismPlayer.configuration.logcat) StringBuilder() else null
    var dataSourceFactory: DataSource.Factory = defaultDataSourceFactoryOf(context,
        transferListener = bandwidthMeter?.transferListener,
        connectTimeoutMs = connectTimeoutMs,
        readTimeoutMs = readTimeoutMs,
        features = features,
        httpDataSourceFactory = httpDataSourceFactory,
    )
    // Interceptor Order
    // 1. UriResolver(s)
    // 2. Secure Parameter Resolver
    // 3. Template Interceptor
    // 3. Data Key (for Cache Key)
    // 6. PrismPlayer Cache
    // 7. HLS TEXT Interceptor(s)
    // 8. Data Interceptor(s)
    // 9. DRM Interceptor

    // Resolve 를 위한 1st->last 순서.
    val resolvers = mutableListOf<ResolvingDataSource.Resolver>()
    // Caller resolvers come first in the fold, ahead of the parameter remover and the secure
    // suffix resolver added below.
    uriResolvers?.let { uriResolvers ->
        logBuilder?.append(uriResolvers.toString())?.append('\n')
        resolvers.addAll(uriResolvers)
    }


    // HLS MEDIA TAG Interceptor 설정에 의해 내부적으로 쓰이는 파라미터를 제거함.
    arrayOf("__prismplayer__hls_media_sequence").let { paramKeys ->
        resolvers.add(UriQueryParameterRemover(*paramKeys))
    }

    // URI 에 붙어있는 SecureParams 정보를 복원함.
    secureParams?.let {
        // HashMap(it) copies the entries, so changes to the caller's map after this call do not
        // reach the resolver.
        logBuilder?.append("URI suffix: `${it.keys}`")?.append('\n')
        val resolverParams = HashMap(it)
        resolvers.add(UriSuffixResolver(resolverParams))
    }

    if (resolvers.isNotEmpty()) {
        // Chains the resolvers as a left fold: each one receives the DataSpec returned by the
        // previous one, and the final result is what the wrapped factory opens.
        val resolver = ResolvingDataSource.Resolver { dataSpec: DataSpec ->
            // 등록된 순서대로 DataSpec 을 resolve 함.
            var resolvedDataSpec = dataSpec
            resolvers.forEach { resolvedDataSpec = it.resolveDataSpec(resolvedDataSpec) }
            resolvedDataSpec
        }
        logBuilder?.append("Resolvers: `$resolvers`")?.append('\n')
        // The parameter remover is always added above, so this resolving layer is always installed
        // directly over the base factory.
        dataSourceFactory = ResolvingDataSource.Factory(dataSourceFactory, resolver)
    }
    // HLS Template 설정 시 Data URI Resolving 이 필요
    if (features.contains(Feature.HLS_TEMPLATE) && manifestResource != null) {
        logBuilder?.append("HLS TEMPLATE: `$manifestResource`")?.append('\n')
        // Needs both the HLS_TEMPLATE feature and a manifest; concatenated children pass no
        // manifest and never get this layer.
        dataSourceFactory = HlsTemplateDataSource.Factory(dataSourceFactory,
            manifestResource,
            uriDataKeyGenerator)
    }
    var cacheCreated = false
    if (features.contains(Feature.OFFLINE_PLAYBACK) && mediaId != null) {
        // A matching download marks the cache as handled even when its type is AUDIO_CLOUD, SHLS
        // or NCG. For those types no download-cache layer is added, and the playback cache below
        // is also skipped.
        DownloadManager.downloads[mediaId]?.let { download ->
            logBuilder?.append("DOWNLOAD: `$download`")?.append('\n')
            val downloadType = DownloadMeta.from(download.request.data)?.downloadType
            if (downloadType !in listOf(DownloadType.AUDIO_CLOUD,
                    DownloadType.SHLS,
                    DownloadType.NCG)
            ) {
                val mediaSequenceCacheKey = features.contains(Feature.MEDIA_SEQUENCE_CACHE_KEY)
                dataSourceFactory =
                    createDownloadCacheDataSourceFactory(mediaId,
                        dataSourceFactory,
                        mediaSequenceCacheKey)
            }
            cacheCreated = true
        }
    }
    // Writing alone is not enough: the playback cache layer is added only when reads are allowed,
    // and writeToCache just decides whether it may store data.
    if (!cacheCreated && features.contains(Feature.PLAYBACK_CACHE) && mediaId != null && readFromCache) {
        val mediaSequenceCacheKey = features.contains(Feature.MEDIA_SEQUENCE_CACHE_KEY)
        logBuilder?.append("CACHE: read=true, write=$writeToCache, mediaSequenceCacheKey=$mediaSequenceCacheKey " +
                "id=`$mediaId`")?.append('\n')
        dataSourceFactory = PrismPlayerCache.buildCacheDataSourceFactory(context,
            id = mediaId,
            upstreamFactory = dataSourceFactory,
            allowWrite = writeToCache,
            lastModifiedTime = lastModifiedTime,
            mediaSequenceCacheKey = mediaSequenceCacheKey)
    }
    val hlsInterceptors = mutableListOf<Interceptor<String>>()
    // Gathers HLS playlist rewriters; they run only if at least one is added and share a single
    // text-interceptor layer.
    if (exclusiveHlsMediaTag != null) {
        logBuilder?.append("Exclusive MediaTag: ${exclusiveHlsMediaTag.contentToString()}")?.append('\n')
        hlsInterceptors.add(HlsMediaPlaylistInterceptor(exclusiveHlsMediaTag))
    }
    // A range such as 360..720 adds the filter, while 480..480 or a reversed range like 720..360
    // is ignored.
    if (resolutionRange != null && resolutionRange.first < resolutionRange.last) {
        logBuilder?.append("Resolution Range: $resolutionRange")?.append('\n')
        hlsInterceptors.add(HlsMasterPlaylistInterceptor.resolutionFilter(resolutionRange.first,
            resolutionRange.last))
    }
    if (!embeddingSubtitles.isNullOrEmpty()) {
        logBuilder?.append("Embedding Subtitles: $embeddingSubtitles")?.append('\n')
        hlsInterceptors.add(HlsMasterPlaylistInterceptor.insertSubtitles(embeddingSubtitles))
    }
    // Needs the HLS_MANIFEST_REORDER feature and a positive bitrate; with the default bitrate of 0
    // no reordering is added.
    if (features.contains(Feature.HLS_MANIFEST_REORDER) && preferredBitrate > 0) {
        logBuilder?.append("HLS REORDER: $preferredBitrate")?.append('\n')
        hlsInterceptors.add(HlsMasterPlaylistInterceptor.bringToTop(preferredVideoHeight,
            preferredBitrate))
    }
    if (features.contains(Feature.TRICK_AUDIO_INTO_VIDEO)) {
        hlsInterceptors.add(HlsMasterPlaylistInterceptor.trickAudioIntoVideo())
    }
    if (hlsInterceptors.isNotEmpty()) {
        // The Filter.URI_HLS_PLAYLIST argument restricts this layer to HLS playlist URIs, and the
        // interceptors receive the playlist text in the order they were added.
        dataSourceFactory = TextDataInterceptorDataSource.Factory(dataSourceFactory,
            Filter.URI_HLS_PLAYLIST,
            null,
            hlsInterceptors)
    }
    if (!dataInterceptors.isNullOrEmpty()) {
        logBuilder?.append("DATA Interceptors: $dataInterceptors")?.append('\n')
        // Content protections are merged into a copy of userData keyed by protection system id, so
        // a protection replaces any user entry with the same key. Protections without a system all
        // fall back to one key, so only the last of them is kept. Without protections, userData is
        // used unchanged.
        val dataInterceptorData = contentProtection?.takeIf { it.isNotEmpty() }?.let {
            val userData = userData.toMutableMap()
            it.forEach { contentProtection ->
                val protectionSystemKey = contentProtection.protectionSystem?.systemId ?: ""
                userData[protectionSystemKey] = contentProtection
            }
            userData.toMap()
        } ?: userData
        // Each interceptor wraps the one before it, so the last interceptor in the list is the
        // outermost and all share the same data map.
        dataInterceptors.forEach { dataInterceptor ->
            dataSourceFactory = DataInterceptorSource.Factory(dataSourceFactory,
                dataInterceptor,
                dataInterceptorData)
        }
    }
    // SecureLive
    contentProtection?.firstOrNull { it.protectionSystem == ProtectionSystem.SECURE_LIVE_GDA || it.protectionSystem == ProtectionSystem.SECURE_LIVE_SMP }
        ?.let { securedLiveProtection ->
            logBuilder?.append("LIVE GDA: $securedLiveProtection")?.append('\n')
            // Only the first SECURE_LIVE_GDA or SECURE_LIVE_SMP protection is used. Its resolver
            // is applied last, so it is the outermost layer and rewrites each DataSpec before any
            // inner layer sees it.
            val securedLiveUriResolver = SecureLiveUriResolver(context, securedLiveProtection)
            dataSourceFactory =
                ResolvingDataSource.Factory(dataSourceFactory, securedLiveUriResolver)
        }

    // Nothing is logged when logging is off or no layer appended a line.
    logBuilder?.takeIf { it.isNotEmpty() }?.let {
        Logger.d("DataSources", "PIPE >>>")
        it.toString().lines().forEach { line -> Logger.v("DataSources", "  + $line") }
        Logger.d("DataSources", "<<<")
    }
    return dataSourceFactory
}

/**
 * Creates the innermost factory. DefaultDataSource.Factory serves local schemes such as file,
 * asset and content itself and sends network URIs to the HTTP factory. A missing timeout becomes
 * 8000 ms, so a null connect timeout gives a connection limit of 8000 ms.
 */
fun defaultDataSourceFactoryOf(
    context: Context,
    transferListener: TransferListener? = null,
    connectTimeoutMs: Int? = null,
    readTimeoutMs: Int? = null,
    features: Set<Feature> = Feature.SUPPORTED_FEATURES,
    httpDataSourceFactory: HttpDataSource.Factory? = null,
): DataSource.Factory {
    val connectTimeoutMs = connectTimeoutMs ?: 8000
    val readTimeoutMs = readTimeoutMs ?: 8000
    // If reading the configuration throws, the agent falls back to "PrismPlayer" instead of
    // failing factory creation.
    val userAgent = runCatching { PrismPlayer.configuration.userAgent }.getOrDefault("PrismPlayer")
    // The user agent, timeouts, transfer listener and Cronet choice only configure the HTTP
    // factory built here; a factory supplied by the caller is used as given.
    val httpDataSourceFactory = httpDataSourceFactory ?: httpDataSourceFactoryOf(context,
        userAgent = userAgent,
        transferListener = transferListener,
        connectTimeoutMs = connectTimeoutMs,
        readTimeoutMs = readTimeoutMs,
        cronet = features.contains(Feature.CRONET_SUPPORT))
    // With HTTP_DUMP, the chosen HTTP factory, whether supplied or built, is wrapped by debug with
    // the "@HTTP_DUMP" tag.
    val finalHttpDataSourceFactory =
        if (features.contains(Feature.HTTP_DUMP)) httpDataSourceFactory.debug(
            tag = "@HTTP_DUMP") else httpDataSourceFactory
    return DefaultDataSource.Factory(context,
        finalHttpDataSourceFactory).setTransferListener(transferListener)
}

/**
 * Returns null when the source has no multi-track URL template, so no resolver is added for it.
 */
private fun createMultiTrackResolver(
    urlTemplate: String?,
    multiTrackId: () -> String,
): ResolvingDataSource.Resolver? {
    return urlTemplate?.let {
        MultiTrackInterceptor(
            template = it,
            getTrackId = multiTrackId,
        )
    }
}
