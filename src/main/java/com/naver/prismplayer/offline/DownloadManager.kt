/*
 * Wraps a Media3 download manager in one process-wide object that turns a player Source into a
 * stored offline download and reports download events to listeners. download loads the media and
 * saves subtitles and an optional cover image to local files. It then prepares a DownloadHelper
 * with track selections and an optional Widevine license, packs a DownloadMeta into the request
 * and hands it to the app's DownloadService. The engine is built lazily, and its listener forwards
 * each callback to DownloadEventHandler, which updates the shared _state, _downloads and
 * notMetRequirementFlags before calling each registered Listener.
 */
package com.naver.prismplayer.offline

import com.naver.exoplayer.cache.getCoverImageDir
import com.naver.exoplayer.cache.getCoverImageFile
import com.naver.exoplayer.cache.getCustomDownloadFile
import com.naver.exoplayer.cache.getDatabaseProvider
import com.naver.exoplayer.cache.getSubtitlesDir
import com.naver.exoplayer.cache.getSubtitlesFile
import com.naver.exoplayer.cache.getSubtitlesRootDir
import com.naver.prismplayer.scheduler.runOnHandler
import com.naver.prismplayer.utils.createDrmSessionManager
import com.naver.prismplayer.utils.drmConfigurationOf
import com.naver.prismplayer.utils.toUri
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import androidx.media3.exoplayer.offline.DefaultDownloadIndex
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadManager as ExoDownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.offline.DownloaderFactory
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.naver.exoplayer.preloader.CacheKeys
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.Feature
import com.naver.prismplayer.Loader
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.Source
import com.naver.prismplayer.hasExclusiveDownloader
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.offline.downloader.DrmSupportedDownloaderFactory
import com.naver.prismplayer.offline.downloader.FileDownloader
import com.naver.prismplayer.offline.downloader.TeeDownloaderFactory
import com.naver.prismplayer.player.MediaStreamSelector
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.exocompat.ExtendedMediaCodecSelector
import com.naver.prismplayer.player.exocompat.ExtendedRenderersFactory
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.upstream.httpDataSourceFactoryOf
import com.naver.prismplayer.security.parseSecureHlsDownloadUri
import io.reactivex.Single
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.io.deleteRecursively
import kotlin.io.use

object DownloadManager {

    private const val TAG = "DownloadManager"
    private const val KEY_DOWNLOAD_SERVICE_CLASS_NAME = "com.naver.prismplayer.offline.DOWNLOAD_SERVICE_CLASS_NAME"

    /**
     * Read from PrismPlayer's configuration during object initialization, so that configuration is
     * accessed on first use of any member here.
     */
    val context: Context = PrismPlayer.configuration.application.applicationContext

    /**
     * Resolved on first access from manifest meta-data; download, remove, removeAll, pauseAll and
     * resumeAll all read it, so a missing declaration surfaces as an exception at that first
     * command.
     */
    val downloadServiceClass: Class<out BaseDownloadService> by lazy { findDownloadServiceClass() }

    private val engineListener = ExoDownloadManagerListener()

    /**
     * A copy-on-write set, so listeners can be added or removed while notifications iterate over
     * it.
     */
    internal val listeners = CopyOnWriteArraySet<Listener>()

    private val isInitialized = AtomicBoolean(false)

    private val config = AtomicReference(DownloadConfig())

    /**
     * Bit flags of the wanted requirements; starts with the network flag only and reaches the
     * engine through the requirements setter.
     */
    private val requirementFlags = AtomicInteger(DownloadRequirement.NETWORK.flag)

    /**
     * Flags of requirements the engine reports as unmet; seeded when the engine is created and
     * replaced on each requirements-state event.
     */
    internal val notMetRequirementFlags = AtomicInteger(0)

    /**
     * Aggregate engine state; stays NONE until loadDownloads has read the stored downloads, and is
     * changed only inside loadDownloads and notifyStateChanged.
     */
    internal val _state = AtomicReference(State.NONE)

    /**
     * In-memory copy of downloads keyed by request id, which download sets to the media id.
     */
    internal val _downloads = ConcurrentHashMap<String, Download>()

    val downloads: Map<String, Download> = DownloadMap()

