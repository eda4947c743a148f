/*
 * Builds the HTTP data source factory used for playback. A DefaultHttpDataSource factory is always
 * configured; when Cronet is asked for, a Cronet factory is built with the default as its
 * fallback. Either one is wrapped in CookieHttpDataSource.Factory. The Cronet engine is created
 * lazily with double-checked locking and then shared, together with one single-thread executor, by
 * every Cronet factory. concreteDataFactoryName reports which underlying factory was chosen.
 */
package com.naver.prismplayer.player.upstream

import android.content.Context
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.cronet.CronetDataSource
import androidx.media3.datasource.cronet.CronetUtil
import com.naver.prismplayer.player.PrismPlayer
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.chromium.net.CronetEngine

fun httpDataSourceFactoryOf(
    context: Context = PrismPlayer.configuration.application.applicationContext,
    userAgent: String = PrismPlayer.configuration.userAgent,
    transferListener: TransferListener? = null,
    connectTimeoutMs: Int = DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
    readTimeoutMs: Int = DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
    cronet: Boolean = false
): HttpDataSource.Factory {

    // Cross-protocol redirects are allowed, so a redirect between http and https is followed.
    val defaultFactory = DefaultHttpDataSource.Factory()
        .setUserAgent(userAgent)
        .setTransferListener(transferListener)
        .setConnectTimeoutMs(connectTimeoutMs)
        .setReadTimeoutMs(readTimeoutMs)
        .setAllowCrossProtocolRedirects(true)
    val httpDataSourceFactory = if (cronet) cronetDataSourceFactoryOf(
        context = context,
        executor = cronetExecutor,
        transferListener = transferListener,
        connectTimeoutMs = connectTimeoutMs,
        readTimeoutMs = readTimeoutMs,
        userAgent = userAgent,
        fallbackFactory = defaultFactory
    ) else defaultFactory

    // Every result is wrapped, so cookie handling applies to Cronet and to the default alike.
    return CookieHttpDataSource.Factory(httpDataSourceFactory)
}

/**
 * When cronetEngineOf yields null, the configured default factory is returned instead.
 */
private fun cronetDataSourceFactoryOf(
    context: Context,
    executor: Executor,
    transferListener: TransferListener?,
    connectTimeoutMs: Int,
    readTimeoutMs: Int,
    resetTimeoutOnRedirects: Boolean = false,
    userAgent: String? = null,
    fallbackFactory: HttpDataSource.Factory
): HttpDataSource.Factory = cronetEngineOf(context)?.run {
    CronetDataSource.Factory(this, executor)
        .setConnectionTimeoutMs(connectTimeoutMs)
        .setReadTimeoutMs(readTimeoutMs)
        .setResetTimeoutOnRedirects(resetTimeoutOnRedirects)
        .setUserAgent(userAgent)
        .setTransferListener(transferListener)
} ?: fallbackFactory

/**
 * Volatile so that the unlocked first read sees an engine published by another thread.
 */
@Volatile
private var cronetEngine: CronetEngine? = null
private val cronetEngineLock = Any()
/**
 * A single thread, created on first use, runs callbacks for every Cronet factory.
 */
private val cronetExecutor: Executor by lazy { Executors.newSingleThreadExecutor() }

/**
 * The fast path reads without the lock; the second check inside it keeps two threads from building
 * separate engines, and a null build is not stored, so it is retried on the next call.
 */
private fun cronetEngineOf(context: Context) = cronetEngine ?: synchronized(cronetEngineLock) {
    cronetEngine ?: CronetUtil.buildCronetEngine(context).also {
        cronetEngine = it
    }
}

/**
 * [CookieHttpDataSource.Factory] 로 래핑되어 있으면 벗겨 낸 실체 factory 의 이름을 반환한다.
 */
val HttpDataSource.Factory.concreteDataFactoryName: String
    get() {
        // Removes only one cookie wrapper layer before checking the type.
        val concreteHttpDataFactory =
            (this as? CookieHttpDataSource.Factory)?.baseFactory ?: this
        // Any factory that is not Cronet reports the default name.
        return when (concreteHttpDataFactory) {
            is CronetDataSource.Factory -> CRONET_DATASOURCE_FACTORY_NAME
            else -> DEFAULT_DATASOURCE_FACTORY_NAME
        }
    }

private const val CRONET_DATASOURCE_FACTORY_NAME = "CronetDataSource.Factory"
private const val DEFAULT_DATASOURCE_FACTORY_NAME = "DefaultHttpDataSource.Factory"
