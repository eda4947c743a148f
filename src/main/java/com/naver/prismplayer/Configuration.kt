package com.naver.prismplayer

import android.app.Application
import com.naver.prismplayer.analytics.AnalyticsProperties
import com.naver.prismplayer.player.PrismPlayer

interface Configuration {

    /**
     * Return default application object of host application
     */
    val application: Application

    /**
     * Return application name
     */
    val name: String

    /**
     * ServiceId of application
     */
    val serviceId: Int

    /**
     * Default user agent for player
     */
    val userAgent: String

    /**
     * Default cookie for streaming or API
     */
    val cookies: Map<String, String>?

    /**
     * Return mapping table of analytics properties.
     */
    val analyticsPropertiesMap: Map<Int, AnalyticsProperties>

    /**
     * Receives the wrapped configuration once installed.
     */
    val initializer: (InstalledConfiguration.() -> Unit)?

    /**
     * Set service region
     */
    val region: String?
        get() = null

    /**
     * Empty string, not null, means no user.
     */
    val userId: String?
        get() = ""

    val userIdNo: String?
        get() = ""

    val userIdType: String?
        get() = null

    val userIdCountry: String?
        get() = null

    val logcat: Boolean
        get() = false

    /**
     * Set custom playback session factory
     */
    val playbackSessionFactory: PlaybackSession.Factory?
        get() = null

    /**
     * Set plugin media loader
     */
    val defaultMediaLoader: Loader
        get() = DefaultLoader()

    /**
     * Set plugin player factory
     */
    val defaultPlayerFactory: PrismPlayer.Factory
        get() = DefaultPlayerFactory()
}