    /**
     * Combined by TeeDownloaderFactory when the engine is built; starts with the DRM-capable
     * factory.
     */
    private val downloaderFactories: MutableSet<DownloaderFactory> = mutableSetOf(
        DrmSupportedDownloaderFactory()
    )

    /**
     * Started at initialization so its looper exists before the handler below is built on it.
     */
    private val eventHandlerThread = HandlerThread("DownloadManager-EventHandler")
        .apply { start() }

    /**
     * Declared after the fields that engine creation and loadDownloads read, so they are
     * initialized before the first scan of the download index is queued.
     */
    private val eventHandler = DownloadEventHandler(eventHandlerThread.looper)
        .apply { loadDownloads() }

    //---------------------------------------------------------------------------------------------
    //region Properties
    //---------------------------------------------------------------------------------------------
    @Volatile
    private var _engine: ExoDownloadManager? = null
    /**
     * Double-checked lazy creation: the volatile field is read without a lock, then re-checked
     * under the object's monitor. If creation throws, null is returned and nothing is cached, so
     * the next access tries again; every caller must handle null.
     */
    internal val engine: ExoDownloadManager?
        get() = _engine ?: synchronized(this) {
            _engine ?: runCatching { createDownloadManager() }.getOrNull()?.also { _engine = it }
        }

    var configuration: DownloadConfig
        get() = config.get()
        set(value) {
            config.set(value)
            // Pushes maxParallelDownloads and minRetryCount to the engine and restarts the
            // progress loop so a new progressUpdateIntervalMillis takes effect.
            eventHandler.updateConfig(value)
        }

    var requirements: Set<DownloadRequirement>
        get() = DownloadRequirement.from(requirementFlags.get())
        set(value) {
            // Example: a set holding only NETWORK becomes NETWORK.flag, which the handler wraps in
            // Requirements(flags) for the engine.
            val flags = value.toRequirementFlags()
            requirementFlags.set(flags)
            eventHandler.updateRequirementFlags(flags)
        }

    val notMetRequirements: Set<DownloadRequirement>
        get() = DownloadRequirement.from(notMetRequirementFlags.get())

    val state: State
        get() = _state.get()
    //endregion Properties

