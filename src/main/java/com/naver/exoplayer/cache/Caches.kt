/*
 * Builds the on-device layout for offline downloads and the encrypted download cache that media
 * playback reads and writes. The path helpers all resolve under one root folder, on external app
 * storage when available and internal storage otherwise, and name files by a name UUID of the id
 * so they never use the raw id. The database provider and download cache are held once per process
 * and created lazily under their own locks. The factories wire that cache into a CacheDataSource,
 * where writes go through an AES sink and reads through an AES source, both using the same
 * configured secret key.
 */
@file:JvmName("Caches")

package com.naver.exoplayer.cache

import android.content.Context
import android.net.Uri
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.AesCipherDataSink
import androidx.media3.datasource.AesCipherDataSource
import androidx.media3.datasource.DataSink
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.naver.exoplayer.preloader.CacheKeys
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.security.toNameUUID
import java.io.File

private const val DOWNLOAD_ROOT_DIR = "prismplayer_offline"
private const val DOWNLOAD_COVER_IMG_DIR = "cover"
private const val DOWNLOAD_AUDIO_DIR = "audio"
private const val DOWNLOAD_SUBTITLES = "subtitles"
private const val DOWNLOAD_DEFAULT_DIR = "default"
private const val DOWNLOAD_SHLS_DIR = "shls"
private const val DOWNLOAD_NCG_DIR = "ncg"

/**
 * Size of the scratch buffer that each AesCipherDataSink gets for encrypting before it passes data
 * on to the cache sink.
 */
private const val ENCRYPTION_BUFFER_SIZE = 10240
private const val SHLS_EXTENSION = "zip"
private const val NCG_EXTENSION = "ncg"

/**
 * Written only inside the lock in getDatabaseProvider; being volatile lets the first unlocked null
 * check see an instance that another thread has already published.
 */
@Volatile
private var databaseProvider: DatabaseProvider? = null
private val databaseProviderLock = Any()

@Volatile
private var downloadCache: Cache? = null
private val downloadCacheLock = Any()

fun getAudioDownloadFile(context: Context, audioId: String): File {
    // mkdirs creates the root and audio folders on every call, so callers can write to the
    // returned file at once; the file itself is not created.
    val rootDir = File(context.getExternalFilesDir(null) ?: context.filesDir, DOWNLOAD_ROOT_DIR).apply { mkdirs() }
    val audioDir = File(rootDir, DOWNLOAD_AUDIO_DIR).apply { mkdirs() }
    return File(audioDir, audioId.toNameUUID().toString())
}

fun getCustomDownloadFile(context: Context, protectionSystem: ProtectionSystem, id: String): File {
    val rootDir = File(context.getExternalFilesDir(null) ?: context.filesDir, DOWNLOAD_ROOT_DIR).apply { mkdirs() }
    // The protected systems map to a folder and extension pair, e.g. NCG with id "a" becomes
    // root/ncg/<uuid of "a">.ncg.
    return when (protectionSystem) {
        ProtectionSystem.SECURE_VOD -> File(rootDir, DOWNLOAD_SHLS_DIR).apply { mkdirs() } to SHLS_EXTENSION
        ProtectionSystem.NCG -> File(rootDir, DOWNLOAD_NCG_DIR).apply { mkdirs() } to NCG_EXTENSION
        else -> {
            // This return leaves the whole function, so the let below never runs here and the file
            // sits straight under the root with no extension.
            return File(rootDir, id.toNameUUID().toString())
        }
    }.let {
        File(it.first, "${id.toNameUUID()}.${it.second}")
    }
}

fun getCoverImageDir(context: Context): File {
    val rootDir = File(context.getExternalFilesDir(null) ?: context.filesDir, DOWNLOAD_ROOT_DIR).apply { mkdirs() }
    return File(rootDir, DOWNLOAD_COVER_IMG_DIR).apply { mkdirs() }
}

fun getCoverImageFile(context: Context, id: String): File {
    val coverImgDir = getCoverImageDir(context)
    return File(coverImgDir, id.toNameUUID().toString())
}

fun getSubtitlesRootDir(context: Context): File {
    val rootDir = File(context.getExternalFilesDir(null) ?: context.filesDir, DOWNLOAD_ROOT_DIR).apply { mkdirs() }
    return File(rootDir, DOWNLOAD_SUBTITLES).apply { mkdirs() }
}

fun getSubtitlesDir(context: Context, id: String): File {
    val subtitlesRootDir = getSubtitlesRootDir(context)
    return File(subtitlesRootDir, id.toNameUUID().toString()).apply { mkdirs() }
}

fun getSubtitlesFile(context: Context, id: String, remoteUri: Uri): File {
    val subtitlesDir = getSubtitlesDir(context, id)
    return File(subtitlesDir, remoteUri.toString().toNameUUID().toString())
}

