/*
 * Holds player configuration values passed to the constructor, with defaults, and derives the user
 * agent once at construction, while cookies are fetched anew from the provider on each read.
 */
package com.naver.prismplayer

import android.app.Application

import com.naver.prismplayer.analytics.AnalyticsProperties
import com.naver.prismplayer.player.PrismPlayer

open class DefaultConfiguration @JvmOverloads constructor(
    final override val application: Application,
    override val serviceId: Int,
    final override val name: String,
    override val defaultPlayerFactory: PrismPlayer.Factory = DefaultPlayerFactory(),
    override val logcat: Boolean = false,
    override val userId: String? = null,
    override val userIdNo: String? = null,
    override val userIdType: String? = null,
    override val userIdCountry: String? = null,
    override val playbackSessionFactory: PlaybackSession.Factory? = null,
    override val analyticsPropertiesMap: Map<Int, AnalyticsProperties> = mapOf(),
    override val defaultMediaLoader: Loader = DefaultLoader(),
    userAgent: String? = null,
    private val cookieProvider: (() -> Map<String, String>)? = null,
    override val initializer: (InstalledConfiguration.() -> Unit)? = null,
    override val region: String? = null
) : Configuration {

    /**
     * An explicit userAgent wins; otherwise defaultUserAgentOf gets the name and the app's
     * versionName, which falls back to "0.0.0" if the lookup throws or versionName is null.
     */
    override val userAgent: String = userAgent ?: defaultUserAgentOf(name,
        runCatching {
            application.packageManager.getPackageInfo(application.packageName, 0).versionName
        }.getOrDefault("0.0.0") ?: "0.0.0")

    /**
     * Null when no cookieProvider was given.
     */
    override val cookies: Map<String, String>? get() = cookieProvider?.invoke()
}