    fun download(
        source: Source,
        params: DownloadParams = VideoDownloadParams(),
        loader: Loader = PrismPlayer.configuration.defaultMediaLoader
    ): Single<String?> = Single.fromCallable {
        // Storage is checked before anything is loaded; a value of 0 or less skips the check.
        if (params.minStorageSpacePercentage > 0) {
            checkStorageSpace(params.minStorageSpacePercentage)
        }

        // Only VideoDownloadParams is supported; other params fail here, after the storage check.
        if (params !is VideoDownloadParams) {
            throw IllegalStateException("'params' must be 'VideoDownloadParams'.")
        }

        // Everything in this callable runs synchronously on the thread that subscribes, including
        // this blocking load and the helper preparation below.
        val media = loader.load(source).blockingGet()
        // Ads, live media and media without an id make the Single fail with
        // IllegalArgumentException.
        val mediaId = requireNotNull(if (!media.isAd && !media.isLive) media.mediaMeta.id else null) {
            "Failed to get mediaId from Media. id: ${media.mediaMeta.id}, isAd: ${media.isAd}, isLive: ${media.isLive}"
        }
        // Each subtitle with a URI is saved to a per-media file after any stale file is removed.
        // On failure the original remote MediaText is kept, so one bad subtitle does not fail the
        // download.
        val mediaSubtitles = media.mediaTexts?.map { mediaText ->
            val subtitlesUri = mediaText.uri
            if (subtitlesUri != null) {
                val subtitlesFile = getSubtitlesFile(context, mediaId, subtitlesUri)
                val subtitlesDownloader = FileDownloader(subtitlesUri, subtitlesFile)

                runCatching {
                    subtitlesDownloader.remove()
                    subtitlesDownloader.download(null)
                }.fold(
                    onSuccess = {
                        mediaText.copy(uri = subtitlesFile.toUri())
                    },
                    onFailure = {
                        Logger.w(TAG, "Failed to download subtitles.", it)
                        mediaText
                    }
                )
            } else mediaText
        }
        // Chooses only from the first stream set, or from an empty list when there is none, using
        // preferredResolution with policy DEFAULT_HIGH.
        val mediaStream = MediaStreamSelector.findMediaStream(
            media.mediaStreamSets.firstOrNull()?.mediaStreams ?: emptyList(),
            params.preferredResolution,
            MediaStreamSelector.SelectionPolicy.DEFAULT_HIGH
        )

        val dataSourceFactory = httpDataSourceFactoryOf()
        // Tracks that are not VideoTrack record a resolution of 0.
        val resolution = (mediaStream.track as? VideoTrack)?.resolution ?: 0

        val mediaSequenceCacheKey = Feature.MEDIA_SEQUENCE_CACHE_KEY in media.features
        val mediaItem = toMediaItem(mediaStream, mediaId, media.mediaMeta.title, mediaSequenceCacheKey = mediaSequenceCacheKey)
        val renderersFactory = ExtendedRenderersFactory(context).apply {
            setMediaCodecSelector(ExtendedMediaCodecSelector(Feature.SUPPORTED_FEATURES))
        }
        // The finally block below releases this helper even when preparation, track selection or
        // the license request throws.
        val downloadHelper = DownloadHelper.forMediaItem(context, mediaItem, renderersFactory, dataSourceFactory)

        val downloadRequest: DownloadRequest = try {
            prepare(downloadHelper)
            addTrackSelections(downloadHelper)

            // With downloadCoverImage the image is stored locally when possible; otherwise the
            // remote URI, or Uri.EMPTY when the media has none, goes into the metadata.
            val coverImageUri = if (params.downloadCoverImage) {
                val mediaCoverImageUri = media.mediaResource.coverImage ?: Uri.EMPTY
                downloadCoverImage(mediaId, mediaCoverImageUri)
            } else {
                media.mediaResource.coverImage ?: Uri.EMPTY
            }

            // The second value parsed from the download URI is stored as md5.
            val downloadMeta = toDownloadMeta(
                mediaItem,
                coverImageUri,
                resolution,
                params,
                mediaStream.secureParameters,
                mediaStream.contentProtections,
                mediaSubtitles,
                mediaStream.downloadUri.parseSecureHlsDownloadUri().second
            )
            // The serialized DownloadMeta travels as the request's data, with the media id as the
            // request id.
            val metaData = downloadMeta.toByteArray()
            var message = downloadHelper.getDownloadRequest(mediaId, metaData)
            // When a Widevine license is obtained, its key set id is attached to the request.
            if (params.licenseRequired) {
                message = downloadWidevineLicense(downloadHelper, message, mediaStream.contentProtections)
            }
            message
        } finally {
            downloadHelper.release()
        }

        val clazz = downloadServiceClass
        // Starts the app's DownloadService in the foreground with the request; the Single then
        // emits the media id.
        DownloadService.sendAddDownload(context, clazz, downloadRequest, true)
        if (!media.isAd && !media.isLive) {
            media.mediaMeta.id
        } else null
    }

    /**
     * Returns the local file URI when the image is saved, otherwise the remote URI. A URI with no
     * path, such as Uri.EMPTY, is returned unchanged with no request made.
     */
    fun downloadCoverImage(mediaId: String, remoteUri: Uri): Uri {
        val path = remoteUri.path
        if (path.isNullOrEmpty()) {
            return remoteUri
        }

        val coverImageFile = getCoverImageFile(context, mediaId)
        val coverImageDownloader = FileDownloader(remoteUri, coverImageFile)

        val localUri = runCatching {
            coverImageDownloader.remove()
            coverImageDownloader.download(null)
        }.onFailure {
            Logger.w(TAG, "Failed to download cover image.", it)
        }.getOrNull()?.let {
            coverImageFile.toUri()
        } ?: remoteUri

        return localUri
    }

    /**
     * Asks the service to remove the download without a foreground start, and deletes the cover
     * image and subtitle files at once rather than on the removal event.
     */
    fun remove(id: String) {
        val clazz = downloadServiceClass
        DownloadService.sendRemoveDownload(context, clazz, id, false)

        val coverImageFile = getCoverImageFile(context, id)
        coverImageFile.delete()

        val subtitlesDir = getSubtitlesDir(context, id)
        subtitlesDir.deleteRecursively()
    }

