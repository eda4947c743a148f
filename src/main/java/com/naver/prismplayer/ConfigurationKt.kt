/*
 * Builds player defaults from the installed configuration: a user-agent string, an optional test
 * configuration loaded by reflection, a player from the configured factory, and the host
 * application.
 */
@file:JvmName("ConfigurationKt")

package com.naver.prismplayer

import android.app.Application
import android.content.Context
import android.os.Build
import com.naver.prismplayer.player.PrismPlayer

private val Application.appVersion: String
    get() = runCatching {
        // Falls back to 0.0.0 when the package lookup throws or versionName is null.
        packageManager.getPackageInfo(packageName, 0).versionName ?: "0.0.0"
    }.getOrDefault("0.0.0")

fun defaultUserAgentOf(
    appName: String = "",
    appVersion: String
): String {
    return runCatching {
        "nApps (Android ${Build.VERSION.RELEASE}; ${Build.MODEL}; $appName; $appVersion) VideoPlayer (neon_and; ${PrismPlayer.VERSION_NAME})"
    }.getOrDefault("nApps (Android) VideoPlayer (neon_and)")
}

fun createTestConfiguration(): InstalledConfiguration? {
    return runCatching {
        // Yields null if the class is absent, cannot be instantiated, or is not a Configuration.
        val config = Class.forName("com.naver.prismplayer.TestConfiguration")
                .newInstance() as? Configuration
        if (config != null) InstalledConfiguration(config) else null
    }.getOrNull()
}

fun defaultPlayerOf(
    context: Context = PrismPlayer.configuration.application,
    extra: Any? = null
): PrismPlayer {
    return PrismPlayer.configuration.defaultPlayerFactory.create(context, extra)
}

fun getHostApplication(): Application {
    return PrismPlayer.configuration.application
}