fun getDatabaseProvider(context: Context): DatabaseProvider {
    // Double-checked locking: the second null check inside synchronized stops two threads that
    // both saw null from each building a provider.
    return databaseProvider ?: synchronized(databaseProviderLock) {
        databaseProvider ?: StandaloneDatabaseProvider(context).also {
            databaseProvider = it
        }
    }
}

fun getDownloadCache(context: Context): Cache {
    // The first caller's context decides the folder; later calls return the same SimpleCache
    // whatever context they pass.
    return downloadCache ?: synchronized(downloadCacheLock) {
        val rootDir = File(context.getExternalFilesDir(null) ?: context.filesDir, DOWNLOAD_ROOT_DIR)
        downloadCache ?: run {
            val downloadContentDirectory = File(rootDir, DOWNLOAD_DEFAULT_DIR)
            // NoOpCacheEvictor never evicts, so downloaded content stays until it is removed
            // explicitly.
            SimpleCache(downloadContentDirectory, NoOpCacheEvictor(), getDatabaseProvider(context))
                .also { downloadCache = it }
        }
    }
}

fun createDownloadCacheDataSourceFactory(
    id: String,
    upstreamFactory: DataSource.Factory,
    mediaSequenceCacheKey: Boolean,
): CacheDataSource.Factory {
    return CacheDataSource.Factory().apply {
        // Uses the application context from the player configuration, so the cache is shared with
        // every other caller of getDownloadCache.
        val cache = getDownloadCache(PrismPlayer.configuration.application)
        setCache(cache)
        // Reads decrypt with the same secret key the write sink below encrypts with; if the key
        // changes, existing entries cannot be decrypted.
        setCacheReadDataSourceFactory(createCacheReadDataSourceFactory())
        // A fragment size of -1 (C.LENGTH_UNSET) makes CacheDataSink keep each download as a
        // single file instead of splitting it.
        setCacheWriteDataSinkFactory(createCacheWriteDataSinkFactory(cache, -1))
        setCacheKeyFactory(createCacheKeyFactory(id, mediaSequenceCacheKey))
        setUpstreamDataSourceFactory(upstreamFactory)
    }
}

fun createCacheWriteDataSinkFactory(
    cache: Cache,
    fragmentSize: Long = CacheDataSink.DEFAULT_FRAGMENT_SIZE
): DataSink.Factory {
    return DataSink.Factory {
        val sink = CacheDataSink(cache, fragmentSize)
        // Order of wrapping: the debug logger sees plaintext, the AES sink encrypts it, and the
        // cache sink stores only ciphertext.
        DebugDataSink(
            AesCipherDataSink(
                PrismPlayer.configuration.preference.cacheSecretKey,
                sink,
                ByteArray(ENCRYPTION_BUFFER_SIZE)
            )
        )
    }
}

fun createExpiringCacheWriteDataSinkFactory(
    cache: Cache,
    cacheKeyFactory: CacheKeyFactory,
    lastModifiedTime: Long,
    fragmentSize: Long = CacheDataSink.DEFAULT_FRAGMENT_SIZE
): DataSink.Factory {
    return DataSink.Factory {
        // ExpiringCacheDataSink sits inside the AES sink, so it only ever receives encrypted
        // bytes.
        val sink = ExpiringCacheDataSink(
            cache,
            CacheDataSink(cache, fragmentSize),
            cacheKeyFactory,
            lastModifiedTime
        )
        DebugDataSink(
            AesCipherDataSink(
                PrismPlayer.configuration.preference.cacheSecretKey,
                sink,
                ByteArray(ENCRYPTION_BUFFER_SIZE)
            )
        )
    }
}

fun createCacheKeyFactory(id: String, mediaSequenceCacheKey: Boolean): CacheKeyFactory {
    return CacheKeyFactory {
        // Every DataSpec key comes from CacheKeys with the same id and flag, so reads and writes
        // for one download share keys.
        CacheKeys.buildCacheKey(it, id, mediaSequenceCacheKey)
    }
}

/**
 * Keeps only the low four flag bits, padded to four digits; flags 18 (0b10010) gives "0b0010".
 */
internal val DataSpec.flagsBinaryString: String
    get() = "0b${(flags and 0b1111).toString(2).padStart(4, '0')}"

fun createCacheReadDataSourceFactory(): DataSource.Factory {
    return DataSource.Factory {
        // FileDataSource reads the cache files directly; AesCipherDataSource decrypts them before
        // the debug wrapper logs.
        DebugDataSource(
            AesCipherDataSource(
                PrismPlayer.configuration.preference.cacheSecretKey,
                FileDataSource()
            )
        )
    }
}