    /**
     * Same as remove for every download: the whole cover-image and subtitle root directories are
     * deleted.
     */
    fun removeAll() {
        val clazz = downloadServiceClass
        DownloadService.sendRemoveAllDownloads(context, clazz, false)

        val coverImageDir = getCoverImageDir(context)
        coverImageDir.deleteRecursively()

        val subtitlesRootDir = getSubtitlesRootDir(context)
        subtitlesRootDir.deleteRecursively()
    }

    /**
     * The service applies this to all downloads; the resulting state change arrives later through
     * the engine listener.
     */
    fun resumeAll() {
        val clazz = downloadServiceClass
        DownloadService.sendResumeDownloads(context, clazz, false)
    }

    fun pauseAll() {
        val clazz = downloadServiceClass
        DownloadService.sendPauseDownloads(context, clazz, false)
    }

    //---------------------------------------------------------------------------------------------
    // region DownloadManager.Listener
    //---------------------------------------------------------------------------------------------
    fun addListener(listener: Listener) {
        // Adding the same listener twice keeps one entry.
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }
    //endregion DownloadManager.Listener

    //---------------------------------------------------------------------------------------------
    // region DownloadManager.DownloaderFactory
    //---------------------------------------------------------------------------------------------
    fun addDownloaderFactory(downloaderFactory: DownloaderFactory) {
        // The set is read by TeeDownloaderFactory, which is built when the engine is first
        // created.
        downloaderFactories.add(downloaderFactory)
    }

    fun removeDownloaderFactory(downloaderFactory: DownloaderFactory) {
        downloaderFactories.remove(downloaderFactory)
    }
    //endregion DownloadManager.DownloaderFactory

    //---------------------------------------------------------------------------------------------
    // region Internal
    //---------------------------------------------------------------------------------------------
    private fun createDownloadManager(): ExoDownloadManager = ExoDownloadManager(
        context,
        DefaultDownloadIndex(getDatabaseProvider(context)),
        TeeDownloaderFactory(downloaderFactories)
    ).apply {
        // Attaching the listener at creation routes every engine event to DownloadEventHandler.
        addListener(engineListener)
        // Inside apply, notMetRequirements is the engine's Int value, so the shared flags are
        // seeded before any requirements event arrives.
        notMetRequirementFlags.set(notMetRequirements)
    }

    /**
     * Reads the class name from the application's manifest meta-data. It throws
     * IllegalStateException when the key is absent, and asSubclass throws ClassCastException when
     * the class does not extend BaseDownloadService.
     */
    internal fun findDownloadServiceClass(): Class<out BaseDownloadService> {
        val applicationInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )

        val className = applicationInfo.metaData.getString(KEY_DOWNLOAD_SERVICE_CLASS_NAME)
            ?: throw IllegalStateException("Failed to find DownloadService class. It must be declared in the manifest.")

