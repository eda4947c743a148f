/*
 * Extends DefaultConfiguration by forwarding the constructor arguments and supplying an
 * initialization block that sets up Nelo logging. The block switches Nelo on or off and
 * initializes it with the application, name, appVersion, playerId and the configuration's region.
 * It then adds Nelo's log storage to Logger and makes Nelo the download service's log printer. The
 * defaults use SupportPlayerFactory and SupportLoader.
 */
package com.naver.prismplayer

import android.app.Application

import com.naver.prismplayer.analytics.AnalyticsProperties
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.logger.Nelo
import com.naver.prismplayer.offline.BaseDownloadService
import com.naver.prismplayer.player.PrismPlayer

/**
 * Arguments are forwarded in DefaultConfiguration's order, which differs from this constructor's:
 * the loader moves after analyticsPropertiesMap, and region goes last, after the block.
 */
open class SupportConfiguration @JvmOverloads constructor(
        application: Application,
        defaultServiceId: Int,
        name: String,
        defaultPlayerFactory: PrismPlayer.Factory = SupportPlayerFactory(),
        defaultMediaLoader: Loader = SupportLoader(),
        logcat: Boolean = false,
        userId: String? = null,
        userIdNo: String? = null,
        userIdType: String? = null,
        userIdCountry: String? = null,
        userAgent: String? = null,
        region: String? = null,
        playbackSessionFactory: PlaybackSession.Factory? = null,
        analyticsPropertiesMap: Map<Int, AnalyticsProperties> = emptyMap(),
        enableNelo: Boolean = true,
        cookieProvider: (() -> Map<String, String>)? = null
) : DefaultConfiguration(
        application,
        defaultServiceId,
        name,
        defaultPlayerFactory,
        logcat,
        userId,
        userIdNo,
        userIdType,
        userIdCountry,
        playbackSessionFactory,
        analyticsPropertiesMap,
        defaultMediaLoader,
        userAgent,
        cookieProvider,
        {
            Nelo.enabled = enableNelo
            // the installed configuration's region, not the constructor parameter
            Nelo.init(application, name, appVersion, playerId, this.region)
            Logger.add(Nelo.logStorage)
            BaseDownloadService.logPrinter = Nelo
        },
        region
)
