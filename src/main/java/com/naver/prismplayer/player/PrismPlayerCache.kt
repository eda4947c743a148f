/*
 * Keeps one process-wide media cache and drives a preloader that downloads the start of a stream
 * into it before playback. A Source is first resolved to Media by the configured media loader on
 * an IO scheduler. The Media path then picks a stream, builds an upstream data source factory,
 * wraps it for the cache and asks the preloader to download a window from the given position. Each
 * request is tracked by id, so cancel reaches both the pending resolve and the download.
 * Preloading pauses while the app forces it or any player is loading or buffering, and the cache
 * is created lazily.
 */
package com.naver.prismplayer.player

import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import com.naver.exoplayer.preloader.CacheKeys
import com.naver.exoplayer.preloader.PreLoader
import com.naver.prismplayer.Feature
import com.naver.prismplayer.Media
import com.naver.prismplayer.Source
import com.naver.prismplayer.player.upstream.createDefaultDataSourceFactory
import com.naver.prismplayer.utils.TaggedCompositeDisposable
import com.naver.prismplayer.utils.io
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object PrismPlayerCache {
  const val DEFAULT_MAX_CACHE_SIZE = 100 * 1024 * 1024L // 100 MB
  const val DEFAULT_MAX_CACHE_SIZE_PER_CONTENT = 20 * 1024 * 1024L // 20 MB
  const val DEFAULT_CACHE_FILE_SIZE = 2 * 1024 * 1024L // 2 MB

  private const val UID_FILE_SUFFIX = ".uid"
  /**
   * Scales 750000 by the playback bandwidth fraction; for example, a fraction of 0.75 gives
   * 1,000,000.
   */
  val DEFAULT_VIDEO_BITRATE = (750000f / PlaybackParams.DEFAULT.bandwidthFraction).toLong()

  private val loader = PreLoader()
  private val disposables = TaggedCompositeDisposable()
  /**
   * forcePaused records an explicit pause() call, and pauseCount counts players in a loading
   * state; the loader resumes only when the flag is clear and the count is zero.
   */
  private val forcePaused = AtomicBoolean(false)
  private val pauseCount = AtomicInteger(0)

  @JvmStatic
  var cacheDir: File? = null
  @JvmStatic
  var maxCacheSize: Long = DEFAULT_MAX_CACHE_SIZE
  @JvmStatic
  var maxCacheSizePerContent: Long = DEFAULT_MAX_CACHE_SIZE_PER_CONTENT
  @JvmStatic
  var maxCacheFileSize: Long = DEFAULT_CACHE_FILE_SIZE

  @JvmStatic
  fun install(
    context: Context,
    cacheDir: File? = null,
    maxCacheSize: Long = DEFAULT_MAX_CACHE_SIZE,
    maxCacheSizePerContent: Long = DEFAULT_MAX_CACHE_SIZE_PER_CONTENT,
    maxCacheFileSize: Long = DEFAULT_CACHE_FILE_SIZE,
    onCacheInitialized: (() -> Unit)? = null
  ) {
    // Dropping the old cache first makes getCache build a fresh one with the new directory and
    // limits, so the callback runs from that call.
    cache?.release()
    cache = null
    this.cacheDir = cacheDir
    this.maxCacheSize = maxCacheSize
    this.maxCacheSizePerContent = maxCacheSizePerContent
    this.maxCacheFileSize = maxCacheFileSize
    getCache(context, onCacheInitialized) // initialize a cache
  }

  @JvmStatic
  fun clear(context: Context) {
    val cacheDir = getCacheDir(context)
    // Everything except files ending in .uid is deleted; listFiles returns null for a missing
    // directory, which leaves nothing to delete.
    for (file in cacheDir.listFiles() ?: emptyArray()) {
      if (!file.name.endsWith(UID_FILE_SUFFIX)) {
        file.deleteRecursively()
      }
    }
  }

  /**
   * @param context The Context.
   * @param source The [Source] to be loaded.
   * @param duration Duration of forward buffer. (In millis second)
   * @param position Starting position.
   * @param resolution Preferable resolution.
   * @param videoBitrate video bitrate to prefer.
   */
  @JvmStatic
  @JvmOverloads
  fun load(
    context: Context,
    source: Source,
    position: Long = 0L,
    resolution: Int = 0,
    duration: Long = 3_000L,
    videoBitrate: Long = DEFAULT_VIDEO_BITRATE,
    dataInterceptors: List<DataInterceptor>? = null
  ): String {
    // The empty callback means the returned id is the Source id even before resolution finishes.
    return load(context, source, position, resolution, duration, videoBitrate, dataInterceptors) {}
  }

  /**
   * @param context The Context.
   * @param source The [Source] to be loaded.
   * @param duration Duration of forward buffer. (In millis second)
   * @param position Starting position.
   * @param resolution Preferable resolution.
   * @param videoBitrate video bitrate to prefer.
   * @param onLoaded Called when [Source] is resolved.
   */
  internal fun load(
    context: Context,
    source: Source,
    position: Long = 0L,
    resolution: Int = 0,
    duration: Long = 3_000L,
    videoBitrate: Long = DEFAULT_VIDEO_BITRATE,
    dataInterceptors: List<DataInterceptor>? = null,
    onLoaded: (id: String) -> Unit
  ): String {
    val id = source.id

    // This local loader resolves a Source to Media and shadows the preloader field.
    val loader = PrismPlayer.configuration.defaultMediaLoader
    // The wrapper is registered under the id before the async result arrives, so cancel(id) can
    // reach the in-flight resolve. Its id is set only after the download starts, so disposing it
    // later also cancels the download. Resolve errors are ignored.
    val disposable = LazyDisposable()
    disposable.disposable = loader.load(source)
      .io()
      .subscribe({ media ->
        load(context, media, position, resolution, duration, videoBitrate, dataInterceptors)
        disposable.id = id
        onLoaded(id)
      }, {
        // Nothing
      })
    disposables.add(id, disposable)
    return id
  }


  /**
   * @param context The Context.
   * @param media The [Media] to be loaded.
   * @param duration Duration of forward buffer. (In millis second)
   * @param position Starting position.
   * @param resolution Preferable resolution.
   * @param videoBitrate video bitrate to prefer.
   */
  @JvmStatic
  @JvmOverloads
  fun load(
    context: Context,
    media: Media,
    position: Long = 0L,
    resolution: Int = 0,
    duration: Long = 3_000L,
    videoBitrate: Long = DEFAULT_VIDEO_BITRATE,
    dataInterceptors: List<DataInterceptor>? = null
  ): String? {
    // Media without an id is not preloaded; the id keys the download, cache lookups and
    // cancellation.
    val id = media.mediaMeta.id ?: return null
    val ctx = context.applicationContext
    val mediaStream = MediaStreamSelector.findMediaStream(media.mediaStreams, resolution)
    val lastModifiedTime = media.mediaMeta.lastModifiedTime
    val factory = createDefaultDataSourceFactory(
      context = ctx,
      null,
      secureParams = mediaStream.secureParameters,
      preferredVideoHeight = resolution,
      preferredBitrate = videoBitrate,
      mediaId = id,
      dataInterceptors = dataInterceptors,
      contentProtection = mediaStream.contentProtections,
      features = media.features,
      lastModifiedTime = lastModifiedTime,
      userData = media.extras.toMap()
    )
    // The flag is passed to both the preload factory and the download call, so both use the same
    // key scheme.
    val useMediaSequenceCacheKey = media.features.contains(Feature.MEDIA_SEQUENCE_CACHE_KEY)
    val preloadFactory = PreLoader.createDownloaderDataSourceFactory(
      getCache(ctx),
      factory,
      id,
      maxCacheSize,
      lastModifiedTime,
      useMediaSequenceCacheKey
    )
    // Downloads duration milliseconds from position; with the defaults, that is 3 seconds from the
    // start.
    loader.download(id, mediaStream.uri, position, duration, preloadFactory, useMediaSequenceCacheKey)
    return id
  }

  @JvmStatic
  fun cancel(id: String) {
    // The request may be in either phase, so both the tracked resolve and the preloader download
    // for id are targeted.
    disposables.remove(id)
    loader.cancel(id)
  }

  @JvmStatic
  fun pause() {
    // getAndSet makes repeated calls harmless: only the first one pauses the loader.
    if (!forcePaused.getAndSet(true)) {
      loader.pause()
    }
  }

  @JvmStatic
  fun resume() {
    // Example: pause(), then a player buffers (count 1), then resume(). The flag clears, but the
    // loader stays paused until tryResume brings the count back to 0.
    if (forcePaused.getAndSet(false) && pauseCount.get() == 0) {
      loader.resume()
    }
  }

  @JvmStatic
  @Synchronized
  fun isCached(cacheKey: String): Boolean {
    // Probes only the first byte; this returns false when no cache exists yet.
    return cache?.isCached(cacheKey, 0L, 1L) ?: false
  }

  @JvmStatic
  @Synchronized
  fun remove(id: String) {
    val cache = cache ?: return
    // Matches every cache key whose parsed id equals this media id.
    val keys = cache.keys.filter { re -> CacheKeys.parseId(re) == id }
    for (key in keys) {
      cache.removeResource(key)
    }
  }

  internal fun tryPause() {
    // Only the first loading player pauses the loader; later ones just raise the count.
    if (pauseCount.getAndIncrement() == 0) {
      loader.pause()
    }
  }

  internal fun tryResume() {
    // The count is decremented only when positive, so an unmatched call can't push it below zero.
    // The loader resumes once the count is 0 and no forced pause is set.
    if ((pauseCount.get() == 0 || (pauseCount.decrementAndGet() == 0)) && !forcePaused.get()) {
      loader.resume()
    }
  }

  private fun getCacheDir(context: Context) =
    cacheDir ?: File(context.cacheDir, "prismplayer_cache").also { cacheDir = it }

  /**
   * Volatile lets getCache read this without locking on the fast path.
   */
  @Volatile
  internal var cache: Cache? = null

  internal fun getCache(context: Context, onCacheInitialized: (() -> Unit)? = null): Cache {
    // The callback is passed on only when a new cache is created.
    val current = cache
    current?.let { return it }
    synchronized(this) {
      val locked = cache
      locked?.let { return it }
      return PreLoader.createCache(context, getCacheDir(context), maxCacheSize, maxCacheSizePerContent, onCacheInitialized)
        .also { cache = it }
    }
  }

  internal fun buildCacheDataSourceFactory(
    context: Context,
    id: String,
    upstreamFactory: DataSource.Factory,
    allowWrite: Boolean = true,
    lastModifiedTime: Long = 0L,
    mediaSequenceCacheKey: Boolean = false
  ): DataSource.Factory {
    // Playback reads go through the same shared cache instance the preloader writes into.
    return PreLoader.createDataSourceFactory(
      getCache(context),
      upstreamFactory,
      id,
      allowWrite,
      maxCacheFileSize,
      lastModifiedTime = lastModifiedTime,
      mediaSequenceCacheKey = mediaSequenceCacheKey
    )
  }

  /**
   * Each listener adds at most one to pauseCount. Its paused flag pairs every tryPause with
   * exactly one tryResume as its player moves in and out of loading states.
   */
  class DefaultLoadControl : EventListener {
    private var paused = false
    override fun onStateChanged(state: PrismPlayer.State) {
      when (state) {
        PrismPlayer.State.LOADING,
        PrismPlayer.State.INITIAL_BUFFERING,
        PrismPlayer.State.BUFFERING -> pause()
        else -> resume()
      }
    }

    private fun pause() {
      if (!paused) {
        paused = true
        tryPause()
      }
    }

    private fun resume() {
      if (paused) {
        paused = false
        tryResume()
      }
    }
  }

  /**
   * Lets a disposable be registered before the real subscription exists. compareAndSet makes
   * dispose run once, and if the resolve already set id, the download is cancelled too.
   */
  private class LazyDisposable : Disposable {
    private val disposed = AtomicBoolean(false)
    var disposable: Disposable? = null
    var id: String? = null

    override fun isDisposed(): Boolean = disposed.get()

    override fun dispose() {
      if (disposed.compareAndSet(false, true)) {
        disposable?.dispose()
        val id = this.id ?: return
        cancel(id)
      }
    }
  }
}