        return Class.forName(className).asSubclass(BaseDownloadService::class.java)
    }

    fun checkStorageSpace(minStorageSpacePercentage: Int) {
        val context: Context = this.context
        val cacheDir: File = context.cacheDir
        val availableMegabytes: Long = cacheDir.usableSpace
        val totalMegabytes: Long = cacheDir.totalSpace
        // Integer percentage of usable space in the cache directory's volume. Example: 20 units
        // usable of 64 total gives 2000 / 64 = 31, so a minimum of 40 throws
        // NotEnoughSpaceException and a minimum of 30 passes.
        val availablePercentage: Int = (availableMegabytes * 100 / totalMegabytes).toInt()
        if (availablePercentage < minStorageSpacePercentage) {
            throw NotEnoughSpaceException(availablePercentage, minStorageSpacePercentage)
        }
    }

    /**
     * Scans periods, renderers, track groups and formats in that order and returns the first
     * format carrying DRM init data, or null when no track has any; the offline license is
     * requested for this format.
     */
    private fun findFirstFormatWithDrmInitData(helper: DownloadHelper): Format? {
        for (periodIndex in 0 until helper.periodCount) {
            val mappedTrackInfo = helper.getMappedTrackInfo(periodIndex)
            for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                for (trackGroupIndex in 0 until trackGroups.length) {
                    val trackGroup = trackGroups[trackGroupIndex]
                    for (formatIndex in 0 until trackGroup.length) {
                        val format = trackGroup.getFormat(formatIndex)
                        if (format.drmInitData != null) {
                            return format
                        }
                    }
                }
            }
        }
        return null
    }

    private fun toMediaItem(
        mediaStream: MediaStream,
        mediaId: String,
        title: String? = null,
        keySetId: ByteArray? = null,
        mediaSequenceCacheKey: Boolean = false
    ): MediaItem = MediaItem.Builder().apply {
        setMediaId(mediaId)
        // A downloadUri equal to Uri.EMPTY means there is none, so the playback URI is used.
        val uri = mediaStream.downloadUri.takeIf { it != Uri.EMPTY } ?: mediaStream.uri
        setUri(uri)
        val downloadType = mediaStream.inferDownloadType()
        if (downloadType == DownloadType.PROGRESSIVE) {
            // Progressive downloads get a custom cache key parsed from the playback URI, not from
            // the download URI.
            setCustomCacheKey(CacheKeys.parseId(mediaStream.uri))
        }
        setMimeType(downloadType.mimeType)

        // DRM configuration is set only when drmConfigurationOf builds one from the protections
        // and the optional key set id.
        val drmConfig = drmConfigurationOf(mediaStream.contentProtections, keySetId)
        if (drmConfig != null) {
            setDrmConfiguration(drmConfig)
        }

        if (!title.isNullOrEmpty()) {
            val mediaMetadata = MediaMetadata.Builder()
                .setTitle(title)
                .build()
            setMediaMetadata(mediaMetadata)
        }

        if (mediaSequenceCacheKey) {
            val bundle = Bundle().apply {
                putBoolean("EXTRA_MEDIA_SEQUENCE_CACHE_KEY", true)
            }

            val requestMetadata = MediaItem.RequestMetadata.Builder()
                .setExtras(bundle)
                .build()
            setRequestMetadata(requestMetadata)
        }
    }.build()

    private fun toDownloadMeta(
        mediaItem: MediaItem,
        coverImageUri: Uri = Uri.EMPTY,
        resolution: Int = 0,
        params: DownloadParams,
        secureParameters: Map<String, String>?,
        contentProtection: List<ContentProtection>?,
        mediaTextTrack: List<MediaText>?,
        md5: String? = null
    ): DownloadMeta {
        // setUri is always called in toMediaItem, so a missing localConfiguration fails here with
        // IllegalStateException.
        val localConfiguration = checkNotNull(mediaItem.localConfiguration) {
            "'localConfiguration' must not be null."
        }
        // Only the first protection system with an exclusive downloader gets a custom download
        // file; with none, that field is null.
        val protectionSystem = contentProtection?.firstNotNullOfOrNull { contentProtection ->
            contentProtection.protectionSystem.takeIf { it.hasExclusiveDownloader }
        }
        val mediaSequenceCacheKey = mediaItem.requestMetadata.extras
            ?.getBoolean("EXTRA_MEDIA_SEQUENCE_CACHE_KEY")
            ?: false
        // licenseRequired is true for any params that are not VideoDownloadParams.
        return DownloadMeta(
            localConfiguration.uri,
            protectionSystem?.let { getCustomDownloadFile(context, it, mediaItem.mediaId) },
            md5,
            mediaItem.mediaMetadata.title?.toString(),
            coverImageUri,
            resolution,
            licenseRequired = (params as? VideoDownloadParams)?.licenseRequired ?: true,
            secureParameters = secureParameters,
            contentProtections = contentProtection,
            mediaTexts = mediaTextTrack,
            mediaSequenceCacheKey = mediaSequenceCacheKey
        )
    }

    /**
     * Turns the helper's asynchronous prepare callback into a blocking call; a prepare IOException
     * makes blockingGet throw. The isDisposed checks skip emitting once the subscription is gone.
     */
    private fun prepare(downloadHelper: DownloadHelper): Unit = Single.create<Unit> { emitter ->
        downloadHelper.prepare(object : DownloadHelper.Callback {
            override fun onPrepared(helper: DownloadHelper, tracksInfoAvailable: Boolean) {
                if (!emitter.isDisposed) {
                    emitter.onSuccess(Unit)
                }
            }

            override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        })
    }.blockingGet()

    /**
     * Replaces each period's selections with the default track selector parameters, renderer by
     * renderer, skipping disabled renderers and passing that renderer's override when the
     * parameters define one.
     */
    private fun addTrackSelections(downloadHelper: DownloadHelper) {
        val trackSelectorParameters = DownloadHelper.getDefaultTrackSelectorParameters(context)

        val selectionOverrides = mutableListOf<DefaultTrackSelector.SelectionOverride>()

        for (i in 0 until downloadHelper.periodCount) {
            downloadHelper.clearTrackSelections(i)
            val mappedTrackInfo = downloadHelper.getMappedTrackInfo(i)
            val rendererCount = mappedTrackInfo.rendererCount
            for (j in 0 until rendererCount) {
                val trackGroups = mappedTrackInfo.getTrackGroups(j)
                val selectionOverride = trackSelectorParameters.getSelectionOverride(j, trackGroups)
                if (!trackSelectorParameters.getRendererDisabled(j)) {
                    // The list is reused, so it is cleared to keep an earlier renderer's override
                    // out of this renderer's selection.
                    selectionOverrides.clear()
                    selectionOverride?.let { selectionOverrides += it }
                    downloadHelper.addTrackSelectionForSingleRenderer(
                        i,
                        j,
                        trackSelectorParameters,
                        selectionOverrides
                    )
                }
            }
        }
    }

    /**
     * Returns the request unchanged when there is no Widevine protection, no license URL, no
     * session manager, or no format with DRM init data; otherwise it returns a copy carrying the
     * downloaded key set id.
     */
    private fun downloadWidevineLicense(
        downloadHelper: DownloadHelper,
        downloadRequest: DownloadRequest,
        contentProtections: Iterable<ContentProtection>?
    ): DownloadRequest {
        val contentProtection = contentProtections
            ?.firstOrNull { it.protectionSystem == ProtectionSystem.WIDEVINE }
            ?: return downloadRequest

        val licenseUrl = contentProtection.licenseUrl
        if (licenseUrl.isNullOrEmpty()) {
            return downloadRequest
        }

        val sessionManager = createDrmSessionManager(listOf(contentProtection))
            ?: return downloadRequest

        val dispatcher = DrmSessionEventListener.EventDispatcher()
        val licenseHelper = OfflineLicenseHelper(sessionManager, dispatcher)

        return try {
            val firstFormat = findFirstFormatWithDrmInitData(downloadHelper) ?: return downloadRequest
            val keySetId = licenseHelper.downloadLicense(firstFormat)
            downloadRequest.copyWithKeySetId(keySetId)
        } finally {
            // Runs on every exit from the try block, including the early return when no DRM format
            // is found.
            licenseHelper.release()
        }
    }

    //---------------------------------------------------------------------------------------------
    // region DownloadManager.ExoDownloadManagerListener
    //---------------------------------------------------------------------------------------------
    private class ExoDownloadManagerListener : ExoDownloadManager.Listener {
        /**
         * Checked in priority order. Before loadDownloads marks initialization it reports NONE.
         * After that, an engine that is both waiting for requirements and paused reports PENDING,
         * and only an engine that is not waiting, not paused and not idle reports ACTIVE.
         */
        private fun getState(downloadManager: ExoDownloadManager) = when {
            !isInitialized.get() -> State.NONE
            downloadManager.isWaitingForRequirements -> State.PENDING
            downloadManager.downloadsPaused -> State.PAUSED
            downloadManager.isIdle -> State.IDLE
            else -> State.ACTIVE
        }

        override fun onInitialized(downloadManager: ExoDownloadManager) = Unit

        override fun onDownloadsPausedChanged(
            downloadManager: ExoDownloadManager,
            downloadsPaused: Boolean
        ) {
            // A pause is reported directly; an unpause recomputes the state, because the engine
            // may then be waiting, idle or active.
            if (downloadsPaused) {
                eventHandler.notifyStateChanged(State.PAUSED)
            } else {
                eventHandler.notifyStateChanged(getState(downloadManager))
            }
        }

        override fun onDownloadChanged(
            downloadManager: ExoDownloadManager,
            download: Download,
            finalException: Exception?
        ) {
            // The aggregate state is updated before the download change is delivered.
            eventHandler.notifyStateChanged(getState(downloadManager))
            eventHandler.notifyDownloadChanged(download, finalException)
        }

        override fun onDownloadRemoved(downloadManager: ExoDownloadManager, download: Download) {
            eventHandler.notifyDownloadRemoved(download)
        }

        override fun onIdle(downloadManager: ExoDownloadManager) {
            // Ignored before loading so IDLE cannot replace NONE ahead of loadDownloads, which
            // makes the NONE to IDLE transition itself.
            if (!isInitialized.get()) {
                return
            }
            eventHandler.notifyStateChanged(State.IDLE)
        }

        override fun onRequirementsStateChanged(
            downloadManager: ExoDownloadManager,
            requirements: Requirements,
            notMetRequirements: Int
        ) {
            eventHandler.notifyStateChanged(getState(downloadManager))
            // The state is recomputed first; the handler then stores the new unmet flags and
            // notifies listeners.
            eventHandler.notifyRequirementsStateChanged(requirements, notMetRequirements)
        }

        override fun onWaitingForRequirementsChanged(
            downloadManager: ExoDownloadManager,
            waitingForRequirements: Boolean
        ) {
            // Entering the waiting state is reported as PENDING directly; leaving it recomputes
            // the state.
            if (waitingForRequirements) {
                eventHandler.notifyStateChanged(State.PENDING)
            } else {
                eventHandler.notifyStateChanged(getState(downloadManager))
            }
        }
    }
    //endregion DownloadManager.ExoDownloadManagerListener

    //---------------------------------------------------------------------------------------------
    // region DownloadEventHandler
    //---------------------------------------------------------------------------------------------
    internal class DownloadEventHandler(looper: Looper) : Handler(looper) {
        companion object {
            private const val MSG_PROGRESS_UPDATE = 1
        }

        /**
         * True only while the state is ACTIVE; it controls whether the periodic progress loop
         * keeps running.
         */
        private var progressUpdate = false

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // The only message is the progress tick, which updateDownloadProgress sends again
                // after each run.
                MSG_PROGRESS_UPDATE -> updateDownloadProgress()
            }
        }

        /**
         * Fills _downloads from the engine's download index, then marks initialization. If the
         * engine cannot be created this does nothing, and a failed query is logged; in both cases
         * the state stays NONE.
         */
        fun loadDownloads() = runOnHandler(this) {
            try {
                (engine ?: return@runOnHandler).downloadIndex.getDownloads().use { downloads ->
                    while (downloads.moveToNext()) {
                        val download = downloads.download
                        _downloads[download.request.id] = download
                    }

                    isInitialized.set(true)

                    // compareAndSet lets the NONE to IDLE transition and the initialized callback
                    // happen at most once, and only while the state is still NONE.
                    if (_state.compareAndSet(State.NONE, State.IDLE)) {
                        notifyStateChanged(State.NONE, State.IDLE)
                        notifyInitialized(_downloads)
                    }
                }
            } catch (e: IOException) {
                Logger.w(TAG, "Failed to query downloads", e)
            }
        }

        fun updateConfig(config: DownloadConfig) = runOnHandler(this) {
            val engine = engine ?: return@runOnHandler
            engine.maxParallelDownloads = config.maxParallelDownloads
            engine.minRetryCount = config.minRetryCount
            updateDownloadProgress()
        }

        fun updateRequirementFlags(flags: Int) = runOnHandler(this) {
            val engine = engine ?: return@runOnHandler
            engine.requirements = Requirements(flags)
        }

        fun notifyInitialized(downloads: Map<String, Download>) =
            runOnHandler(this) {
                listeners.onEach {
                    it.onInitialized(downloads)
                }
            }

        fun notifyStateChanged(oldState: State, newState: State) =
            runOnHandler(this) {
                listeners.onEach {
                    it.onStateChanged(oldState, newState)
                }
            }

        /**
         * Records the new state and notifies only on a real change; entering ACTIVE starts the
         * progress loop, and leaving it cancels the pending tick.
         */
        fun notifyStateChanged(newState: State) =
            runOnHandler(this) {
                val oldState = _state.getAndSet(newState)
                if (oldState != newState) {
                    listeners.onEach {
                        it.onStateChanged(oldState, newState)
                    }
                    progressUpdate = newState == State.ACTIVE
                    updateDownloadProgress()
                }
            }

        fun notifyDownloadChanged(download: Download, exception: Exception?) =
            runOnHandler(this) {
                // _downloads is updated before listeners run, so downloads already shows the
                // change during the callbacks.
                _downloads[download.request.id] = download
                listeners.onEach {
                    it.onDownloadChanged(download, exception)
                }
            }

        fun notifyDownloadRemoved(download: Download) =
            runOnHandler(this) {
                // The entry is dropped before listeners run, so downloads no longer holds it
                // during the callbacks.
                _downloads.remove(download.request.id)
                listeners.onEach {
                    it.onDownloadRemoved(download)
                }
            }

        fun notifyRequirementsStateChanged(requirements: Requirements, notMetRequirements: Int) =
            runOnHandler(this) {
                // The unmet flags are stored first, so notMetRequirements already matches when
                // listeners are called.
                DownloadManager.notMetRequirementFlags.set(notMetRequirements)
                listeners.onEach {
                    it.onRequirementsStateChanged(requirements, notMetRequirements)
                }
            }

        private fun notifyDownloadProgressChanged(download: Download) =
            runOnHandler(this) {
                // Progress snapshots also overwrite the stored entry, so downloads shows the
                // latest byte counts.
                _downloads[download.request.id] = download
                listeners.onEach {
                    it.onDownloadProgressChanged(download)
                }
            }

        internal fun updateDownloadProgress() {
            // Removing any queued tick first keeps at most one loop pending. Without an engine, or
            // outside ACTIVE, the loop ends here.
            removeMessages(MSG_PROGRESS_UPDATE)
            engine ?: return
            if (!progressUpdate) {
                return
            }

            // Example: with a 500 ms interval, each download in the engine's current list is
            // reported about twice per second while the state stays ACTIVE.
            engine?.currentDownloads?.onEach { download ->
                notifyDownloadProgressChanged(download)
            }
            sendEmptyMessageDelayed(MSG_PROGRESS_UPDATE, config.get().progressUpdateIntervalMillis)
        }
    }
    //endregion DownloadEventHandler

    enum class State {
        /**
         * Stored downloads have not been loaded yet.
         */
        NONE,
        IDLE,
        /**
         * The engine is waiting for its requirements to be met.
         */
        PENDING,
        PAUSED,
        ACTIVE;
    }

    /**
     * Every callback defaults to doing nothing. DownloadEventHandler calls them after updating the
     * shared state; onInitialized receives _downloads itself, which keeps changing after the call.
     */
    interface Listener {
        fun onInitialized(downloads: Map<String, Download>) {}
        fun onRequirementsStateChanged(requirements: Requirements, notMetRequirements: Int) {}
        fun onStateChanged(oldState: State, newState: State) {}
        fun onDownloadRemoved(download: Download) {}
        fun onDownloadChanged(download: Download, exception: Exception?) {}
        fun onDownloadProgressChanged(download: Download) {}
    }

    /**
     * Read-only view of _downloads, exposed as the public downloads map.
     */
    private class DownloadMap : Map<String, Download> {
        private val delegate = _downloads

        override val entries: Set<Map.Entry<String, Download>>
            get() = delegate.entries
        override val keys: Set<String>
            get() = delegate.keys
        override val size: Int
            get() = delegate.size
        override val values: Collection<Download>
            get() = delegate.values

        // Until the stored downloads are loaded, lookups go to the download index directly.
        override fun containsKey(key: String): Boolean = when (state) {
            State.NONE -> engine?.downloadIndex?.getDownload(key) != null
            else -> delegate.containsKey(key)
        }

        /**
         * containsValue, size, isEmpty and the collection views never fall back to the index, so
         * while the state is NONE they show only what loading has stored so far.
         */
        override fun containsValue(value: Download): Boolean =
            delegate.containsValue(value)

        override fun get(key: String): Download? = when (state) {
            State.NONE -> engine?.downloadIndex?.getDownload(key)
            else -> delegate[key]
        }

        override fun isEmpty(): Boolean = delegate.isEmpty()

    }

}
